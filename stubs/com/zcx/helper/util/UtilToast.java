// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UtilToast {

    /** Shows a short toast on the main thread, from whatever thread it is called. */
    public static void show(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
