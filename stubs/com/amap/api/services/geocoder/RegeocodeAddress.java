// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.geocoder;

import org.json.JSONObject;

/** The address of the place nearest to the asked point. */
public class RegeocodeAddress {
    private final JSONObject place;

    RegeocodeAddress(JSONObject place) {
        this.place = place;
    }

    public String getCity() {
        return place.optString("city");
    }

    public String getNeighborhood() {
        return place.optString("name");
    }

    public String getFormatAddress() {
        return place.optString("address");
    }

    public String getDistrict() {
        return place.optString("district");
    }

    public String getTownship() {
        return place.optString("township");
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place.optString("direction"));
    }
}
