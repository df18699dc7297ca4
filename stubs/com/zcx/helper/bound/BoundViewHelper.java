// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.bound;

import android.view.View;

public class BoundViewHelper {

    /**
     * Binds the views of root into the target's annotated fields. The project declares no such
     * fields (every view is found with findViewById), so there is nothing to bind.
     */
    public static void boundView(Object target, View root) {
    }
}
