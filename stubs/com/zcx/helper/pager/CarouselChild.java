// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A carousel of one item a page. */
public abstract class CarouselChild<T> extends Carousel<T> {

    public CarouselChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the page of one item. */
    protected abstract View getView(T item);

    @Override
    protected int getPageCount() {
        return items.size();
    }

    @Override
    protected View getPage(int index) {
        final T item = items.get(index);
        View page = getView(item);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
        return page;
    }
}
