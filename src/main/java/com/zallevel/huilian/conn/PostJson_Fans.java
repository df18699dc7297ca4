/*
 * Asks json_fans.php for a user's counts, with a page argument, and reads usernumber and
 * shopnumber from the reply into Info.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_fans.php")
public class PostJson_Fans extends MyAsyGet<PostJson_Fans.Info> {

    public String userid, page;

    public PostJson_Fans(String userid, String page, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.page = page;
    }

    public static class Info {
        public String usernumber, shopnumber;
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // Only "1" fills an Info, where missing counts read as "". "0" sets 获取失败, and any other
        // code returns null without touching TOAST.
        if (message.equals("1")) {
            TOAST = "获取成功";
            Info info = new Info();
            info.usernumber = json.optString("usernumber");
            info.shopnumber = json.optString("shopnumber");
            return info;
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }
        return null;
    }
}
