/*
 * Posts a user id and picurl to json_userpic.php and reports success as an empty Info.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_userpic.php")
public class PostJson_Userpic extends MyAsyPost<PostJson_Userpic.Info> {

    public String userid, picurl;

    public PostJson_Userpic(String userid, String picurl, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.picurl = picurl;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // Only "1" succeeds with 上传成功; "0" sets 上传失败, and any other code returns null with TOAST
        // unchanged.
        if (message.equals("1")) {
            TOAST = "上传成功";
            Info info = new Info();
            return info;
        } else if (message.equals("0")) {
            TOAST = "上传失败";
        }
        return null;
    }
}
