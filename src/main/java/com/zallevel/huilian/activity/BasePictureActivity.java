/*
 * Gives photo-picking screens the same lifecycle hooks and layout handling as BaseActivity,
 * building on AppPictureActivity instead of FragmentActivity.
 */
package com.zallevel.huilian.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zallevel.huilian.MyApplication;
import com.zcx.helper.activity.AppPictureActivity;

/**
 * 选择图片的页面的基类: the same duties as {@link BaseActivity} for screens that take photos.
 */
public abstract class BasePictureActivity extends AppPictureActivity {

    protected Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate has run, and handed to finishActivity after
        // super.onDestroy.
        MyApplication.INSTANCE.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated without a parent, and the resulting tree goes through
        // ScaleScreenHelper.loadView before it becomes the content.
        super.setContentView(MyApplication.ScaleScreenHelper.loadView(
                (ViewGroup) getLayoutInflater().inflate(layoutResID, null)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.INSTANCE.finishActivity(this);
    }
}
