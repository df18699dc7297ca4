/*
 * Builds a title-less bottom dialog from the shangchuantouxiang_dialog layout, scaled by the
 * screen helper, and reports all three of its options to one listener the caller supplies.
 */
package com.zallevel.huilian.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

/**
 * 上传照片: 拍照, 相册 or 取消; each click goes to the listener it is given.
 */
public class ShangChuanTouxiangDialog extends Dialog {

    public ShangChuanTouxiangDialog(Context context, View.OnClickListener listener) {
        super(context);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = MyApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.shangchuantouxiang_dialog, null));
        setContentView(view);
        view.findViewById(R.id.paizhao_tv).setOnClickListener(listener);
        view.findViewById(R.id.xiangce_tv).setOnClickListener(listener);
        // Cancel goes to the same listener as the other two options and does not dismiss the
        // dialog by itself, so the listener has to close it.
        view.findViewById(R.id.quxiao_tv).setOnClickListener(listener);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width, with height fitted to the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
