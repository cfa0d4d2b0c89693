// Stand-in for AMap search services' AMapException: result codes of a search.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;

    /** The device geocoder failed or found no address (this stand-in's own code). */
    public static final int CODE_AMAP_GEOCODER_FAILED = 1900;
}
