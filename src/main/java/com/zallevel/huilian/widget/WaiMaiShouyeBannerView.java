/*
 * Builds the home banner carousel. Each page is an inflated, screen-scaled image filled from the
 * bean's picurl by Picasso, with a placeholder until the load finishes, and isPlay reports true.
 * It also styles the page indicator. The indicator row is centered and padded, and each dot gets
 * its own margins and is scaled to 15 by 15 through the screen helper. indicatorOn and
 * indicatorOff supply the two drawable resources for the dots.
 */
package com.zallevel.huilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.WaiMaiShouyeBannerBean;
import com.zcx.helper.pager.CarouselChild;

public class WaiMaiShouyeBannerView extends CarouselChild<WaiMaiShouyeBannerBean> {

    private Context context;
    private LayoutInflater layoutInflater;

    public WaiMaiShouyeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected View getView(WaiMaiShouyeBannerBean shouyeBannerBeans) {
        // A null parent means the root's layout_* attributes are not applied here.
        View view = layoutInflater.inflate(R.layout.waimai_shouye_banner_item, null);
        // The cast requires the item layout's root to be a ViewGroup.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        ImageView gallery_image = (ImageView) view.findViewById(R.id.gallery_image);
        // The URL is the fixed base plus picurl as is, so picurl must not begin with a slash to
        // avoid a double slash.
        Picasso.with(context)
                .load("http://203.0.113.10/" + shouyeBannerBeans.picurl)//加载图片路径
                .placeholder(R.mipmap.waimai_shouye_img)//设置占位图
                .into(gallery_image);
        return view;
    }

    @Override
    protected boolean isPlay() {
        return true;
    }

    @Override
    protected View indicatorLayout(LinearLayout indicatorLayout) {
        indicatorLayout.setGravity(Gravity.CENTER);
        // These padding values are raw pixels passed straight to setPadding: 40 above the dots and
        // 15 below, with none at the sides.
        indicatorLayout.setPadding(0, 40, 0, 15);
        return indicatorLayout;
    }

    @Override
    protected View indicator(View indicator) {
        // A new LayoutParams is created for each dot, so the dots never share one params object.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 8;
        // With 8 on each side, two neighbouring dots are 8 + 8 = 16 apart before the helper
        // applies any scaling.
        layoutParams.leftMargin = 8;
        indicator.setLayoutParams(layoutParams);
        // The view the helper returns is what the base class uses as the dot, sized 15 by 15 in
        // the helper's units.
        return MyApplication.ScaleScreenHelper.loadViewWidthHeight(indicator, 15, 15);
    }

    @Override
    protected int indicatorOn() {
        // This resource id is returned for the "on" indicator state.
        return R.mipmap.bandot_butouming;
    }

    @Override
    protected int indicatorOff() {
        // This resource id is returned for the "off" indicator state.
        return R.mipmap.bandot_touming;
    }
}
