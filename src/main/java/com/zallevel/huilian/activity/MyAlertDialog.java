/*
 * Shows a message in a confirmation screen and reports the choice to the caller through the result
 * code.
 */
package com.zallevel.huilian.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zallevel.huilian.R;

/**
 * 确认对话框: shows "msg"; 确定 returns result code 100, 取消 (shown when "cancel") closes it.
 */
public class MyAlertDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myalertdialog_activity);
        ((TextView) findViewById(R.id.msg_tv)).setText(getIntent().getStringExtra("msg"));
        View cancel = findViewById(R.id.cancel_tv);
        // The cancel button is hidden unless the caller passes "cancel" as true.
        cancel.setVisibility(getIntent().getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure_tv) {
            // Cancel, like the back key, leaves the default RESULT_CANCELED, so callers must test
            // for 100.
            setResult(100);
        }
        finish();
    }
}
