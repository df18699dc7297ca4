package com.zallevel.huilian.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.zallevel.huilian.MyApplication;

/**
 * 所有页面的基类: keeps each open screen on the application's activity stack and scales its
 * layout to the screen like every other layout of the app.
 */
public class BaseActivity extends FragmentActivity {

    protected Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.INSTANCE.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(MyApplication.ScaleScreenHelper.loadView(
                (ViewGroup) getLayoutInflater().inflate(layoutResID, null)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.INSTANCE.finishActivity(this);
    }
}
