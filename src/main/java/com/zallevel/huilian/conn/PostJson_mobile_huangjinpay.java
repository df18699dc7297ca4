/*
 * Sends a phone top-up paid from the gold account, using userid, mobile, acount, profit and
 * password. parser returns an empty Info only on code 1, after setting the success TOAST. Codes 0
 * and 3 through 7 each set a TOAST describing the failure and return null, so the result is either
 * a success object or null. An unlisted code, such as 2, returns null with TOAST unchanged.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_mobile_huangjinpay.php")
public class PostJson_mobile_huangjinpay extends MyAsyPost<PostJson_mobile_huangjinpay.Info> {

    public String userid;
    public String mobile;
    public String acount;
    public String profit;
    public String password;

    public PostJson_mobile_huangjinpay(String userid, String mobile, String acount, String profit, String password, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.mobile = mobile;
        this.acount = acount;
        this.profit = profit;
        this.password = password;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        if (message.equals("1")) {
            TOAST = "充值成功";
            Info info = new Info();
            return info;
        } else if (message.equals("0")) {
            TOAST = "充值失败";
        } else if (message.equals("3")) {
            TOAST = "暂不支持充值";
        } else if (message.equals("4")) {
            TOAST = "查询失败，可能维护、不支持面额等情况";
        } else if (message.equals("5")) {
            // Codes 5 and 6 separate a payment password that was never set from one that is wrong.
            TOAST = "未设置支付密码";
        } else if (message.equals("6")) {
            TOAST = "支付密码不正确";
        } else if (message.equals("7")) {
            TOAST = "暂未开通黄金会员支付功能";
        }
        return null;
    }

}
