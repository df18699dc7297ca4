/*
 * Builds a numeric payment-password keypad that shows the amount. Digit, delete and cancel keys
 * all go to one onClick, which edits a buffer of at most six digits, masks it on screen and
 * reports to the listener. Callers get an instance from getInstance and take its view from
 * getView().
 */
package com.zallevel.huilian.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.R;

/**
 * 支付密码键盘: six digits typed on its keypad make the password, handed to
 * {@link OnPayListener#onSurePay}; 取消 calls {@link OnPayListener#onCancelPay}.
 */
public class PayPasswordView implements View.OnClickListener {

    /**
     * Digit key ids in order 0 to 9. The digit entered comes from each key's label text, not from
     * its place in this array.
     */
    private static final int[] KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    private final View view;
    private final TextView password_tv;
    private final OnPayListener listener;
    /**
     * The digits typed so far; the length check in onClick keeps it at six or fewer.
     */
    private final StringBuilder password = new StringBuilder();

    private PayPasswordView(String amount, Context context, OnPayListener listener) {
        this.listener = listener;
        view = MyApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.pay_password_view, null));
        ((TextView) view.findViewById(R.id.amount_tv)).setText("￥" + amount);
        password_tv = (TextView) view.findViewById(R.id.password_tv);
        for (int key : KEYS) {
            view.findViewById(key).setOnClickListener(this);
        }
        view.findViewById(R.id.key_delete).setOnClickListener(this);
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    public static PayPasswordView getInstance(String amount, Context context, OnPayListener listener) {
        return new PayPasswordView(amount, context, listener);
    }

    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        // Cancel is reported at once and leaves the typed digits as they are.
        if (v.getId() == R.id.cancel_tv) {
            listener.onCancelPay();
            return;
        }
        if (v.getId() == R.id.key_delete) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < 6) {
            // Appends the tapped key's text, so each digit key's label must be exactly its digit.
            // A seventh digit is dropped.
            password.append(((TextView) v).getText());
        }
        // Shows one dot per digit typed: with three digits, substring(0, 3) gives three dots.
        password_tv.setText("●●●●●●".substring(0, password.length()));
        // The buffer is not cleared after reporting. Deleting one digit and typing another brings
        // it back to six and calls onSurePay a second time.
        if (password.length() == 6) {
            listener.onSurePay(password.toString());
        }
    }

    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }
}
