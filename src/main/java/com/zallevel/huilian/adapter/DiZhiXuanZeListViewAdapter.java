/*
 * Binds saved addresses to list rows, each showing name and phone, the address and a default
 * label. Tapping that label reports the row's address id and position through the xuanzhong
 * instance passed to the constructor. Rows are inflated once and then recycled, with a
 * ListItemView holder kept in the view's tag. The adapter keeps the caller's list itself, not a
 * copy, so changes the caller makes show on the next bind.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.DiZhiListViewBean;

import java.util.List;

/**
 * 选择地址: one saved address a row; 设为默认 goes to the {@link xuanzhong} callback.
 */
public class DiZhiXuanZeListViewAdapter extends BaseAdapter {

    /**
     * Receives the tapped row's address id and its list position; default and non-default rows
     * both call it.
     */
    public interface xuanzhong {
        void xuanzhong(String id, int position);
    }

    private final Context context;
    private final List<DiZhiListViewBean> list;
    private final xuanzhong xuanzhong;

    public DiZhiXuanZeListViewAdapter(Context context, List<DiZhiListViewBean> list, xuanzhong xuanzhong) {
        this.context = context;
        this.list = list;
        this.xuanzhong = xuanzhong;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public DiZhiListViewBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        if (convertView == null) {
            convertView = MyApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.dizhi_listview_item, null));
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            listItemView.moren_tv = (TextView) convertView.findViewById(R.id.moren_tv);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        final DiZhiListViewBean bean = getItem(position);
        // Two spaces separate name and phone, e.g. name "abc" and mobile "123" give "abc  123".
        listItemView.name_tv.setText(bean.name + "  " + bean.mobile);
        listItemView.address_tv.setText(bean.address);
        // Only isdefault exactly "1" counts as default; null, "0" or anything else shows 设为默认, and
        // "1".equals needs no null check.
        listItemView.moren_tv.setText("1".equals(bean.isdefault) ? "默认地址" : "设为默认");
        // The listener is set again on every bind, so a recycled row reports its current bean and
        // position, not those it was built for.
        listItemView.moren_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xuanzhong.xuanzhong(bean.id, position);
            }
        });
        return convertView;
    }

    private static class ListItemView {
        TextView name_tv, address_tv, moren_tv;
    }
}
