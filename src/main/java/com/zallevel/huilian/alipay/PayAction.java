/*
 * Builds an Alipay order string of quoted key=value pairs and signs it with an MD5 digest. A
 * subclass reacts to the outcome through onSuccess and onEnd. The blocking PayTask call runs on a
 * new thread, and all result handling is posted back to the activity's UI thread.
 */
package com.zallevel.huilian.alipay;

import android.app.Activity;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zallevel.huilian.util.MD5Util;

import java.net.URLEncoder;

/**
 * 支付宝支付: builds and signs the order, hands it to Alipay off the main thread, then on the
 * main thread calls {@link #onSuccess} for a paid order or shows why it was not paid, and
 * always {@link #onEnd}.
 */
public abstract class PayAction {

    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";
    /**
     * KEY never appears in the order itself; it is only appended to the text that is hashed for
     * the signature.
     */
    private static final String KEY = "YOUR_ALIPAY_KEY";

    private final Activity activity;

    public PayAction(Activity activity) {
        this.activity = activity;
    }

    protected abstract void onSuccess();

    protected abstract void onEnd();

    /** Pays totalFee yuan for the order outTradeNo. */
    public void pay(String subject, String body, String outTradeNo, String totalFee, String notifyUrl) throws Exception {
        String order = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + outTradeNo
                + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + totalFee
                + "\"&notify_url=\"" + notifyUrl + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // The signature covers the exact order string before sign and sign_type are appended, so
        // any change to the order after this point breaks the match. The digest is URL-encoded and
        // quoted like the other values.
        final String payInfo = order + "&sign=\"" + URLEncoder.encode(MD5Util.getMD5String(order + KEY), "UTF-8")
                + "\"&sign_type=\"MD5\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(payInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps only the digits between resultStatus={ and }, e.g.
                        // "resultStatus={6001};memo={}" gives "6001". A result without that
                        // pattern stays whole and falls through to 支付失败.
                        String status = result.replaceAll(".*resultStatus=\\{(\\d*)\\}.*", "$1");
                        // 9000 is the only status that calls onSuccess; 8000 and 6001 only show
                        // their toast.
                        if (status.equals("9000")) {
                            onSuccess();
                        } else if (status.equals("8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (status.equals("6001")) {
                            Toast.makeText(activity, "支付已取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        onEnd();
                    }
                });
            }
        }).start();
    }
}
