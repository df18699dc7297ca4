/*
 * Renders one list row per ShangJiaBean, with text fields, a RatingBar, a Picasso-loaded image and
 * the yuyue_img and zhekou_linear views, whose visibility depends on the bean. Rows are recycled
 * through a ListItemView stored as the view tag. Each getView call rewrites every field from the
 * bean at that position, and both branches of each condition set visibility, so nothing carries
 * over from a row's earlier use. The constructor's list is held by reference, so the caller can
 * change it and then notify the adapter.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.ShangJiaBean;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaAdapter extends BaseAdapter {

    private Context context;
    private List<ShangJiaBean> shangJiaBeanList = new ArrayList<ShangJiaBean>();

    /**
     * The adapter keeps the caller's own list; a null list makes getCount and getItem throw.
     */
    public ShangJiaAdapter(Context context, List<ShangJiaBean> shangJiaBeanList) {
        super();
        this.context = context;
        this.shangJiaBeanList = shangJiaBeanList;
    }

    @Override
    public int getCount() {

        return shangJiaBeanList.size();
    }

    @Override
    public ShangJiaBean getItem(int position) {

        return shangJiaBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangjia_listview_item, null);
            // Scaling is applied only to a freshly inflated row; a recycled row was already scaled
            // when it was first built.
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.yishou_num_tv = (TextView) convertView.findViewById(R.id.yishou_num_tv);
            listItemView.zhekou_num = (TextView) convertView.findViewById(R.id.zhekou_num);
            listItemView.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            listItemView.juli_tv = (TextView) convertView.findViewById(R.id.juli_tv);
            listItemView.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            listItemView.img = (RoundedImageView) convertView.findViewById(R.id.img);
            listItemView.yuyue_img = (ImageView) convertView.findViewById(R.id.yuyue_img);
            listItemView.img_rel = (RelativeLayout) convertView.findViewById(R.id.img_rel);
            listItemView.zhekou_linear = (LinearLayout) convertView.findViewById(R.id.zhekou_linear);
            listItemView.xingxing_rb = (RatingBar) convertView.findViewById(R.id.xingxing_rb);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        ShangJiaBean bean = getItem(position);
        // Only the exact string "10" hides zhekou_linear; any other value, such as "9.5" or "",
        // shows it. A null zhekou throws.
        if (bean.zhekou.equals("10")) {
            listItemView.zhekou_linear.setVisibility(View.GONE);
        } else {
            listItemView.zhekou_linear.setVisibility(View.VISIBLE);
        }
        listItemView.name_tv.setText(bean.shopname);
        listItemView.yishou_num_tv.setText("已售 " + bean.salenumber);
        listItemView.zhekou_num.setText(bean.zhekou);
        listItemView.address_tv.setText(bean.address);
        listItemView.juli_tv.setText(bean.juli);
        // The type is wrapped in parentheses, so a null typeinfo is shown as "(null)".
        listItemView.type_tv.setText("(" + bean.typeinfo + ")");

        // Only the string "1" shows yuyue_img, and every other value hides it. If getIsappoint
        // returns null, this line throws.
        if (bean.getIsappoint().equals("1")) {
            listItemView.yuyue_img.setVisibility(View.VISIBLE);
        } else {
            listItemView.yuyue_img.setVisibility(View.GONE);
        }
        // The address is a fixed server prefix plus the bean's picurl, and the shangjia
        // placeholder shows until the image arrives. Calling into() on a reused ImageView cancels
        // the request left over from the row's previous position.
        Picasso.with(context).load("http://203.0.113.10/" + bean.getPicurl()).placeholder(R.mipmap.shangjia).into(listItemView.img);
        // The star string is parsed as a float, so "4.5" shows four and a half stars. A null or
        // non-numeric value throws.
        listItemView.xingxing_rb.setRating(Float.parseFloat(bean.getStart()));
        return convertView;
    }

    /**
     * Holds the row's child views, which are found once when the row is inflated.
     */
    static class ListItemView {
        public TextView name_tv;
        public TextView yishou_num_tv;
        public TextView zhekou_num;
        public TextView address_tv;
        public TextView juli_tv;
        public TextView type_tv;
        public RoundedImageView img;
        public RelativeLayout img_rel;
        public ImageView yuyue_img;
        public LinearLayout zhekou_linear;
        public RatingBar xingxing_rb;

    }


}
