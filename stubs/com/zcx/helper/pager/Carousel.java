// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of items with indicators below; pages turn by themselves while {@link #isPlay()}, and a
 * tap on an item goes to the {@link OnCarouselItemListener}.
 */
public abstract class Carousel<T> extends FrameLayout {

    /** Told of each tapped item. */
    public static class OnCarouselItemListener<T> {
        public void onCarouselItemClick(T item) {
        }
    }

    private static final long INTERVAL = 4000;

    protected final List<T> items = new ArrayList<T>();
    private final ViewPager pager;
    private final LinearLayout indicators;
    private OnCarouselItemListener<T> listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        addView(indicators, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    /** The number of pages for the current items. */
    protected abstract int getPageCount();

    /** Builds the page at the index. */
    protected abstract View getPage(int index);

    protected boolean isPlay() {
        return false;
    }

    /** Styles one indicator and returns the view to add. */
    protected View indicator(View indicator) {
        return indicator;
    }

    protected int indicatorOn() {
        return android.R.drawable.presence_online;
    }

    protected int indicatorOff() {
        return android.R.drawable.presence_invisible;
    }

    /** Replaces the items and rebuilds the pages. */
    public void setItemList(List<T> list) {
        items.clear();
        items.addAll(list);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return getPageCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicators.removeAllViews();
        for (int i = 0; getPageCount() > 1 && i < getPageCount(); i++) {
            ImageView dot = new ImageView(getContext());
            indicators.addView(dot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            indicator(dot);
        }
        markIndicator(0);
        play();
    }

    public void setOnCarouselItemListener(OnCarouselItemListener<T> listener) {
        this.listener = listener;
    }

    /** Hands a tapped item to the listener. */
    protected void onItemClick(T item) {
        if (listener != null) {
            listener.onCarouselItemClick(item);
        }
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            indicators.getChildAt(i).setBackgroundResource(i == position ? indicatorOn() : indicatorOff());
        }
    }

    /** Starts turning the pages anew while {@link #isPlay()} and there is more than one. */
    private void play() {
        removeCallbacks(turn);
        if (isPlay() && getPageCount() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
