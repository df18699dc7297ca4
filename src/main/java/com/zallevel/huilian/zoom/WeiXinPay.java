/*
 * Supplies the WXPay base class with a fixed app id, merchant id, API key and client IP. The
 * notify URL is set on each instance through the chainable setNotifyUrl.
 */
package com.zallevel.huilian.zoom;

import android.content.Context;

import com.module.weixin.WXPay;

public class WeiXinPay extends WXPay {
    public WeiXinPay(Context context) {
        super(context);
    }

    @Override
    protected String appId() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    protected String mchId() {
        return "YOUR_WX_MCH_ID";
    }

    @Override
    protected String apiKey() {
        return "YOUR_WX_API_KEY";
    }

    /**
     * This field is null until setNotifyUrl is called, and notifyUrl returns it as it stands.
     */
    private String url;
    @Override
    protected String notifyUrl() {
        return url;
    }

    @Override
    protected String spbillCreateIp() {
        return "127.0.0.1";
    }

    public WeiXinPay setNotifyUrl(String url){
        this.url = url;
        // Returns this so the setter can be chained right after the constructor.
        return this;
    }
}
