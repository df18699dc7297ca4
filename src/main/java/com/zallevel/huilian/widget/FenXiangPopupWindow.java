/*
 * Builds a full-width share popup from the fenxiang_popupwindow layout, scaled by the app's screen
 * helper. The caller's listener handles the four share items and has to tell them apart by view
 * id. Cancel closes the window itself.
 */
package com.zallevel.huilian.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.PopupWindow;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

/**
 * 分享: 微信, 朋友圈, 新浪微博 and QQ, whose clicks go to the listener it is given; 取消 closes it.
 */
public class FenXiangPopupWindow extends PopupWindow {

    public FenXiangPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View view = MyApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.fenxiang_popupwindow, null));
        // All four items share one listener, so it must check v.getId() to learn which one was
        // tapped.
        for (int id : new int[]{R.id.weixin_rel, R.id.pengyouquan_rel, R.id.xinlangweibo_rel, R.id.qq_rel}) {
            view.findViewById(id).setOnClickListener(itemsOnClick);
        }
        // Cancel never reaches the caller's listener; it only dismisses the popup.
        view.findViewById(R.id.quxiao_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input and the back key closes it.
        setFocusable(true);
        // A background drawable, here fully transparent, is what lets touches outside the window
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
