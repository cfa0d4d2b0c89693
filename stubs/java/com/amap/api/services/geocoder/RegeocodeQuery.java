// Stand-in for AMap search services' RegeocodeQuery: the point to reverse-geocode.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /**
     * The device geocoder takes neither a search radius nor a coordinate system, so radius and
     * latLonType are accepted and not used.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
