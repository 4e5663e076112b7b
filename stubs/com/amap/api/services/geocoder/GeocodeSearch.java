// Stand-in for the AMap geocoding web service (com.amap.api.services.geocoder.GeocodeSearch): reverse geocodes
// against the stand-in place data (PoiData); the nearest place gives the city, a place within the radius the address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;

import org.json.JSONObject;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject nearest = null;
                int best = Integer.MAX_VALUE;
                for (JSONObject poi : PoiData.load()) {
                    int d = PoiData.distance(query.getPoint(), poi);
                    if (d < best) {
                        best = d;
                        nearest = poi;
                    }
                }
                RegeocodeAddress address = new RegeocodeAddress();
                if (nearest != null) {
                    address.city = nearest.optString("city");
                    address.formatAddress = address.city + nearest.optString("district")
                            + (best <= query.getRadius() ? nearest.optString("address") : "");
                }
                if (listener != null) {
                    // Always reports rCode 1000, AMap's success code, even when the place data is
                    // empty and the city and address stay empty strings.
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
