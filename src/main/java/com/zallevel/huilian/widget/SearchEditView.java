/*
 * Extends EditText with one watcher that passes user edits to an optional callback. An overridden
 * setText raises a flag around the framework call, so the watcher can tell code-set text apart
 * from typing.
 */
package com.zallevel.huilian.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索框: reports each non-empty text the user types through {@link OnChangeCallBack}; text set
 * by the code is not reported.
 */
public class SearchEditView extends EditText {

    public interface OnChangeCallBack {
        void onChange(String s);
    }

    private OnChangeCallBack onChangeCallBack;
    /**
     * True only while setText runs, which is when the watcher fires for code-set text.
     */
    private boolean settingText;

    public SearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips empty text, so clearing the box is never reported, and does nothing until
                // a callback is set.
                if (!settingText && onChangeCallBack != null && s.length() > 0) {
                    onChangeCallBack.onChange(s.toString());
                }
            }
        });
    }

    public void setOnChangeCallBack(OnChangeCallBack onChangeCallBack) {
        this.onChangeCallBack = onChangeCallBack;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The flag surrounds super.setText because the watcher fires synchronously inside that
        // call; raising it any later would let the change through.
        settingText = true;
        super.setText(text, type);
        settingText = false;
    }
}
