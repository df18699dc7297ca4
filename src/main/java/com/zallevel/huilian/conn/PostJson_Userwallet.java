/*
 * Fetches a user's wallet through the json_userwallet.php inlet: a reply whose message is "1"
 * becomes an Info with acount, coin and banknumber, and any other reply sets the failure toast and
 * yields null.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_userwallet.php")
public class PostJson_Userwallet extends MyAsyGet<PostJson_Userwallet.Info> {

    public String userid;

    public PostJson_Userwallet(String userid, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
    }

    public static class Info {
        public String acount, coin, banknumber;
    }

    @Override
    protected Info parser(JSONObject json) {
        if (json.optString("message").equals("1")) {
            TOAST = "获取成功";
            Info info = new Info();
            // optString returns an empty string for a missing key, so absent fields arrive as ""
            // and never as null.
            info.acount = json.optString("acount");
            info.coin = json.optString("coin");
            info.banknumber = json.optString("banknumber");
            return info;
        }
        TOAST = "获取失败";
        return null;
    }
}
