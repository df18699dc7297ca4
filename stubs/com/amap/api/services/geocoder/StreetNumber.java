// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String direction;

    StreetNumber(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }
}
