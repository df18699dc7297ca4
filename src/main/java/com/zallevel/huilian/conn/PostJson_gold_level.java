/*
 * Requests a gold level for a user with title, money, rebate and level, sent through MyAsyGet.
 * parser maps the reply into Info. Code 1 returns money and ordernum, codes 0, -1 and -2 return
 * the server's info text, and every Info carries its code in message. No branch sets TOAST.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_gold_level.php")
public class PostJson_gold_level extends MyAsyGet<PostJson_gold_level.Info> {

    public String userid;
    public String title;
    public String money;
    public String rebate;
    public String level;

    public PostJson_gold_level(String userid, String title, String money, String rebate, String level, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.title = title;
        this.money = money;
        this.rebate = rebate;
        this.level = level;
    }

    public static class Info {
        public String message;
        public String money;
        public String ordernum;
        public String info;
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        // Example: {"message":"1","money":"99","ordernum":"A1"} gives an Info with message "1",
        // money "99", ordernum "A1" and info null. An unknown code such as "2" returns null.
        if (message.equals("1")) {
            Info info = new Info();
            info.message = json.optString("message");
            info.money = json.optString("money");
            info.ordernum = json.optString("ordernum");
            return info;
        } else if (message.equals("0")) {
            Info info = new Info();
            info.message = "0";
            info.info = json.optString("info");
            return info;
        } else if (message.equals("-1")) {
            Info info = new Info();
            info.message = "-1";
            info.info = json.optString("info");
            return info;
        } else if (message.equals("-2")) {
            Info info = new Info();
            info.message = "-2";
            info.info = json.optString("info");
            return info;
        }
        return null;
    }


}
