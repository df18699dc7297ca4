/*
 * Fetches one page of a user's gold account log, filtered by way and paged by page. The
 * constructor also selects the MAX_STALE async type limited by MyApplication.time. On message "1",
 * parser copies ispage and nextpage and turns each "data" entry into a FeiYongMingXiBean, keeping
 * server order. Message "0" sets the failure TOAST; any code other than "1" returns null.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.bean.FeiYongMingXiBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyType;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("json_gold_log.php")
public class PostJson_gold_log extends MyAsyGet<PostJson_gold_log.Info> {

    public String userid;
    public String way;
    public String page;


    public PostJson_gold_log(String userid, String way, String page, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.way = way;
        this.page = page;
        ASY_TYPE = AsyType.MAX_STALE;
        MAX_STALE = MyApplication.time;
    }

    public static class Info {
        public List<FeiYongMingXiBean> orderLists = new ArrayList<>();
        public String ispage;
        public String nextpage;
        public String info;
    }

    public static class Advertlist {
        public String id;
        public String picurl;
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        if (message.equals("1")) {
            Info info = new Info();
            JSONArray data = json.optJSONArray("data");
            info.ispage = json.optString("ispage");
            info.nextpage = json.optString("nextpage");

            // Example: a "data" array of three records gives orderLists of size three in the same
            // order. An empty array gives an Info with an empty list, not null.
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.optJSONObject(i);

                FeiYongMingXiBean bean = new FeiYongMingXiBean();
                bean.money=o.optString("money");
                bean.note=o.optString("note");
                bean.ordernum=o.optString("ordernum");
                bean.posttime=o.optString("posttime");
                bean.bank=o.optString("bank");
                bean.bankname=o.optString("bankname");
                bean.name=o.optString("name");
                bean.state=o.optString("state");
                // Month and day arrive as separate strings and are stored in yue and ri, next to
                // the full posttime.
                bean.yue = o.optString("month");
                bean.ri = o.optString("day");

                info.orderLists.add(bean);
            }

            return info;
        } else if (message.equals("0")) {
            TOAST = "设置失败";
        }
        return null;
    }
}
