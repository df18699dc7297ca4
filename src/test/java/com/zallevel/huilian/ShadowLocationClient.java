package com.zallevel.huilian;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays AMap's location service, which can't be reached here: it keeps the listeners the app
 * gives its clients, and a test hands a fix to them as the service would.
 */
@Implements(AMapLocationClient.class)
public class ShadowLocationClient {

    public static final List<AMapLocationListener> listeners = new ArrayList<>();

    private AMapLocationListener listener;

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
        listeners.add(listener);
    }

    /** A destroyed client hands its listener no more fixes. */
    @Implementation
    protected void onDestroy() {
        listeners.remove(listener);
    }

    @Implementation
    protected void startLocation() {
    }

    @Implementation
    protected void stopLocation() {
    }

    /** A fix at the place, as the location service gives it. */
    public static AMapLocation location(String city, String poiName, double latitude, double longitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setCity(city);
        location.setCityCode("027");
        location.setPoiName(poiName);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Hands a fix in the city at the position to the listeners of the given class. */
    public static void fix(Class<?> listenerClass, String city, double latitude, double longitude) {
        AMapLocation location = location(city, city, latitude, longitude);
        for (AMapLocationListener listener : new ArrayList<>(listeners)) {
            if (listenerClass.isInstance(listener)) {
                listener.onLocationChanged(location);
            }
        }
    }
}
