/*
 * Supplies the pages of the home-page banner carousel. Each BannerList becomes a scaled
 * shouye_banner_item view whose image Picasso loads from the entry's picurl.
 */
package com.zallevel.huilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.conn.PostJson_Index;
import com.zcx.helper.pager.CarouselChild;

/**
 * 首页广告轮播
 */
public class ShouyeBannerView extends CarouselChild<PostJson_Index.Info.BannerList> {

    public ShouyeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(PostJson_Index.Info.BannerList bannerList) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shouye_banner_item, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ImageView gallery_image = (ImageView) view.findViewById(R.id.gallery_image);
        // picurl is appended to a fixed server prefix that differs from the type carousel's, and
        // the placeholder shows until the image loads.
        Picasso.with(getContext())
                .load("http://203.0.113.1/" + bannerList.picurl)
                .placeholder(R.mipmap.shouye_ad)
                .into(gallery_image);
        return view;
    }

    @Override
    protected boolean isPlay() {
        // Returns true, where the type carousel returns false.
        return true;
    }
}
