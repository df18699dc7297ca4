/*
 * Lays out home-page type entries as CarouselGroup pages. Each page is a centered four-column grid
 * of up to eight items, and each item shows an icon loaded by Picasso together with its title.
 */
package com.zallevel.huilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Index;
import com.zcx.helper.pager.CarouselGroup;

/**
 * 首页分类: eight types a page, four a row.
 */
public class ShouYeTypeCarouse extends CarouselGroup<PostJson_Index.Info.TypeList> {

    public ShouYeTypeCarouse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getNum() {
        // Eight items per page with four columns gives two rows of four.
        return 8;
    }

    @Override
    protected GridView getPager(GridView gridView) {
        gridView.setNumColumns(4);
        gridView.setGravity(Gravity.CENTER);
        return gridView;
    }

    @Override
    protected boolean isPlay() {
        // Returns false, where the banner carousel returns true.
        return false;
    }

    @Override
    protected View getView(int position, PostJson_Index.Info.TypeList typeList) {
        // Inflates and scales a new view for every item; no view is reused.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.shouye_type_item, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
        TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        // picurl is appended to a fixed server prefix, so it must be a path relative to that
        // prefix. The placeholder shows until the image arrives.
        Picasso.with(getContext())
                .load("http://203.0.113.10/" + typeList.picurl)
                .placeholder(R.mipmap.meishi)
                .into(img);
        name_tv.setText(typeList.title);
        return convertView;
    }
}
