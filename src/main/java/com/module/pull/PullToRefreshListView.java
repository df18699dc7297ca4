/*
 * Uses a plain ListView as the wrapped view and answers the edge tests from its visible rows. It
 * registers itself as the list's scroll listener so that settling at the last row can start a
 * scroll load.
 */
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A pull-to-refresh ListView; with scroll-load on, stopping at the last row loads more. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView list = getRefreshableView();
        // An empty list counts as being at its top. Otherwise the first row must be item 0 with
        // its top edge at or below the top padding.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListView list = getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // With no adapter or no items the list counts as at its end. Example: 20 items and last
        // visible position 19 gives true.
        return adapter == null || adapter.getCount() == 0
                || list.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the list comes to rest, and not for an empty list, even though
        // isReadyForPullUp treats an empty list as ready.
        if (scrollState == SCROLL_STATE_IDLE && view.getAdapter() != null && view.getAdapter().getCount() > 0
                && isReadyForPullUp()) {
            onScrolledToEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
