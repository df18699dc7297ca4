/*
 * Wraps a view supplied by the subclass in a vertical layout of header, view and footer, and turns
 * vertical drags at the view's edges into refresh and load requests. onInterceptTouchEvent records
 * where a touch went down and claims the gesture once it passes the touch slop towards an edge the
 * subclass reports as reached. onTouchEvent then updates the header or footer hint on each move
 * and, on release, compares the pull against a threshold to start a refresh or a load. The
 * refreshing and loading flags block repeat requests until the owner calls the matching complete
 * method.
 */
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Wraps a scrollable view with a pull-down refresh header above it and a load-more footer below
 * it, both outside the wrapped view. Pulling down past the header's height (or
 * {@link #doPullRefreshing}) calls {@link OnRefreshListener#onPullDownToRefresh}; pulling up at
 * the end, or with scroll-load on reaching the end, calls {@link OnRefreshListener#onPullUpToRefresh}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Both callbacks run on the main thread: from touch handling, from the scroll callbacks of
     * subclasses, or from a Runnable posted to this view.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final View header, footer;
    private final TextView headerHint, footerHint;
    private final T refreshableView;
    private OnRefreshListener<T> listener;
    /**
     * Only pull-down refresh is on by default; pull-up load and scroll load must be switched on by
     * the owner.
     */
    private boolean pullRefreshEnabled = true, pullLoadEnabled, scrollLoadEnabled;
    /**
     * Set when a request goes to the listener and cleared only by onPullDownRefreshComplete or
     * onPullUpRefreshComplete, so a second request cannot start while one is open.
     */
    private boolean refreshing, loading;
    private final int touchSlop;
    private float downY;
    /**
     * Signed distance of the last move from downY: positive downwards, negative upwards. It is
     * reset on each down and after each release.
     */
    private int pulled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Pixels a finger must travel before a move counts as a drag; used both for interception
        // and for the fallback threshold.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the header, the wrapped view and the footer can be added
        // below in that exact order.
        header = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        headerHint = (TextView) header.findViewById(R.id.pull_to_refresh_header_hint_textview);
        footer = inflater.inflate(R.layout.pull_to_load_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.pull_to_load_footer_hint_textview);
        refreshableView = createRefreshableView(context, attrs);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header);
        // Height 0 with weight 1 lets the wrapped view take whatever height the header and footer
        // leave; while both are GONE it fills the whole layout.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The wrapped view is at its top, so a pull down can start. */
    protected abstract boolean isReadyForPullDown();

    /** The wrapped view is at its end, so a pull up or a scroll load can start. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** Shows the refreshing header, then after the delay asks the listener to refresh. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // The header and the flag change at once, but the listener call is posted. With no
        // listener set, refreshing stays true until onPullDownRefreshComplete.
        showHeader(R.string.pull_to_refresh_header_hint_loading);
        refreshing = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        // The time label is stamped, as month-day hour:minute, only when a refresh was actually
        // open; the header is hidden either way.
        if (refreshing) {
            refreshing = false;
            ((TextView) header.findViewById(R.id.pull_to_refresh_header_time)).setText(
                    new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        // Clears the flag without checking it, so calling this with no load open just hides the
        // footer.
        loading = false;
        footer.setVisibility(GONE);
    }

    /** Called by the subclasses when the wrapped view scrolled to its end. */
    protected void onScrolledToEnd() {
        if (scrollLoadEnabled) {
            startLoading();
        }
    }

    private void startLoading() {
        // One load at a time, none while a refresh is open, and nothing at all without a listener.
        // In that last case the footer never appears.
        if (loading || refreshing || listener == null) {
            return;
        }
        loading = true;
        footerHint.setText(R.string.pull_to_refresh_header_hint_loading);
        footer.setVisibility(VISIBLE);
        listener.onPullUpToRefresh(this);
    }

    private void showHeader(int hint) {
        headerHint.setText(hint);
        header.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is not claimed, so the child still receives it; downY is kept for onTouchEvent,
        // which is not handed this down again after a later interception.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = 0;
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Example: slop 8 and a drag 12 px down while the view is at its top, refresh enabled
            // and no refresh open, so the gesture is taken. An upward drag needs pull load or
            // scroll load on; an open load is checked later, in onTouchEvent.
            return (dy > touchSlop && pullRefreshEnabled && !refreshing && isReadyForPullDown())
                    || (-dy > touchSlop && (pullLoadEnabled || scrollLoadEnabled) && isReadyForPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // The header is GONE at first and so measures 0, which makes the threshold 4 × slop (32 px
        // for a slop of 8). Once the header has been laid out while visible, its height becomes
        // the threshold.
        int threshold = header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : touchSlop * 4;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child consumed the down; claiming it makes the later moves
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                pulled = (int) dy;
                // The hint turns from normal to ready once the pull passes the threshold, e.g. 130
                // px against a 120 px header.
                if (dy > 0 && pullRefreshEnabled && !refreshing) {
                    showHeader(dy > threshold ? R.string.pull_to_refresh_header_hint_ready
                            : R.string.pull_to_refresh_header_hint_normal);
                } else if (dy < 0 && !loading) {
                    footerHint.setText(-dy > threshold ? R.string.pull_to_refresh_footer_hint_ready
                            : R.string.pull_to_refresh_header_hint_normal2);
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Decided from the last move's distance. Example: threshold 120 and pulled -150,
                // so no refresh, and startLoading runs and applies its own guards.
                if (pulled > threshold && pullRefreshEnabled && !refreshing) {
                    doPullRefreshing(true, 0);
                } else if (-pulled > threshold && !loading) {
                    startLoading();
                } else {
                    // A short pull hides only a panel that no open request still uses.
                    if (!refreshing) {
                        header.setVisibility(GONE);
                    }
                    if (!loading) {
                        footer.setVisibility(GONE);
                    }
                }
                pulled = 0;
                return true;
            default:
                // Other actions, such as extra pointers, fall back to the LinearLayout handling.
                return super.onTouchEvent(ev);
        }
    }
}
