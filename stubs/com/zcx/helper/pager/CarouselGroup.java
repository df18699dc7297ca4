// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/** A carousel of {@link #getNum()} items a page, laid out in a grid. */
public abstract class CarouselGroup<T> extends Carousel<T> {

    public CarouselGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Items a page. */
    protected abstract int getNum();

    /** Configures the grid of one page. */
    protected abstract GridView getPager(GridView gridView);

    /** Builds the cell of the item at its position in the whole list. */
    protected abstract View getView(int position, T item);

    @Override
    protected int getPageCount() {
        return (items.size() + getNum() - 1) / getNum();
    }

    @Override
    protected View getPage(int index) {
        final int first = index * getNum();
        final int count = Math.min(getNum(), items.size() - first);
        GridView grid = getPager(new GridView(getContext()));
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public T getItem(int position) {
                return items.get(first + position);
            }

            @Override
            public long getItemId(int position) {
                return first + position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return CarouselGroup.this.getView(first + position, getItem(position));
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarouselGroup.this.onItemClick(items.get(first + position));
            }
        });
        return grid;
    }
}
