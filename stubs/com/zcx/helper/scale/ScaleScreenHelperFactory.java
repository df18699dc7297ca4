// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.scale;

import android.content.Context;

public class ScaleScreenHelperFactory {

    /** A helper that scales sizes designed for a designWidth-pixel-wide screen to this screen. */
    public static ScaleScreenHelper create(Context context, int designWidth, float textScale) {
        float scale = context.getResources().getDisplayMetrics().widthPixels / (float) designWidth;
        return new ScaleScreenHelper(scale, textScale);
    }
}
