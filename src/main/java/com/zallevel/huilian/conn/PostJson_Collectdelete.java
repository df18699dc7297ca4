/*
 * Sends a collection id, type, user id and shop id to json_collectdelete.php and reports only
 * whether the reply's message is "1".
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 取消收藏: by the collection id when given, else by user and shop.
 */
@HttpInlet("json_collectdelete.php")
public class PostJson_Collectdelete extends MyAsyGet<PostJson_Collectdelete.Info> {

    public String id, type, userid, shopid;

    public PostJson_Collectdelete(String id, String type, String userid, String shopid, AsyCallBack<Info> back) {
        super(back);
        this.id = id;
        this.type = type;
        this.userid = userid;
        this.shopid = shopid;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        // Success returns an empty Info with 取消收藏成功; every other message, including a missing one,
        // sets 取消收藏失败 and returns null.
        if (json.optString("message").equals("1")) {
            TOAST = "取消收藏成功";
            return new Info();
        }
        TOAST = "取消收藏失败";
        return null;
    }
}
