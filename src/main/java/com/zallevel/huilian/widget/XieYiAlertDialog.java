/*
 * Wraps an AlertDialog that shows a web page with two text buttons. The constructor creates and
 * shows the dialog at once, then replaces its window content with the inflated, scaled layout. It
 * turns on JavaScript, default caching and DOM storage for the WebView, and finds the buttons.
 * Callers then use setMessage to pick the page under the server's interface path, set each
 * button's text and click listener, and call dismiss to close the dialog.
 */
package com.zallevel.huilian.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

public class XieYiAlertDialog {
    AlertDialog ad;
    Context context;
    WebView mywebview;
    TextView cancel_tv, sure_tv;

    public XieYiAlertDialog(Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        // show() must come before setContentView, because an AlertDialog installs its own layout
        // when it is first shown, which would replace content set earlier.
        ad.show();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.huiyuanxieyi_alertdialog, null);
        Window window = ad.getWindow();
        MyApplication.ScaleScreenHelper.loadView((ViewGroup) view);
        window.setContentView(view);

        // The views are looked up through the window, since the inflated view is now its content.
        mywebview = (WebView) window.findViewById(R.id.mywebview);

        /** 启用js脚本 **/
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mywebview.getSettings().setDomStorageEnabled(true);
        cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        sure_tv = (TextView) window.findViewById(R.id.sure_tv);
    }


    public void setMessage(String message) {
        // message is appended as a path without encoding. For example, "a.html" loads the
        // interface base followed by "a.html".
        mywebview.loadUrl("http://203.0.113.10/interface/" + message);
    }

    /**
     * 确定键监听器
     *
     * @param listener
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        sure_tv.setText(text);
        // The listener replaces any earlier one and does not close the dialog by itself, so the
        // caller must call dismiss.
        sure_tv.setOnClickListener(listener);
    }

    /**
     * 取消键监听器
     *
     * @param listener
     */
    public void setNegativeButton(String text,
                                  View.OnClickListener listener) {
        cancel_tv.setText(text);
        cancel_tv.setOnClickListener(listener);
    }

    public void dismiss() {
        ad.dismiss();
    }
}
