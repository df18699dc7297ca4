// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Scales a view tree laid out in design pixels (720 wide) to the real screen, in place. */
public class ScaleScreenHelper {

    private final float scale;
    private final float textScale;

    ScaleScreenHelper(float scale, float textScale) {
        this.scale = scale;
        this.textScale = textScale;
    }

    /** Scales sizes, margins, paddings and text of the tree; call it once per inflated view. */
    public View loadView(ViewGroup view) {
        scale(view);
        return view;
    }

    private int px(int size) {
        return size > 0 ? Math.max(1, Math.round(size * scale)) : size;
    }

    private void scale(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp != null) {
            lp.width = px(lp.width);
            lp.height = px(lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                m.setMargins(px(m.leftMargin), px(m.topMargin), px(m.rightMargin), px(m.bottomMargin));
            }
        }
        v.setPadding(px(v.getPaddingLeft()), px(v.getPaddingTop()), px(v.getPaddingRight()),
                px(v.getPaddingBottom()));
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize() * scale * textScale);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                scale(g.getChildAt(i));
            }
        }
    }
}
