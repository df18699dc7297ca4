/*
 * Confirms receipt of an order, which is named by its ordernumber rather than an order id, and
 * sends the user's payment password with it. parser returns an empty Info only when message is
 * "1".
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("api/api_confirm.php")
public class PostJson_api_confirm extends WaiMaiMyAsyGet<PostJson_api_confirm.Info> {

    public String userid, ordernumber, password;

    public PostJson_api_confirm(String userid, String ordernumber, String password, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.ordernumber = ordernumber;
        this.password = password;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // Only "0" and "-3" get a failure toast. Any other code except "1" sets no toast here and
        // still returns null.
        if (message.equals("1")) {
            TOAST = "确认收货成功";
            Info info = new Info();
            return info;
        } else if (message.equals("0")) {
            TOAST = "确认收货失败";
        } else if (message.equals("-3")) {
            TOAST = "支付密码错误";
        }
        return null;
    }
}
