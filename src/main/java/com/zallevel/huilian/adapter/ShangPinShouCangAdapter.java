/*
 * Lists favourited products with the same fields as the plain product list and adds a clickable
 * right-hand area on each row. getView reuses inflated rows through a ListItemView holder in the
 * view tag and rebinds the text, the struck-through list price and the Picasso image on every
 * call. Taps on the right-hand area go to the single onRightItemClickListener set through
 * setOnRightItemClickListener, together with the row position. With no listener set, those taps do
 * nothing.
 */
package com.zallevel.huilian.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.ShangPinBean;

import java.util.ArrayList;
import java.util.List;

public class ShangPinShouCangAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The constructor overwrites this with the caller's list, which is held by reference; a null
	 * argument makes getCount throw.
	 */
	private List<ShangPinBean> shangPinBeanList = new ArrayList<ShangPinBean>();
	
	public ShangPinShouCangAdapter(Context context, List<ShangPinBean> shangPinBeanList) {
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
		// The position doubles as the row id, so ids shift when items are removed.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ListItemView listItemView = null;

		// Only fresh rows are inflated and scaled; the holder caches eight views, including
		// item_right, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shangpin_shoucang_listview_item, null);
			MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView();
			listItemView.name_tv = (TextView)convertView.findViewById(R.id.name_tv);
			listItemView.fenrui_tv = (TextView)convertView.findViewById(R.id.fenrui_tv);
			listItemView.introduce_tv = (TextView)convertView.findViewById(R.id.introduce_tv);
			listItemView.price_tv = (TextView)convertView.findViewById(R.id.price_tv);
			listItemView.yuan_price_tv = (TextView)convertView.findViewById(R.id.yuan_price_tv);
			listItemView.sale_num_tv = (TextView)convertView.findViewById(R.id.sale_num_tv);
			listItemView.img = (RoundedImageView)convertView.findViewById(R.id.img);
			listItemView.item_right = (RelativeLayout)convertView.findViewById(R.id.item_right);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		final ShangPinBean bean = getItem(position);
		listItemView.name_tv.setText(bean.title);
		// Labels are built by concatenation, e.g. salenumber 12 shows as "已售 12".
		listItemView.fenrui_tv.setText("分润 "+bean.profit);
		listItemView.introduce_tv.setText(bean.service);
		listItemView.price_tv.setText("￥"+bean.saleprice);
		listItemView.yuan_price_tv.setText("￥"+bean.markprice);
		// ORing the flag keeps the paint's other flags, and repeating it on a recycled row has no
		// further effect.
		listItemView.yuan_price_tv.getPaint().setFlags(listItemView.yuan_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		listItemView.sale_num_tv.setText("已售 "+bean.salenumber);
		
		Picasso.with(context).load("http://203.0.113.10/"+bean.picurl)
		.placeholder(R.mipmap.shangjia).into(listItemView.img);
		
		// The listener is replaced on each bind so that it captures the current position; a
		// recycled row therefore reports the item it shows now, e.g. position 4 rather than the
		// row it was first built for.
		listItemView.item_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mListener is read at tap time, not at bind time, so a listener set after the
				// rows are drawn still receives clicks.
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
	
		return convertView;
	}
	
	/**
	 * A later call replaces the earlier listener, and passing null turns the right-hand click off.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	private onRightItemClickListener mListener = null;
	/**
	 * Receives the tapped right-hand view and the adapter position of its row.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

	static class ListItemView { // 自定义控件集合
		public TextView name_tv;
		public TextView fenrui_tv;
		public TextView introduce_tv;
		public TextView price_tv;
		public TextView yuan_price_tv;
		public TextView sale_num_tv;
		public RoundedImageView img;
		public RelativeLayout item_right;
	}
}
