/*
 * Binds shop entries to list rows. A real entry shows the shop's image, title, star rating, sales,
 * startprice, disprice, delivery time and distance, and tapping the row opens
 * WaiMaiShangJiaXiangQingActivity with the shop's id and title. Entries flagged istianchong are
 * filler: their row hides the content layout and shows only tianbai_tv. Rows are recycled through
 * a ListItemView holder kept in the view tag.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.activity.WaiMaiShangJiaXiangQingActivity;
import com.zallevel.huilian.bean.WaiMaiShangJiaListViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖商家列表
 *
 */
public class WaiMaiShangJiaListViewAdapter extends BaseAdapter {
    private Context context; // 运行上下文
    private List<WaiMaiShangJiaListViewBean> shangJiaBeanList = new ArrayList<WaiMaiShangJiaListViewBean>(); // 商品信息集合

    /**
     * Keeps the caller's list object, so changes the caller makes appear after
     * notifyDataSetChanged; it must be non-null because getCount calls size() on it.
     */
    public WaiMaiShangJiaListViewAdapter(Context context, List<WaiMaiShangJiaListViewBean> shangJiaBeanList) {
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {
        return shangJiaBeanList.size();
    }

    @Override
    public WaiMaiShangJiaListViewBean getItem(int position) {
        return shangJiaBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;

        // Inflation, scaling and view lookup run only for a new row; a reused row gets its holder
        // back from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.waimai_shangjia_listview_item, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();


            listItemView.img = (RoundedImageView) convertView.findViewById(R.id.img);
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.xingxing_rb = (RatingBar) convertView.findViewById(R.id.xingxing_rb);
            listItemView.yueshou_num_tv = (TextView) convertView.findViewById(R.id.yueshou_num_tv);
            listItemView.juli_tv = (TextView) convertView.findViewById(R.id.juli_tv);
            listItemView.startprice = (TextView) convertView.findViewById(R.id.startprice);
            listItemView.disprice = (TextView) convertView.findViewById(R.id.disprice);
            listItemView.deliverytimes = (TextView) convertView.findViewById(R.id.deliverytimes);
            listItemView.myrel = (RelativeLayout) convertView.findViewById(R.id.myrel);
            listItemView.tianbai_tv = (TextView) convertView.findViewById(R.id.tianbai_tv);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        // final so the click listener below can capture the entry shown in this row.
        final WaiMaiShangJiaListViewBean bean = getItem(position);

        // 填充项只显示空白占位
        if (!bean.istianchong) {
            // Both branches set both visibilities, since a recycled row may come from an entry of
            // the other kind.
            listItemView.myrel.setVisibility(View.VISIBLE);
            listItemView.tianbai_tv.setVisibility(View.GONE);

            // The avatar path is appended to a fixed server prefix; the placeholder stays until
            // loading ends, and a rebound row's earlier pending load is dropped by Picasso.
            Picasso.with(context)
                    .load("http://203.0.113.10/" + bean.avatar)
                    .placeholder(R.mipmap.shangjia)
                    .into(listItemView.img);
            listItemView.name_tv.setText(bean.title);
            // star must be a numeric string: "4.5" gives a rating of 4.5, while a non-numeric
            // value makes parseFloat throw NumberFormatException.
            listItemView.xingxing_rb.setRating(Float.parseFloat(bean.star));
            listItemView.yueshou_num_tv.setText("销量" + bean.salenumber);
            listItemView.startprice.setText("￥" + bean.startprice);
            listItemView.disprice.setText("￥" + bean.disprice);
            // deliverytimes is shown with a suffix, so "30" is displayed as "30分钟内送达".
            listItemView.deliverytimes.setText(bean.deliverytimes + "分钟内送达");
            listItemView.juli_tv.setText("距离:" + bean.juli);

            // The tap handler is attached only to real entries. The detail screen gets shopid and
            // shopname as extras.
            listItemView.myrel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("shopid", bean.id);
                    bundle.putString("shopname", bean.title);
                    intent.putExtras(bundle);
                    intent.setClass(context, WaiMaiShangJiaXiangQingActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            // A filler row hides myrel, so its content and click handler are not shown.
            listItemView.myrel.setVisibility(View.GONE);
            listItemView.tianbai_tv.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    static class ListItemView { // 列表项布局
        public RoundedImageView img;
        public TextView name_tv;
        public RatingBar xingxing_rb;
        public TextView yueshou_num_tv;
        public TextView juli_tv;

        public TextView disprice;
        public TextView startprice;
        public TextView deliverytimes;
        public RelativeLayout myrel;

        public TextView tianbai_tv;

        public TextView time_tv;

    }
}
