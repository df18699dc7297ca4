/*
 * Pays an order from the account balance with the user's payment password. parser maps the reply's
 * message code to a toast and returns an empty Info only on "1".
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("api/api_balancepay.php")
public class PostJson_api_balancepay extends WaiMaiMyAsyGet<PostJson_api_balancepay.Info> {

    public String userid, orderid, password;

    public PostJson_api_balancepay(String userid, String orderid, String password, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.orderid = orderid;
        this.password = password;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // Codes 0, -3, -4 and -5 each get their own failure toast. Any other code sets no toast
        // here, and every code except "1" returns null.
        if (message.equals("1")) {
            TOAST = "支付成功";
            Info info = new Info();
            return info;
        } else if (message.equals("0")) {
            TOAST = "参数不完整";
        } else if (message.equals("-3")) {
            TOAST = "支付密码错误";
        } else if (message.equals("-4")) {
            TOAST = "订单信息错误";
        } else if (message.equals("-5")) {
            TOAST = "余额不足";
        }
        return null;
    }
}
