/*
 * Asks the api_address_set.php inlet to make address id the user's default. parser returns an
 * empty Info as the success marker when message is "1", and otherwise the failure toast and null.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设为默认地址
 */
@HttpInlet("api/api_address_set.php")
public class PostJson_api_address_set extends WaiMaiMyAsyGet<PostJson_api_address_set.Info> {

    public String userid, id;

    public PostJson_api_address_set(String userid, String id, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.id = id;
    }

    /**
     * Carries no data; callers only learn whether it is null.
     */
    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        if (json.optString("message").equals("1")) {
            TOAST = "设置成功";
            return new Info();
        }
        TOAST = "设置失败";
        return null;
    }
}
