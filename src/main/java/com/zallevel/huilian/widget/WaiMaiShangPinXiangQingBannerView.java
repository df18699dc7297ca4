/*
 * Builds one page view per bean for a carousel. Each page inflates the item layout, scales it with
 * the app's screen helper, and loads the bean's picurl into the image with Picasso, showing a
 * placeholder image until the load finishes; isPlay reports true to the CarouselChild base class.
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
import com.zallevel.huilian.bean.WaiMaiShangPinXiangQingBannerViewBean;
import com.zcx.helper.pager.CarouselChild;

public class WaiMaiShangPinXiangQingBannerView extends CarouselChild<WaiMaiShangPinXiangQingBannerViewBean> {

    private Context context;
    private LayoutInflater layoutInflater;

    public WaiMaiShangPinXiangQingBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected View getView(WaiMaiShangPinXiangQingBannerViewBean shouyeBannerBeans) {
        // The parent is null, so the layout_* attributes on the item's root are dropped; how the
        // page gets attached is left to the base class.
        View view = layoutInflater.inflate(R.layout.waimaishangpinxiangqing_banner_item, null);
        // The cast requires the item layout's root to be a ViewGroup, or this throws
        // ClassCastException.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ImageView gallery_image = (ImageView) view.findViewById(R.id.gallery_image);
        // The URL is the fixed base plus picurl with no separator added. For example, picurl
        // "a/b.jpg" is appended right after the trailing slash, and a null picurl becomes the text
        // "null".
        Picasso.with(context)
                .load("http://203.0.113.10/" + shouyeBannerBeans.picurl)//加载图片路径
                .placeholder(R.mipmap.shouye_banner)//设置占位图
                .into(gallery_image);
        return view;
    }

    @Override
    protected boolean isPlay() {
        return true;
    }
}
