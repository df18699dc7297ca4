/*
 * Wraps an AlertDialog that uses a custom layout. The constructor shows the dialog at once and
 * looks up its message, cancel and confirm views, and the setters fill those views in afterwards.
 */
package com.zallevel.huilian.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

/**
 * 确认对话框: shown as soon as it is built, like XieYiAlertDialog.
 */
public class MyAlertDialog {
    AlertDialog ad;
    TextView msg_tv, cancel_tv, sure_tv;

    public MyAlertDialog(Context context) {
        ad = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // it is first shown, and that would replace a view set earlier.
        ad.show();
        View view = LayoutInflater.from(context).inflate(R.layout.myalertdialog_activity, null);
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        Window window = ad.getWindow();
        window.setContentView(view);
        // The views are found through the window, because that is where the inflated layout was
        // attached.
        msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        sure_tv = (TextView) window.findViewById(R.id.sure_tv);
    }

    public void setMessage(String message) {
        msg_tv.setText(message);
    }

    /**
     * The listener replaces any earlier one. A tap does not close the dialog, so the listener has
     * to call dismiss() itself.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        sure_tv.setText(text);
        sure_tv.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancel_tv.setText(text);
        cancel_tv.setOnClickListener(listener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
