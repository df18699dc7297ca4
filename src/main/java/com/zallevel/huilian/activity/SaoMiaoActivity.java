/*
 * Customises a library capture screen that scans two-dimensional codes. It supplies its own title
 * bar, frame image and scan-line image, and registers itself with the application's activity
 * tracking on creation and removes itself on destroy. Each decoded result is passed as the
 * "ordernumber" extra to DingDanZhiFuActivity.
 */
package com.zallevel.huilian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.module.zxing.activity.CaptureActivity;
import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

/**
 * 功能：二维码扫描
 */
public class SaoMiaoActivity extends CaptureActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.INSTANCE.addActivity(this);
    }


    @Override
    protected View getTitleView() {
        // The inflated title is run through the app's screen-scaling helper before its back row is
        // looked up and wired to finish.
        View view = getLayoutInflater().inflate(R.layout.erweimasaomiao_title, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        RelativeLayout back_rel=(RelativeLayout)view.findViewById(R.id.back_rel);
        back_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    protected void setFrame(View frame) {
        frame.setBackgroundResource(R.mipmap.saomiaobiankuang);
    }

    @Override
    protected void setLine(View line) {
        line.setBackgroundResource(R.mipmap.hongxian_img);
    }


    @Override
    protected void onResult(String result) {
        // The raw result is logged before being forwarded unchanged.
        Log.e("resulet", result);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("ordernumber", result);
        intent.putExtras(bundle);
        intent.setClass(SaoMiaoActivity.this, DingDanZhiFuActivity.class);
        // The scanner isn't finished after starting the payment screen, so it stays beneath it on
        // the back stack.
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.INSTANCE.finishActivity(this);
    }
}
