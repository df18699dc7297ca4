/*
 * Fetches a user's level data from json_levelvalue.php. It copies eight string fields of the reply
 * into Info, among them mynumber, totalnumber, range and four fields ending in type.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_levelvalue.php")
public class PostJson_Levelvalue extends MyAsyGet<PostJson_Levelvalue.Info> {

    public String userid;

    public PostJson_Levelvalue(String userid, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
    }

    public static class Info {
        public String username, mynumber, totalnumber, range, passwordtype, paytype, avatartype, usernametype;
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // On "1" every field is read with optString, so an absent one becomes "" rather than null.
        // "0" sets 获取失败, and any other code returns null with TOAST unchanged.
        if (message.equals("1")) {
            TOAST = "获取成功";
            Info info = new Info();
            info.username = json.optString("username");
            info.mynumber = json.optString("mynumber");
            info.totalnumber = json.optString("totalnumber");
            info.range = json.optString("range");
            info.passwordtype = json.optString("passwordtype");
            info.paytype = json.optString("paytype");
            info.avatartype = json.optString("avatartype");
            info.usernametype = json.optString("usernametype");
            return info;
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }
        return null;
    }
}
