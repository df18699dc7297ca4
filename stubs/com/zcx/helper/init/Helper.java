// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.init;

import android.content.Context;

public class Helper {

    /** Starts the helpers; the ones in this stand-in need nothing kept from it. */
    public static void Initialize(Context context, String appName) {
    }
}
