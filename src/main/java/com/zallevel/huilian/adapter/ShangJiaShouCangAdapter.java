/*
 * Renders one list row per ShangJiaBean. Its juli_tv is a LocationView that receives the bean's
 * shop coordinates instead of text. Each row's item_right view forwards clicks to an optional
 * onRightItemClickListener, along with the row's position. The click handler reads mListener when
 * the click happens, so the listener may be set before or after the rows are bound. Rows are
 * recycled through a ListItemView stored as the view tag, and every bound value is rewritten on
 * each call.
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
import com.zallevel.huilian.widget.LocationView;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaShouCangAdapter extends BaseAdapter {

    private Context context;
    private List<ShangJiaBean> shangJiaBeanList = new ArrayList<ShangJiaBean>();


    public ShangJiaShouCangAdapter(Context context, List<ShangJiaBean> shangJiaBeanList) {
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

    /**
     * position is final because the click listener created below captures it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shangjia_shoucang_listview_item, null);
            MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            listItemView = new ListItemView();
            listItemView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            listItemView.yishou_num_tv = (TextView) convertView.findViewById(R.id.yishou_num_tv);
            listItemView.zhekou_num = (TextView) convertView.findViewById(R.id.zhekou_num);
            listItemView.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
            listItemView.juli_tv = (LocationView) convertView.findViewById(R.id.juli_tv);
            listItemView.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
            listItemView.img = (RoundedImageView) convertView.findViewById(R.id.img);
            listItemView.yuyue_img = (ImageView) convertView.findViewById(R.id.yuyue_img);
            listItemView.img_rel = (RelativeLayout) convertView.findViewById(R.id.img_rel);
            listItemView.zhekou_linear = (LinearLayout) convertView.findViewById(R.id.zhekou_linear);
            listItemView.xingxing_rb = (RatingBar) convertView.findViewById(R.id.xingxing_rb);
            listItemView.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ListItemView) convertView.getTag();
        }
        ShangJiaBean bean = getItem(position);
        // Only the exact string "10" hides zhekou_linear; any other value shows it. A null zhekou
        // throws.
        if (bean.zhekou.equals("10")) {
            listItemView.zhekou_linear.setVisibility(View.GONE);
        } else {
            listItemView.zhekou_linear.setVisibility(View.VISIBLE);
        }
        // The start string is parsed as a float. A null or non-numeric value throws here, before
        // any text is set.
        listItemView.xingxing_rb.setRating(Float.parseFloat(bean.start));
        listItemView.name_tv.setText(bean.shopname);
        listItemView.yishou_num_tv.setText("已售 " + bean.salenumber);
        listItemView.zhekou_num.setText(bean.zhekou);
        listItemView.address_tv.setText(bean.address);
        listItemView.type_tv.setText("(" + bean.typeinfo + ")");
        // setLocation receives shop_y first and shop_x second, each parsed as a double. A null
        // coordinate throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        listItemView.juli_tv.setLocation(Double.parseDouble(bean.shop_y), Double.parseDouble(bean.shop_x));

        if (bean.getIsappoint().equals("1")) {
            listItemView.yuyue_img.setVisibility(View.VISIBLE);
        } else {
            listItemView.yuyue_img.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and replaces the one from the row's previous
        // position, so a recycled row reports its current position.
        listItemView.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows be clicked safely before setOnRightItemClickListener
                // has been called, or if it never is.
                if (mListener != null) {
                    mListener.onRightItemClick(v, position);
                }
            }
        });

        // The image address is a fixed server prefix plus picurl, and the shangjia placeholder
        // shows until the image loads.
        Picasso.with(context).load("http://203.0.113.10/" + bean.getPicurl()).placeholder(R.mipmap.shangjia).into(listItemView.img);
        return convertView;
    }

    static class ListItemView {
        public TextView name_tv;
        public TextView yishou_num_tv;
        public TextView zhekou_num;
        public TextView address_tv;
        public LocationView juli_tv;
        public TextView type_tv;
        public RoundedImageView img;
        public RelativeLayout img_rel;
        public ImageView yuyue_img;
        public LinearLayout zhekou_linear;
        public RatingBar xingxing_rb;
        public RelativeLayout item_right;

    }


    /**
     * Stays null until setOnRightItemClickListener is called. It holds at most one listener, and
     * each later call replaces the previous one.
     */
    private onRightItemClickListener mListener = null;

    //定义一个回调接口
    public interface onRightItemClickListener {
        /**
         * v is the clicked item_right view, and position is the adapter position captured when the
         * row was bound.
         */
        void onRightItemClick(View v, int position);
    }

    //定义一个设置点击监听的方法
    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        this.mListener = listener;
    }
}
