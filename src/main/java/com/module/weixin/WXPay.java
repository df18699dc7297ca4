/*
 * Builds a payment order, signs it with the merchant key and sends the resulting PayReq through
 * the WeChat SDK client that the constructor registers under the app id. Subclasses supply the
 * ids, key, notify URL and client IP. handleIntent passes the WeChat app's reply to the caller's
 * handler.
 */
package com.module.weixin;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * WeChat APP payment: signs the order with the merchant key and hands it to the WeChat app,
 * whose answer comes back through {@link #handleIntent}.
 */
public abstract class WXPay {

    private final IWXAPI api;

    public WXPay(Context context) {
        api = WXAPIFactory.createWXAPI(context, appId());
        api.registerApp(appId());
    }

    protected abstract String appId();

    protected abstract String mchId();

    protected abstract String apiKey();

    protected abstract String notifyUrl();

    protected abstract String spbillCreateIp();

    /** Pays totalFee fen for the order outTradeNo. */
    public WXPay pay(String body, String outTradeNo, String totalFee) {
        // A TreeMap iterates its keys in ascending order, which fixes the order of the pairs in
        // the signed string.
        Map<String, String> order = new TreeMap<String, String>();
        order.put("appid", appId());
        order.put("mch_id", mchId());
        // A random UUID without its dashes gives a 32-character hex nonce; the same value is put
        // into the request below.
        order.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        order.put("body", body);
        order.put("out_trade_no", outTradeNo);
        order.put("total_fee", totalFee);
        order.put("spbill_create_ip", spbillCreateIp());
        order.put("notify_url", notifyUrl());
        order.put("trade_type", "APP");
        PayReq req = new PayReq();
        req.appId = appId();
        req.partnerId = mchId();
        req.nonceStr = order.get("nonce_str");
        // Seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        req.sign = sign(order);
        api.sendReq(req);
        return this;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    /** MD5 over the sorted key=value pairs and the merchant key, upper case. */
    private String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Each pair ends with '&', so the key is appended last:
            // "appid=…&body=…&…&trade_type=APP&key=…".
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(apiKey());
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so the %032X padding restores them; a digest
            // starting 0x0A still prints as 32 upper-case digits beginning "0A".
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            // Failures from getInstance and getBytes are checked exceptions; they are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
