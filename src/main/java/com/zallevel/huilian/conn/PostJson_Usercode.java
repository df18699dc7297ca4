/*
 * Fetches picurl, name, sex and codepicurl for a user from json_usercode.php into Info.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_usercode.php")
public class PostJson_Usercode extends MyAsyGet<PostJson_Usercode.Info> {

    public String userid;

    public PostJson_Usercode(String userid, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
    }

    public static class Info {
        public String picurl, name, sex, codepicurl;
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // Only "1" fills an Info, with absent fields reading as "". "0" sets 获取失败, and other codes
        // return null without setting TOAST.
        if (message.equals("1")) {
            TOAST = "获取成功";
            Info info = new Info();
            info.picurl = json.optString("picurl");
            info.name = json.optString("name");
            info.sex = json.optString("sex");
            info.codepicurl = json.optString("codepicurl");
            return info;
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }
        return null;
    }
}
