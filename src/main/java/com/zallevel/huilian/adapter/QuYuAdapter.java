/*
 * Binds city areas to grid cells, each showing the area's title. The title that matches the area
 * read from MyApplication.YCPreferences.readArea() is coloured differently. Cells are inflated
 * once and recycled, with the TextView itself stored as the view tag.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.QuYuBean;

import java.util.List;

/**
 * 区域: the city's areas, the chosen one highlighted.
 */
public class QuYuAdapter extends BaseAdapter {

    private final Context context;
    private final List<QuYuBean> list;

    public QuYuAdapter(Context context, List<QuYuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QuYuBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name_tv;
        if (convertView == null) {
            convertView = MyApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.quyu_gridview_item, null));
            name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(name_tv);
        } else {
            name_tv = (TextView) convertView.getTag();
        }
        QuYuBean bean = getItem(position);
        name_tv.setText(bean.title);
        // The stored area is read on every bind, so a refresh after it changes repaints the
        // highlight. For example, with stored "A", cell "A" gets "#0fb7a3" and cell "B" gets
        // "#565656". bean.title must not be null.
        name_tv.setTextColor(Color.parseColor(bean.title.equals(MyApplication.YCPreferences.readArea()) ? "#0fb7a3" : "#565656"));
        return convertView;
    }
}
