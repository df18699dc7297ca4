/*
 * Shows product rows in a list, each with a title, profit, service text, sale price,
 * struck-through list price, sold count and a rounded image. getView inflates and scales a row
 * layout only when no recycled row is given, caching its seven child views in a ListItemView
 * holder kept in the view tag. Every call then rebinds all fields from the ShangPinBean at that
 * position, and Picasso loads the image from a fixed server prefix plus picurl, with a placeholder
 * until it arrives. The adapter keeps the caller's list without copying it, so changes to that
 * list show on the next refresh.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.ShangPinBean;

import java.util.ArrayList;
import java.util.List;

public class ShangPinAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * This default is always replaced by the constructor argument; passing null makes getCount
	 * throw.
	 */
	private List<ShangPinBean> shangPinBeanList = new ArrayList<ShangPinBean>();
	
	public ShangPinAdapter(Context context, List<ShangPinBean> shangPinBeanList) {
		this.context = context;
		this.shangPinBeanList = shangPinBeanList;
	}

	public int getCount() {
		return shangPinBeanList.size();
	}

	@Override
	public ShangPinBean getItem(int arg0) {
		return shangPinBeanList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is just the position, so it is not stable when the list changes.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ListItemView listItemView = null;

		// Lookups run once per inflated row; recycled rows take the same holder back from their
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shangpin_listview_item, null);
			MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView();
			listItemView.name_tv = (TextView)convertView.findViewById(R.id.name_tv);
			listItemView.fenrui_tv = (TextView)convertView.findViewById(R.id.fenrui_tv);
			listItemView.introduce_tv = (TextView)convertView.findViewById(R.id.introduce_tv);
			listItemView.price_tv = (TextView)convertView.findViewById(R.id.price_tv);
			listItemView.yuan_price_tv = (TextView)convertView.findViewById(R.id.yuan_price_tv);
			listItemView.sale_num_tv = (TextView)convertView.findViewById(R.id.sale_num_tv);
			listItemView.img = (RoundedImageView)convertView.findViewById(R.id.img);
		
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		final ShangPinBean bean = getItem(position);
		listItemView.name_tv.setText(bean.title);
		// Each numeric field is joined to a fixed label by string concatenation, e.g. profit 5
		// shows as "分润 5" and saleprice 9.9 as "￥9.9".
		listItemView.fenrui_tv.setText("分润 "+bean.profit);
		listItemView.introduce_tv.setText(bean.service);
		listItemView.price_tv.setText("￥"+bean.saleprice);
		listItemView.yuan_price_tv.setText("￥"+bean.markprice);
		// The strike-through bit is ORed into the existing paint flags, so other flags are kept
		// and setting it again on a recycled row changes nothing.
		listItemView.yuan_price_tv.getPaint().setFlags(listItemView.yuan_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		listItemView.sale_num_tv.setText("已售 "+bean.salenumber);
		
		// Every bind starts a new Picasso request into the same ImageView, which replaces any
		// earlier pending load for that view.
		Picasso.with(context).load("http://203.0.113.10/"+bean.picurl)
		.placeholder(R.mipmap.shangjia).into(listItemView.img);
	
		return convertView;
	}

	static class ListItemView { // 自定义控件集合
		public TextView name_tv;
		public TextView fenrui_tv;
		public TextView introduce_tv;
		public TextView price_tv;
		public TextView yuan_price_tv;
		public TextView sale_num_tv;
		public RoundedImageView img;
	}
}
