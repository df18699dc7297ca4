// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude, longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
