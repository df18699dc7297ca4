/*
 * Requests one page of a user's orders and parses them into list beans. The constructor stores
 * userid and page, then selects the MAX_STALE async type limited by MyApplication.time. On message
 * "1", parser copies the paging values ispage and nextpage. It turns each "list" entry into a
 * WaiMaiDingDanListViewBean and maps that entry's "orderlist" array into goodlist objects added to
 * the bean. Message "0" only sets the failure TOAST, and every result other than "1" is null.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.bean.WaiMaiDingDanListViewBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyType;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/api_orderlist.php")
public class PostJson_api_orderlist extends WaiMaiMyAsyGet<PostJson_api_orderlist.Info> {

    public String userid;
    public String page;


    public PostJson_api_orderlist(String userid,String page, AsyCallBack<Info> back) {
        super(back);
        this.userid=userid;
        ASY_TYPE = AsyType.MAX_STALE;
        MAX_STALE = MyApplication.time;
        this.page=page;
    }

    public static class Info {
        public List<WaiMaiDingDanListViewBean> orderLists = new ArrayList<>();
        public String ispage;
        public String nextpage;
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        if (message.equals("1")) {
            TOAST = "获取成功";
            Info info = new Info();
            // ispage and nextpage are copied as raw strings, with no parsing or checks.
            info.ispage=json.optString("ispage");
            info.nextpage=json.optString("nextpage");
            JSONArray bannerlistjson=json.optJSONArray("list");
            for (int i = 0; i < bannerlistjson.length(); i++) {
                WaiMaiDingDanListViewBean bean = new WaiMaiDingDanListViewBean();
                JSONObject o=bannerlistjson.optJSONObject(i);

                bean.orderid=o.optString("orderid");
                // Server keys and bean fields differ here: "ordernumber" fills idordernumber and
                // "posttime" fills ordertime.
                bean.idordernumber=o.optString("ordernumber");
                bean.ordertime=o.optString("posttime");
                bean.checkinfo=o.optString("checkinfo");
                bean.avatar=o.optString("avatar");
                bean.title=o.optString("title");
                bean.keywords=o.optString("keywords");
                bean.number=o.optString("number");
                bean.account=o.optString("account");
                bean.fenrun=o.optString("fenrun");

                // Each order's goods stay nested under its own bean. For example, two orders with
                // 2 and 1 goods give two beans whose orderlist sizes are 2 and 1. bean.orderlist
                // must already be a list when the bean is created, since add is called on it
                // directly.
                JSONArray jsonArray=o.optJSONArray("orderlist");
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jo=jsonArray.optJSONObject(k);
                    goodlist b=new goodlist();
                    b.number=jo.optString("number");
                    b.title=jo.optString("title");
                    b.goodid=jo.optString("goodid");
                    bean.orderlist.add(b);

                }

                info.orderLists.add(bean);
            }

            return info;
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }
        return null;
    }

    /**
     * Goods line inside one order; parser fills number, title and goodid.
     */
    public static class goodlist {
        public String number;
        public String title;
        public String pid;
        public String goodid;
        public String salesprice;
    }

}
