/*
 * Sends a user id and a type to json_checkusertype.php and parses the reply's message code.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 是否已设置密码 (type "2": 支付密码). Both answers are successes, told apart by the toast.
 */
@HttpInlet("json_checkusertype.php")
public class PostJson_Checkusertype extends MyAsyGet<PostJson_Checkusertype.Info> {

    public String userid, type;

    public PostJson_Checkusertype(String userid, String type, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.type = type;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // "1" and "0" both return an empty Info, so only TOAST tells them apart. Any other code,
        // including a missing message, sets 用户不存在 and returns null.
        if (message.equals("1")) {
            TOAST = "已经设置";
            return new Info();
        } else if (message.equals("0")) {
            TOAST = "未设置";
            return new Info();
        }
        TOAST = "用户不存在";
        return null;
    }
}
