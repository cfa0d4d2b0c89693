// Stand-in for AMap search services' GeocodeResult: the answer to a forward geocode (never requested here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
