/*
 * Renders one list row per ShangJiaPingLunBean: name, time, text, star rating, avatar, a
 * dengji_img badge and an optional recontent line. Each row also holds a nested MyGridView. That
 * grid gets a fresh ShangJiaXiangCeNextAdapterTwo built from the bean's picLists on every getView
 * call. Rows are recycled through a ListItemView stored as the view tag, so each call resets every
 * value, including the reply line's visibility and the badge. The adapter holds the caller's list
 * itself rather than a copy.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.ShangJiaPingLunBean;
import com.zallevel.huilian.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaPingLunAdapter extends BaseAdapter {

    private Context context;
    private List<ShangJiaPingLunBean> shangJiaPingLunBeanList = new ArrayList<ShangJiaPingLunBean>();

    public ShangJiaPingLunAdapter(Context context, List<ShangJiaPingLunBean> shangJiaPingLunBeanList) {
        super();
        this.context = context;
        this.shangJiaPingLunBeanList = shangJiaPingLunBeanList;
    }

    @Override
    public int getCount() {

        return shangJiaPingLunBeanList.size();
    }

    @Override
    public ShangJiaPingLunBean getItem(int position) {

        return shangJiaPingLunBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangjiapinglun_listview_item, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            listItemView.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            listItemView.pingxing = (RatingBar) convertView.findViewById(R.id.pingxing);
            listItemView.recontent = (TextView) convertView.findViewById(R.id.recontent);
            listItemView.img = (RoundedImageView) convertView.findViewById(R.id.img);
            listItemView.dengji_img = (ImageView) convertView.findViewById(R.id.dengji_img);
            listItemView.mygridview = (MyGridView) convertView.findViewById(R.id.mygridview);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        ShangJiaPingLunBean bean = getItem(position);
        // The start string is parsed as a float, so "3" gives three stars. A null value throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        listItemView.pingxing.setRating(Float.parseFloat(bean.start));
        listItemView.name_tv.setText(bean.username);
        listItemView.time_tv.setText(bean.posttime);
        listItemView.content_tv.setText(bean.info);
        // The empty test is written as "".equals(...), so a null recontent does not throw here. It
        // then fails the null test and takes the hiding branch.
        if (!"".equals(bean.recontent) && bean.recontent != null) {
            listItemView.recontent.setVisibility(View.VISIBLE);
            // The reply text is shown behind a fixed label prefix.
            listItemView.recontent.setText("商家回复: " + bean.recontent);

        } else {
            listItemView.recontent.setVisibility(View.GONE);

        }

        // The avatar address is a fixed server prefix plus userpic, and the touxiang placeholder
        // shows while it loads. A null userpic turns into the text "null" in the address.
        Picasso.with(context).load("http://203.0.113.10/" + bean.userpic).placeholder(R.mipmap.touxiang).into(listItemView.img);
        // Logs the picture count at error level on every bind. A null picLists throws here, before
        // the nested adapter is built.
        Log.e("bean.picLists", bean.picLists.size() + "");
        // A new nested adapter on every bind replaces whatever the recycled row's grid showed, so
        // pictures from one bean never appear under another.
        ShangJiaXiangCeNextAdapterTwo shangJiaXiangCeNextAdapter = new ShangJiaXiangCeNextAdapterTwo(context, bean.picLists);
        listItemView.mygridview.setAdapter(shangJiaXiangCeNextAdapter);
        // The transparent selector removes the nested grid's pressed highlight.
        listItemView.mygridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Levels "0" through "6" map to the images one through seven. Any other value clears the
        // image, so a recycled row keeps no earlier one; a null userlevel throws.
        if (bean.userlevel.equals("0")) {
            listItemView.dengji_img.setBackgroundResource(R.mipmap.one);
        } else if (bean.userlevel.equals("1")) {
            listItemView.dengji_img.setBackgroundResource(R.mipmap.two);
        } else if (bean.userlevel.equals("2")) {
            listItemView.dengji_img.setBackgroundResource(R.mipmap.three);
        } else if (bean.userlevel.equals("3")) {
            listItemView.dengji_img.setBackgroundResource(R.mipmap.four);
        } else if (bean.userlevel.equals("4")) {
            listItemView.dengji_img.setBackgroundResource(R.mipmap.five);
        } else if (bean.userlevel.equals("5")) {
            listItemView.dengji_img.setBackgroundResource(R.mipmap.six);
        } else if (bean.userlevel.equals("6")) {
            listItemView.dengji_img.setBackgroundResource(R.mipmap.seven);
        } else {
            listItemView.dengji_img.setBackgroundResource(0);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, which are found once when the row is inflated.
     */
    static class ListItemView {
        public TextView name_tv;
        public TextView time_tv;
        public TextView content_tv;
        public RatingBar pingxing;
        public TextView recontent;
        public MyGridView mygridview;
        public RoundedImageView img;
        public ImageView dengji_img;
    }

}
