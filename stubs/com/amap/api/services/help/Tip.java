// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import org.json.JSONObject;

public class Tip {
    private final JSONObject place;

    Tip(JSONObject place) {
        this.place = place;
    }

    public LatLonPoint getPoint() {
        return Places.point(place);
    }

    public String getName() {
        return place.optString("name");
    }

    public String getDistrict() {
        return place.optString("district");
    }
}
