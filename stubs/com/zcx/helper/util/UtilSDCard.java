// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.util;

import android.os.Environment;

import java.io.File;

public class UtilSDCard {

    /** The external storage root, ending with a separator. */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
