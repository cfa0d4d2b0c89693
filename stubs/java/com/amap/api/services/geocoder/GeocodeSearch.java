// Stand-in for AMap search services' GeocodeSearch: reverse geocoding through android.location.Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {

    /** Coordinate system of the query point: AMap's own (GCJ-02). */
    public static final String AMAP = "amap";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the point up on a background thread and reports on the main thread: CODE_AMAP_SUCCESS
     * with the first address's lines joined, or an error code with no address when the geocoder
     * fails or finds nothing.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                LatLonPoint point = query.getPoint();
                try {
                    List<Address> addresses = geocoder.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        StringBuilder lines = new StringBuilder();
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            if (lines.length() > 0) {
                                lines.append(' ');
                            }
                            lines.append(address.getAddressLine(i));
                        }
                        if (lines.length() > 0) {
                            text = lines.toString();
                        }
                    }
                } catch (IOException e) {
                    // text stays null: reported as a failed search
                }
                final RegeocodeResult result = text == null ? null
                        : new RegeocodeResult(new RegeocodeAddress(text));
                final int rCode = text == null ? AMapException.CODE_AMAP_GEOCODER_FAILED
                        : AMapException.CODE_AMAP_SUCCESS;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        }).start();
    }
}
