/*
 * Shows category entries as paged grids of icon-and-name cells, with scrolling set to not play.
 * getNum asks for 8 items per page and getPager sets 4 centered columns, so a full page is two
 * rows of four. getView builds each cell: it inflates the item layout, scales it, loads the icon
 * through Picasso with a placeholder, and sets the category name.
 */
package com.zallevel.huilian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.module.round.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;
import com.zallevel.huilian.bean.WaiMaiShouyeTypeCarouseBean;
import com.zcx.helper.pager.CarouselGroup;

public class WaiMaiShouYeTypeCarouse extends CarouselGroup<WaiMaiShouyeTypeCarouseBean> {

    private Context context;

    public WaiMaiShouYeTypeCarouse(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected int getNum() {
        // This works together with the 4 columns set in getPager: 8 / 4 = 2 rows per page. Change
        // both values together to keep the rows full.
        return 8;
    }

    @Override
    protected GridView getPager(GridView gridView) {
        gridView.setNumColumns(4);
        // Centers the cells, so a last page holding fewer than four items in a row is not
        // left-aligned.
        gridView.setGravity(Gravity.CENTER);
        return gridView;
    }

    @Override
    protected boolean isPlay() {
        return false;
    }

    @Override
    protected View getView(int position, WaiMaiShouyeTypeCarouseBean shouyeTypeBean) {
        /**把XML实例化为View*/
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.waimai_shouye_type_item, null);
        // The cast requires the root of waimai_shouye_type_item to be a ViewGroup.
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
        TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
        RoundedImageView img = (RoundedImageView) convertView.findViewById(R.id.img);
        // picurl is appended to the fixed base without any encoding, and a null value is appended
        // as "null".
        Picasso.with(context)
                .load("http://203.0.113.10/" + shouyeTypeBean.picurl)//加载图片路径
                .placeholder(R.mipmap.shouye_type)//设置占位图
                .into(img);
        name_tv.setText(shouyeTypeBean.classname);
        return convertView;
    }

}
