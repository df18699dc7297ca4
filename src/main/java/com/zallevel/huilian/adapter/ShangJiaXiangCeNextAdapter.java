/*
 * Shows a grid of pictures, one per ShangJiaXiangCeBean, and opens ImagePagerActivity when a
 * picture is tapped. The tap builds a full address for every picture in the list, in list order.
 * It writes the tapped index to the static MyApplication.position and puts the addresses, with two
 * more arrays of the same length, into the Intent's Bundle. The index therefore travels through
 * shared static state, while the addresses travel in the Intent.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.activity.ImagePagerActivity;
import com.zallevel.huilian.bean.ShangJiaXiangCeBean;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaXiangCeNextAdapter extends BaseAdapter {

    private Context context;
    private List<ShangJiaXiangCeBean> xiangCeBeanList = new ArrayList<ShangJiaXiangCeBean>();

    public ShangJiaXiangCeNextAdapter(Context context, List<ShangJiaXiangCeBean> xiangCeBeanList) {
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

    /**
     * position is final because the click listener created below captures it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangjiaxiangce_next_gridview_item, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        ShangJiaXiangCeBean bean = getItem(position);
        Picasso.with(context).load("http://203.0.113.10/" + bean.picurl).placeholder(R.mipmap.xiangceerjimorentu).into(listItemView.img);
        // The listener is replaced on every bind, so a recycled cell opens the pager at its
        // current position.
        listItemView.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // All three arrays have the list's length. Only image_urls is filled, so names and
                // times hold nulls.
                String image_urls[] = new String[xiangCeBeanList.size()];
                String names[] = new String[xiangCeBeanList.size()];
                String times[] = new String[xiangCeBeanList.size()];
                // Each entry is the fixed prefix plus picurl, so index i matches grid position i.
                for (int i = 0; i < xiangCeBeanList.size(); i++) {
                    image_urls[i] = "http://203.0.113.10/" + xiangCeBeanList.get(i).picurl;
                }
                // Set before startActivity is called; each later tap overwrites this shared static
                // value.
                MyApplication.position = position;
                Bundle bundle = new Bundle();
                bundle.putStringArray("image_urls", image_urls);
                bundle.putStringArray("names", names);
                bundle.putStringArray("times", times);
                intent.putExtras(bundle);
                intent.setClass(context, ImagePagerActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ListItemView {
        public ImageView img;
    }


}
