/*
 * Displays a list of picture entries as image cells and opens a full-screen pager when one is
 * tapped. getView loads each entry's image with Picasso from a fixed server prefix plus the
 * entry's pic path, showing a placeholder until the load finishes. Inflated cells are reused
 * through a ListItemView holder stored in the view tag. A tap builds URLs for every entry, stores
 * the tapped position in MyApplication.position, and starts ImagePagerActivity with the URL array
 * in a Bundle.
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
import com.zallevel.huilian.bean.ShangJiaPingLunBean;

import java.util.ArrayList;
import java.util.List;

public class ShangJiaXiangCeNextAdapterTwo extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this empty list with the caller's list without copying it, so a
	 * null argument makes getCount throw.
	 */
	private List<ShangJiaPingLunBean.PicList> picLists = new ArrayList<ShangJiaPingLunBean.PicList>();

	public ShangJiaXiangCeNextAdapterTwo(Context context, List<ShangJiaPingLunBean.PicList> picLists) {
		this.context = context;
		this.picLists = picLists;
	}

	public int getCount() {
		return picLists.size();
	}

	@Override
	public ShangJiaPingLunBean.PicList getItem(int arg0) {
		return picLists.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is only the position, so it changes whenever entries are inserted or removed
		// before an item.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ListItemView listItemView = null;

		// Only a fresh cell is inflated, scaled and given a holder; a recycled cell reuses the
		// holder from its tag and skips the findViewById lookup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shangjiaxiangce_next_gridview_item, null);
			MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			listItemView = new ListItemView();
			listItemView.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		final ShangJiaPingLunBean.PicList bean = getItem(position);
		Picasso.with(context).load("http://203.0.113.10/" + bean.pic)
				.placeholder(R.mipmap.xiangceyijimorentu)
				.into(listItemView.img);

		// A new listener is attached on every bind, so a recycled cell opens the pager at its
		// current position, not at the one it showed first.
		listItemView.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				String[] imageUrls = new String[picLists.size()];
				// names and times stay full of nulls but match imageUrls in length, since all
				// three arrays go into the extras.
				String[] names = new String[picLists.size()];
				String[] times = new String[picLists.size()];
				for (int i = 0; i < picLists.size(); i++) {
					imageUrls[i] = "http://203.0.113.10/" + picLists.get(i).pic;
				}
				// The start index goes through a static field rather than the intent; tapping the
				// third cell sets it to 2.
				MyApplication.position = position;
				Bundle bundle = new Bundle();
				bundle.putStringArray("image_urls", imageUrls);
				bundle.putStringArray("names", names);
				bundle.putStringArray("times", times);
				intent.putExtras(bundle);
				intent.setClass(context, ImagePagerActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ListItemView { // 自定义控件集合
		public ImageView img;

	}
}
