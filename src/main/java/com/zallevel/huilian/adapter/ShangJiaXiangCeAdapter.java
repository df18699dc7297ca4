/*
 * Fills a grid with one cell per ShangJiaXiangCeBean, showing its title and a Picasso-loaded
 * picture. The picture address is a fixed server prefix plus the bean's picurl. Cells are recycled
 * through a ListItemView stored as the view tag. Both fields are set on every bind, so a reused
 * cell never keeps an earlier bean's content.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.ShangJiaXiangCeBean;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaXiangCeAdapter extends BaseAdapter {

    private Context context;
    private List<ShangJiaXiangCeBean> xiangCeBeanList = new ArrayList<ShangJiaXiangCeBean>();

    public ShangJiaXiangCeAdapter(Context context, List<ShangJiaXiangCeBean> xiangCeBeanList) {
        super();
        this.context = context;
        this.xiangCeBeanList = xiangCeBeanList;
    }

    @Override
    public int getCount() {

        return xiangCeBeanList.size();
    }

    @Override
    public ShangJiaXiangCeBean getItem(int position) {

        return xiangCeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangjiaxiangce_gridview_item, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        ShangJiaXiangCeBean bean = getItem(position);
        listItemView.name_tv.setText(bean.title);
        // The xiangceyijimorentu placeholder shows until the picture loads. A null picurl turns
        // into the text "null" in the address.
        Picasso.with(context).load("http://203.0.113.10/" + bean.picurl).placeholder(R.mipmap.xiangceyijimorentu).into(listItemView.img);
        return convertView;
    }

    /**
     * Holds the title and image views, which are found once when the cell is inflated.
     */
    static class ListItemView {
        public TextView name_tv;
        public ImageView img;
    }


}
