/*
 * Cancels an order for a user; parser returns an empty Info as the success marker when message is
 * "1", and null otherwise.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("api/api_ordercancel.php")
public class PostJson_api_ordercancel extends WaiMaiMyAsyGet<PostJson_api_ordercancel.Info> {

    public String orderid, userid;

    /**
     * Takes orderid before userid, the reverse of the delete request's constructor.
     */
    public PostJson_api_ordercancel(String orderid, String userid, AsyCallBack<Info> back) {
        super(back);
        this.orderid = orderid;
        this.userid = userid;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // Only "0" gets the failure toast; other codes set no toast here.
        if (message.equals("1")) {
            TOAST = "取消成功";
            Info info = new Info();
            return info;
        } else if (message.equals("0")) {
            TOAST = "取消失败";
        }
        return null;
    }
}
