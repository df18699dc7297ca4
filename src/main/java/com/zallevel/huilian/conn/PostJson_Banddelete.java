/*
 * Requests json_banddelete.php, named in its HttpInlet annotation, with a user id and bank id. It
 * turns the JSON reply into an empty Info on success.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_banddelete.php")
public class PostJson_Banddelete extends MyAsyGet<PostJson_Banddelete.Info> {

    public String userid, bankid;

    public PostJson_Banddelete(String userid, String bankid, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.bankid = bankid;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        // optString gives "" for a missing message, so anything but "1" records 删除失败 and yields
        // null.
        if (json.optString("message").equals("1")) {
            TOAST = "删除成功";
            return new Info();
        }
        TOAST = "删除失败";
        return null;
    }
}
