/*
 * Submits a gold membership application with identity details, two pictures and a region. The
 * constructor copies its eight arguments into public fields: pic1 goes to picurl, pic2 to behind,
 * and reg/regid to region/region_id. parser turns the reply's message code into an Info whose
 * message field repeats that code, so callers can branch on it. A success reply carries management
 * and ordernum, while codes 0, -1, -2 and -3 carry the server's info text instead.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_gold_apply.php")
public class PostJson_gold_apply extends MyAsyPost<PostJson_gold_apply.Info> {

    public String userid;
    public String real_name;
    public String id_card;
    public String address;
    public String picurl;
    public String behind;
    public String region;
    public String region_id;

    public PostJson_gold_apply(String userid, String real_name,String id_card , String address, String pic1, String pic2,String reg,String regid, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.real_name = real_name;
        this.id_card = id_card;
        this.address = address;
        this.picurl = pic1;
        this.behind = pic2;
        this.region = reg;
        this.region_id = regid;
    }

    public static class Info {
        public String management;
        public String info ;
        public String message;
        public String ordernum;
    }

    /**
     * Only code "1" sets a TOAST. A code outside 1, 0, -1, -2 and -3 returns null, so null carries
     * no record of which code arrived.
     */
    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        if (message.equals("1")) {
            Info info = new Info();
            info.management = json.optString("management");
            // message is set from a literal equal to the code just matched, not read back from the
            // JSON.
            info.message="1";
            info.ordernum=json.optString("ordernum");
            TOAST = "添加成功";
            return info;
        } else if (message.equals("0")) {
            Info info = new Info();
            info.info = json.optString("info");
            info.message="0";
            return info;
        } else if(message.equals("-1")){
            Info info = new Info();
            info.info = json.optString("info");
            info.message="-1";
            return info;
        } else if(message.equals("-2")){
            Info info = new Info();
            info.info = json.optString("info");
            info.message="-2";
            return info;
        } else if(message.equals("-3")){
            Info info = new Info();
            info.info = json.optString("info");
            info.message="-3";
            return info;
        }
        return null;
    }

}
