// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.core;

import org.json.JSONObject;

public class PoiItem {
    private final JSONObject place;

    public PoiItem(JSONObject place) {
        this.place = place;
    }

    public String getCityName() {
        return place.optString("city");
    }

    public String getTitle() {
        return place.optString("name");
    }

    public String getAdName() {
        return place.optString("district");
    }

    public String getSnippet() {
        return place.optString("address");
    }

    public LatLonPoint getLatLonPoint() {
        return Places.point(place);
    }
}
