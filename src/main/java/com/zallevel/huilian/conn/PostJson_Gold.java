/*
 * Posts a user id to json_gold.php and turns the reply into an Info that records its message code.
 * Code 1 fills the single-value fields from the data object. Code 2 builds one Data per element of
 * the data array. Codes 0 and 3 carry only the code, and any other code yields null. The
 * constructor switches the inherited request type to MAX_STALE, with the limit read from
 * MyApplication.time.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.MyApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyType;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("json_gold.php")
public class PostJson_Gold extends MyAsyPost<PostJson_Gold.Info> {

    public String userid;

    public PostJson_Gold(String userid, AsyCallBack<PostJson_Gold.Info> back) {
        super(back);
        this.userid = userid;

        // Set after super() so these inherited settings overwrite the base defaults for this
        // request.
        ASY_TYPE = AsyType.MAX_STALE;
        MAX_STALE = MyApplication.time;
    }

    @Override
    protected Info parser(JSONObject jo) {
        // optString gives an empty string when the key is absent, so equals never meets null and a
        // missing code falls through to return null.
        String message = jo.optString("message");
        Info info = null;
        if (message.equals("1")) {
            TOAST = "获取成功";
            info = new Info();
            info.message = "1";
            JSONObject data = jo.optJSONObject("data");
            info.gold_coin = data.optString("gold_coin");
            info.gold_wallet = data.optString("gold_wallet");
            info.title = data.optString("title");
            info.quota_month = data.optString("quota_month");
            info.quota = data.optString("quota");
            info.avatar = data.optString("avatar");
            // off is read from the top-level reply, not from the data object like the fields
            // above.
            info.off = jo.optString("off");


        } else if (message.equals("0")) {
            info = new Info();
            info.message = "0";
        } else if (message.equals("3")) {
            info = new Info();
            info.message = "3";
        } else if (message.equals("2")) {
            info = new Info();
            info.message = "2";
            // Each array element becomes one Data appended in array order; its ischecked flag is
            // never set here, so it starts false.
            JSONArray array = jo.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                Data data = new Data();
                data.title = json.optString("title");
                data.money = json.optString("money");
                data.rebate = json.optString("rebate");
                data.level = json.optString("level");
                info.lists.add(data);
            }
        }

        return info;
    }

    public static class Info {
        public String message, info;
        public String gold_coin, gold_wallet, title, quota_month, quota, avatar, off;
        public List<Data> lists = new ArrayList<>();
    }

    public static class Data {
        public String title, money, rebate, level;
        public boolean ischecked;
    }
}
