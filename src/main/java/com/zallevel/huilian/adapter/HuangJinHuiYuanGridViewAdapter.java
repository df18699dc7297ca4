/*
 * Fills a grid with one cell per PostJson_Gold.Data entry and styles each cell by that entry's
 * ischecked flag. The adapter holds the caller's list itself rather than a copy. A selection
 * therefore shows up once the caller changes ischecked on an entry and refreshes the grid. Cells
 * are recycled through a ListItemView stored as the view tag, so getView sets every property that
 * can differ between entries on each call.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Gold;

import java.util.ArrayList;
import java.util.List;

public class HuangJinHuiYuanGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getCount throw.
     */
    private List<PostJson_Gold.Data> dataList = new ArrayList<>();

    public HuangJinHuiYuanGridViewAdapter(Context context, List<PostJson_Gold.Data> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {

        return dataList.size();
    }

    @Override
    public PostJson_Gold.Data getItem(int position) {

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            // The cell is inflated without a parent and then passed through
            // MyApplication.ScaleScreenHelper.loadView before its children are looked up.
            convertView = LayoutInflater.from(context).inflate(R.layout.kaitonghuangjinhuiyuan_gridview_item, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.jine_tv = (TextView) convertView.findViewById(R.id.jine_tv);
            listItemView.fan_tv = (TextView) convertView.findViewById(R.id.fan_tv);
            listItemView.myrel = (RelativeLayout) convertView.findViewById(R.id.myrel);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }

        PostJson_Gold.Data bean = getItem(position);
        // Both branches set the background and all three text colors, so a reused cell never keeps
        // the other state's look.
        if (bean.ischecked) {
            listItemView.myrel.setBackgroundResource(R.mipmap.selected_bg);
            listItemView.name_tv.setTextColor(Color.parseColor("#FFFFFF"));
            listItemView.jine_tv.setTextColor(Color.parseColor("#FFFFFF"));
            listItemView.fan_tv.setTextColor(Color.parseColor("#FFFFFF"));

        } else {
            listItemView.myrel.setBackgroundResource(R.mipmap.no_selected_bg);
            listItemView.name_tv.setTextColor(Color.parseColor("#0fd0bb"));
            listItemView.jine_tv.setTextColor(Color.parseColor("#0fd0bb"));
            listItemView.fan_tv.setTextColor(Color.parseColor("#0fd0bb"));
        }
        listItemView.name_tv.setText(bean.title);
        // A title equal to this fixed string hides the two amount views, but their texts are still
        // set below. A null title throws here.
        if (bean.title.equals("爱心助学")) {
            listItemView.jine_tv.setVisibility(View.GONE);
            listItemView.fan_tv.setVisibility(View.GONE);
        } else {
            listItemView.jine_tv.setVisibility(View.VISIBLE);
            listItemView.fan_tv.setVisibility(View.VISIBLE);
        }
        listItemView.jine_tv.setText("储值" + bean.money + "元");
        // The shown figure is rebate minus money, both parsed as ints. For example, money "100"
        // and rebate "120" gives "赠20元". A null or non-numeric value throws NumberFormatException.
        listItemView.fan_tv.setText("赠" + (Integer.parseInt(bean.rebate) - Integer.parseInt(bean.money)) + "元");
        return convertView;
    }

    /**
     * Caches the cell's child views so that findViewById runs only once per inflated cell.
     */
    static class ListItemView {
        public TextView name_tv;
        public TextView jine_tv;
        public TextView fan_tv;
        public RelativeLayout myrel;
    }


}
