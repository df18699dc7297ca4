/*
 * Wraps one AMap location client in high-accuracy mode with addresses and a 2000 ms interval.
 * Callbacks are kept in a list, and every valid fix is remembered and passed to each of them.
 * Adding a callback starts the client and replays the last fix; removing the last one stops it.
 */
package com.zallevel.huilian;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位: listens to its own AMap client while any callback is registered and hands each fix to
 * every registered callback; a callback added later gets the last fix at once.
 */
public class LocationModular implements AMapLocationListener {

    private final AMapLocationClient client;
    private final List<OnLocateionChangeCallBack> callBacks = new ArrayList<OnLocateionChangeCallBack>();
    /**
     * The newest fix without an error code; it stays null until the first one arrives.
     */
    private AMapLocation last;

    public LocationModular(Context context) {
        client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setInterval(2000);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    public void addOnLocateionChangeCallBack(OnLocateionChangeCallBack callBack) {
        // The list allows duplicates: a callback added twice gets each fix twice and must be
        // removed twice.
        callBacks.add(callBack);
        if (last != null) {
            deliver(callBack, last);
        }
        // Called on every add; the client is stopped only when the list becomes empty.
        client.startLocation();
    }

    public void removeOnLocateionChangeCallBack(OnLocateionChangeCallBack callBack) {
        callBacks.remove(callBack);
        if (callBacks.isEmpty()) {
            client.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null fixes and fixes with a non-zero error code are dropped, so they neither replace
        // last nor reach the callbacks.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        last = aMapLocation;
        // Iterating over a copy lets a callback remove itself, or add another, during delivery.
        for (OnLocateionChangeCallBack callBack : new ArrayList<OnLocateionChangeCallBack>(callBacks)) {
            deliver(callBack, aMapLocation);
        }
    }

    private static void deliver(OnLocateionChangeCallBack callBack, AMapLocation aMapLocation) {
        // The fix is stored in the callback before onLocation runs, so currentAMapLocation already
        // holds it inside that call.
        callBack.currentAMapLocation = aMapLocation;
        callBack.onLocation(aMapLocation);
    }

    public static abstract class OnLocateionChangeCallBack {
        public AMapLocation currentAMapLocation;

        public abstract void onLocation(AMapLocation aMapLocation);
    }
}
