/*
 * Fetches one goods item's detail from api/api_goodinfo.php with paging arguments and maps it into
 * Info. On code 1 it copies twenty top-level string fields. Each piclist entry becomes a
 * banner-view bean holding only a picture URL, and each suggestlist entry becomes a review bean.
 * Code 0 sets a failure toast; it and any other code return null. Null checks in the loop
 * conditions let either array be missing.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.bean.WaiMaiShangPinPingJiaBean;
import com.zallevel.huilian.bean.WaiMaiShangPinXiangQingBannerViewBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyType;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/api_goodinfo.php")
public class PostJson_api_goodinfo extends WaiMaiMyAsyGet<PostJson_api_goodinfo.Info> {

    /**
     * The constructor takes these in a different order: goodid, userid, page, type, then uuid
     * last.
     */
    public String uuid,goodid, userid, page,type;

    public PostJson_api_goodinfo(String goodid, String userid, String page,String type, String uuid, AsyCallBack<Info> back) {
        super(back);
        this.uuid = uuid;
        this.goodid = goodid;
        this.userid = userid;
        this.page = page;
        this.type = type;

        // Inherited MAX_STALE mode with the limit from MyApplication.time; set after super() so it
        // replaces the base defaults.
        ASY_TYPE = AsyType.MAX_STALE;
        MAX_STALE = MyApplication.time;
    }

    @Override
    protected Info parser(JSONObject jo) {
        // A missing message reads as an empty string and matches no branch, giving null.
        String message = jo.optString("message");
        Info info = null;
        if (message.equals("1")) {
            TOAST = "获取成功";
            info = new Info();
            info.isopen = jo.optString("isopen");
            info.goodid = jo.optString("goodid");
            info.picurl = jo.optString("picurl");
            info.title = jo.optString("title");
            info.number = jo.optString("number");
            info.acount = jo.optString("acount");
            info.fenrun = jo.optString("fenrun");
            info.star = jo.optString("star");
            info.is_sell = jo.optString("is_sell");
            // nextpage and ispage are stored raw; deciding whether to request another page is left
            // to the caller.
            info.nextpage = jo.optString("nextpage");
            info.ispage = jo.optString("ispage");
            info.suggestnumber = jo.optString("suggestnumber");
            info.salenumber = jo.optString("salenumber");
            info.salesprice = jo.optString("salesprice");
            info.returnprice = jo.optString("returnprice");
            info.keywords = jo.optString("keywords");
            info.disprice = jo.optString("disprice");
            info.startprice = jo.optString("startprice");
            info.marketprice = jo.optString("marketprice");
            info.totlenumber = jo.optString("totlenumber");

            JSONArray piclist = jo.optJSONArray("piclist");
            for (int i = 0; piclist != null && i < piclist.length(); i++) {
                // Each bean is filled before add(), so no index bookkeeping is needed.
                WaiMaiShangPinXiangQingBannerViewBean banner = new WaiMaiShangPinXiangQingBannerViewBean();
                JSONObject recommendlistjson = piclist.optJSONObject(i);
                banner.picurl = recommendlistjson.optString("picurl");
                info.waiMaiShangPinXiangQingBannerViewBeans.add(banner);
            }

            // Whatever the variable name, suggestlist entries become WaiMaiShangPinPingJiaBean
            // reviews stored in bannerLists; the picture beans from piclist live in
            // waiMaiShangPinXiangQingBannerViewBeans.
            JSONArray bannerlist = jo.optJSONArray("suggestlist");
            for (int i = 0; bannerlist != null && i < bannerlist.length(); i++) {
                WaiMaiShangPinPingJiaBean bannerbean = new WaiMaiShangPinPingJiaBean();
                JSONObject bannerlistjson = bannerlist.optJSONObject(i);
                bannerbean.star = bannerlistjson.optString("star");
                bannerbean.posttime = bannerlistjson.optString("posttime");
                bannerbean.content = bannerlistjson.optString("content");
                bannerbean.name = bannerlistjson.optString("name");
                bannerbean.avatar = bannerlistjson.optString("avatar");
                bannerbean.userlevel = bannerlistjson.optString("userlevel");
                info.bannerLists.add(bannerbean);
            }
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }


        return info;
    }

    public static class Info {
        public String isopen, goodid, picurl, title, number, acount, fenrun, star, is_sell,
                nextpage, ispage, suggestnumber, salenumber, salesprice, returnprice,
                keywords, disprice, startprice, marketprice, totlenumber;
        /**
         * Both lists start empty and grow only on code 1, in reply array order.
         */
        public List<WaiMaiShangPinPingJiaBean> bannerLists = new ArrayList<>();
        public List<WaiMaiShangPinXiangQingBannerViewBean> waiMaiShangPinXiangQingBannerViewBeans = new ArrayList<>();
    }
}
