/*
 * Posts mobile, password and uuid to json_login.php. A successful reply stores the user id and the
 * mobile in MyApplication before returning an Info holding the user id.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.MyApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_login.php")
public class PostJson_Login extends MyAsyPost<PostJson_Login.Info> {

    public String mobile, password, uuid;

    public PostJson_Login(String mobile, String password, String uuid, AsyCallBack<Info> back) {
        super(back);
        this.mobile = mobile;
        this.password = password;
        this.uuid = uuid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        String message = jo.optString("message");
        Info info = null;
        if (message.equals("1")) {
            TOAST = "登录成功";
            info = new Info();
            info.userid = jo.optString("userid");
            // The id must be a whole number: parseInt throws NumberFormatException on anything
            // else, including the "" optString gives for a missing userid.
            MyApplication.getInstance().setUserID(Integer.parseInt(info.userid));
            MyApplication.getInstance().setMobile(mobile);
        } else if (message.equals("2")) {
            TOAST = "手机号码不存在";
        } else if (message.equals("3")) {
            TOAST = "密码错误";
        } else {
            TOAST = "登录失败";
        }
        return info;
    }

    public static class Info {
        public String userid;
    }
}
