/*
 * Looks up an order's payment details at json_orderpayinfo.php by user id and order number. It
 * copies ordernumber, posttime, shoptitle, acount and profit from the reply into Info.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_orderpayinfo.php")
public class PostJson_Orderpayinfo extends MyAsyGet<PostJson_Orderpayinfo.Info> {

    public String userid, ordernumber;

    public PostJson_Orderpayinfo(String userid, String ordernumber, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.ordernumber = ordernumber;
    }

    public static class Info {
        public String ordernumber, posttime, shoptitle, acount, profit;
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // Only "1" gives an Info; "0", "2" and "3" set 获取失败, 订单不存在 and 订单已支付. Any other code
        // returns null, leaving TOAST as it was.
        if (message.equals("1")) {
            TOAST = "获取成功";
            Info info = new Info();
            info.ordernumber = json.optString("ordernumber");
            info.posttime = json.optString("posttime");
            info.shoptitle = json.optString("shoptitle");
            info.acount = json.optString("acount");
            info.profit = json.optString("profit");
            return info;
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        } else if (message.equals("2")) {
            TOAST = "订单不存在";
        } else if (message.equals("3")) {
            TOAST = "订单已支付";
        }
        return null;
    }
}
