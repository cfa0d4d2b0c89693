/*
 * Carries a longitude, a latitude and a location name as strings set together by the only
 * constructor, so a reader must parse the coordinates before doing any arithmetic.
 */
package com.ixrato.pai.entity;

/**
 * 地图位置事件
 */

public class MapEvent {
    public String longitude = "";
    public String latitude = "";
    public String locationName = "";

    public MapEvent(String longitude, String latitude, String locationName) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.locationName = locationName;
    }
}
