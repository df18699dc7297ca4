// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.Places;

import org.json.JSONObject;

/** Reverse geocoding: the address of the place nearest to the point. */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        Places.later(new Runnable() {
            @Override
            public void run() {
                JSONObject nearest = null;
                for (JSONObject place : Places.all()) {
                    if (nearest == null || Places.meters(query.point, Places.point(place))
                            < Places.meters(query.point, Places.point(nearest))) {
                        nearest = place;
                    }
                }
                listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(nearest)), 1000);
            }
        });
    }
}
