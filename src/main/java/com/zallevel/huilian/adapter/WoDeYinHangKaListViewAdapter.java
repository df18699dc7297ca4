/*
 * Binds the user's bank cards, as PostJson_Userbank.Bank entries, to list rows showing each card's
 * bank name and card number. Rows are inflated once and then recycled through a ListItemView
 * holder kept in the view's tag. Each bind reads whatever the caller's list holds at that moment.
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
import com.zallevel.huilian.conn.PostJson_Userbank;

import java.util.List;

/**
 * 我的银行卡: one card a row.
 */
public class WoDeYinHangKaListViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<PostJson_Userbank.Bank> list;

    public WoDeYinHangKaListViewAdapter(Context context, List<PostJson_Userbank.Bank> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Bank typed as Object, so callers cast it back to PostJson_Userbank.Bank.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView;
        if (convertView == null) {
            convertView = MyApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(context)
                    .inflate(R.layout.wodeyinhangka_listview_item, null));
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        PostJson_Userbank.Bank card = list.get(position);
        listItemView.name_tv.setText(card.bankname);
        listItemView.num_tv.setText(card.banknumber);
        return convertView;
    }

    private static class ListItemView {
        TextView name_tv, num_tv;
    }
}
