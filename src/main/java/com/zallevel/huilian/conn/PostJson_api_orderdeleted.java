/*
 * Deletes an order for a user. parser returns an empty Info on message "1", sets the failure toast
 * and returns null on "0", and returns null without a toast for any other code.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("api/api_orderdeleted.php")
public class PostJson_api_orderdeleted extends WaiMaiMyAsyGet<PostJson_api_orderdeleted.Info> {

    public String userid, orderid;

    /**
     * Takes userid before orderid, the reverse of the cancel request's constructor.
     */
    public PostJson_api_orderdeleted(String userid, String orderid, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.orderid = orderid;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        if (message.equals("1")) {
            TOAST = "删除成功";
            Info info = new Info();
            return info;
        } else if (message.equals("0")) {
            TOAST = "删除失败";
        }
        return null;
    }
}
