/*
 * Uses an anonymous ScrollView subclass as the wrapped view. Each downward scroll step that
 * reaches the bottom calls onScrolledToEnd, whose loading guard keeps repeated steps from starting
 * extra loads.
 */
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A pull-to-refresh ScrollView; with scroll-load on, scrolling to the bottom loads more. */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Only downward steps (t > oldt) count, so scrolling back up never starts a load.
                if (t > oldt && isReadyForPullUp()) {
                    onScrolledToEnd();
                }
            }
        };
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        // Example: content 2000 px high in an 800 px view reaches the end at scrollY 1200. A
        // ScrollView with no child counts as at its end.
        return scrollView.getChildCount() == 0 || scrollView.getScrollY() + scrollView.getHeight()
                >= scrollView.getChildAt(0).getHeight();
    }
}
