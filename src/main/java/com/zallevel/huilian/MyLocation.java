package com.zallevel.huilian;

import android.content.Context;

/**
 * 定位,地图: built once by MyApplication; the location fixes themselves come through
 * LocationModular.
 */
public class MyLocation {

    public MyLocation(Context context) {
    }
}
