/*
 * Sends type, user id and shop id to json_collectadd.php; message "1" yields an empty Info with
 * 收藏成功, anything else null.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 添加收藏 (type "1": 商家)
 */
@HttpInlet("json_collectadd.php")
public class PostJson_Collectadd extends MyAsyGet<PostJson_Collectadd.Info> {

    public String type, userid, shopid;

    public PostJson_Collectadd(String type, String userid, String shopid, AsyCallBack<Info> back) {
        super(back);
        this.type = type;
        this.userid = userid;
        this.shopid = shopid;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        // A missing message reads as "" through optString, so it counts as 收藏失败.
        if (json.optString("message").equals("1")) {
            TOAST = "收藏成功";
            return new Info();
        }
        TOAST = "收藏失败";
        return null;
    }
}
