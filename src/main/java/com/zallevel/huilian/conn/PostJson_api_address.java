/*
 * Fetches one page of a user's delivery addresses. parser turns a reply whose message is "1" into
 * an Info that holds the two paging strings and one DiZhiListViewBean per entry of list. Any other
 * reply sets the failure toast and yields null.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.bean.DiZhiListViewBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表, paged.
 */
@HttpInlet("api/api_address.php")
public class PostJson_api_address extends WaiMaiMyAsyGet<PostJson_api_address.Info> {

    public String userid, page;

    public PostJson_api_address(String userid, String page, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.page = page;
    }

    public static class Info {
        /**
         * Starts empty, so an Info always has a list to add to, and a reply with an empty list
         * gives an empty bannerLists.
         */
        public List<DiZhiListViewBean> bannerLists = new ArrayList<DiZhiListViewBean>();
        /**
         * Kept as the raw strings the server sent, "" when a key is missing.
         */
        public String ispage, nextpage;
    }

    @Override
    protected Info parser(JSONObject json) {
        if (json.optString("message").equals("1")) {
            TOAST = "获取成功";
            Info info = new Info();
            info.ispage = json.optString("ispage");
            info.nextpage = json.optString("nextpage");
            JSONArray list = json.optJSONArray("list");
            // Entries are added in reply order, so bannerLists keeps the server's ordering. Each
            // bean takes its seven fields from the keys of the same names.
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                DiZhiListViewBean bean = new DiZhiListViewBean();
                bean.id = o.optString("id");
                bean.name = o.optString("name");
                bean.mobile = o.optString("mobile");
                bean.address = o.optString("address");
                bean.jingdu = o.optString("jingdu");
                bean.weidu = o.optString("weidu");
                bean.isdefault = o.optString("isdefault");
                info.bannerLists.add(bean);
            }
            return info;
        }
        TOAST = "获取失败";
        return null;
    }
}
