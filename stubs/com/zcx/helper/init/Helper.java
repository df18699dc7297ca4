// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.init;

import android.content.Context;

public class Helper {

    private static Context context;
    private static String appName;

    /** Keeps the application context and name for the helpers. */
    public static void Initialize(Context context, String appName) {
        Helper.context = context.getApplicationContext();
        Helper.appName = appName;
    }
}
