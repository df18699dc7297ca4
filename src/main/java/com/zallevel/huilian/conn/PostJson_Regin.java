/*
 * Posts the given mobile, name, sex, password, type, uuid and invitemobile values to
 * json_regin.php. On code 1 it returns the reply's userid and also stores it through setUserID on
 * the MyApplication instance. Codes 0, 2 and 3 set distinct toasts and return null. Other codes
 * return null without a toast.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.MyApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_regin.php")
public class PostJson_Regin extends MyAsyPost<PostJson_Regin.Info> {

    public String invitemobile, mobile, name, sex, password, type, uuid;

    public PostJson_Regin(String invitemobile, String mobile, String name, String sex,
                          String password, String type, String uuid, AsyCallBack<Info> back) {
        super(back);
        this.invitemobile = invitemobile;
        this.mobile = mobile;
        this.name = name;
        this.sex = sex;
        this.password = password;
        this.type = type;
        this.uuid = uuid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        String message = jo.optString("message");
        Info info = null;
        if (message.equals("1")) {
            TOAST = "注册成功";
            info = new Info();
            info.userid = jo.optString("userid");
            // Integer.parseInt throws NumberFormatException when userid is empty or not a decimal
            // int, so a code 1 reply must carry a numeric userid. info.userid keeps the raw
            // string.
            MyApplication.getInstance().setUserID(Integer.parseInt(jo.optString("userid")));
        }
        else if(message.equals("0")) {
            info = null;
            TOAST = "注册失败";
        }
        else if(message.equals("2")) {
            info = null;
            TOAST = "手机号码已存在";
        }
        else if(message.equals("3")) {
            info = null;
            TOAST = "邀请人手机号码不存在";
        }

        return info;
    }

    public static class Info {
        public String userid;
    }
}
