package com.zallevel.huilian.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 加载中对话框: the loading dialog the HTTP layer shows while a request runs.
 */
public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context) {
        super(context);
        setMessage("加载中...");
        setCancelable(false);
    }
}
