/*
 * Fetches json_index.php by GET for a location and area, and maps the reply into one Info holding
 * banner, type, advert and four shop lists. Only message code 1 builds an Info. That branch also
 * writes the reply's region value into the static MyApplication.region, so any code reading that
 * field sees the value from the last code 1 load. Code 0 sets a failure toast, and every other
 * code returns null without one. Requests use the inherited MAX_STALE mode, with the limit taken
 * from MyApplication.time.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.bean.ShangJiaBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyType;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("json_index.php")
public class PostJson_Index extends MyAsyGet<PostJson_Index.Info> {

    /**
     * Values kept on the request object; parser never reads them.
     */
    public String cityid, cityname, areaid, jingdu, weidu;

    /**
     * Argument order differs from field order: jingdu and weidu come first, so callers must pass
     * them before cityid or the values end up swapped.
     */
    public PostJson_Index(String jingdu, String weidu, String cityid, String cityname,
                          String areaid, AsyCallBack<Info> back) {
        super(back);
        this.cityid = cityid;
        this.cityname = cityname;
        this.areaid = areaid;
        this.jingdu = jingdu;
        this.weidu = weidu;

        // Replaces the inherited cache settings after super(); the stale limit is whatever
        // MyApplication.time holds when this request is built.
        ASY_TYPE = AsyType.MAX_STALE;
        MAX_STALE = MyApplication.time;
    }

    @Override
    protected Info parser(JSONObject jo) {
        // optString returns an empty string for a missing message, so the chain below needs no
        // null check and unmatched codes return null.
        String message = jo.optString("message");
        Info info = null;
        if (message.equals("1")) {
            TOAST = "获取成功";
            info = new Info();

            // Each list loop calls length() directly on the array it reads, so a code 1 reply
            // needs bannerlist, typelist, advertlist, recommendlist, likelist, newlist and
            // discountlist all present.
            JSONArray bannerlist = jo.optJSONArray("bannerlist");
            // Adds an empty item first and then fills it through get(i). This only lines up
            // because bannerLists starts empty, so for i = 2 the third added item is the one being
            // written.
            for (int i = 0; i < bannerlist.length(); i++) {
                info.bannerLists.add(new Info.BannerList());
                JSONObject bannerlistjson = bannerlist.optJSONObject(i);
                info.bannerLists.get(i).bid = bannerlistjson.optString("bid");
                info.bannerLists.get(i).picurl = bannerlistjson.optString("picurl");
                // type and the link fields are copied as raw strings; nothing here decides which
                // of shopid, goodid or wailian applies to a banner.
                info.bannerLists.get(i).type = bannerlistjson.optString("type");
                info.bannerLists.get(i).shopid = bannerlistjson.optString("shopid");
                info.bannerLists.get(i).goodid = bannerlistjson.optString("goodid");
                info.bannerLists.get(i).shoptype = bannerlistjson.optString("shoptype");
                info.bannerLists.get(i).shopzx = bannerlistjson.optString("shopzx");
                info.bannerLists.get(i).wailian = bannerlistjson.optString("wailian");
                info.bannerLists.get(i).title = bannerlistjson.optString("title");
            }

            // Only typeid, picurl and title are read, so a TypeList's shopid, goodid and shoptype
            // stay null.
            JSONArray typelist = jo.optJSONArray("typelist");
            for (int i = 0; i < typelist.length(); i++) {
                info.typeLists.add(new Info.TypeList());
                JSONObject typelistjson = typelist.optJSONObject(i);
                info.typeLists.get(i).typeid = typelistjson.optString("typeid");
                info.typeLists.get(i).picurl = typelistjson.optString("picurl");
                info.typeLists.get(i).title = typelistjson.optString("title");
            }

            // Same add-then-get(i) pattern. Advert entries also carry info and id, which
            // BannerList lacks.
            JSONArray advertlist = jo.optJSONArray("advertlist");
            for (int i = 0; i < advertlist.length(); i++) {
                info.advertLists.add(new Info.AdvertList());
                JSONObject advertlistjson = advertlist.optJSONObject(i);
                info.advertLists.get(i).info = advertlistjson.optString("info");
                info.advertLists.get(i).picurl = advertlistjson.optString("picurl");
                // As with banners, type is stored as given and not interpreted here.
                info.advertLists.get(i).type = advertlistjson.optString("type");
                info.advertLists.get(i).shopid = advertlistjson.optString("shopid");
                info.advertLists.get(i).goodid = advertlistjson.optString("goodid");
                info.advertLists.get(i).shoptype = advertlistjson.optString("shoptype");
                info.advertLists.get(i).shopzx = advertlistjson.optString("shopzx");
                info.advertLists.get(i).wailian = advertlistjson.optString("wailian");
                info.advertLists.get(i).title = advertlistjson.optString("title");
                info.advertLists.get(i).id = advertlistjson.optString("id");
            }

            // Recommended shops are read into the shared ShangJiaBean type. The like, new and
            // discount lists below use the same twelve keys.
            JSONArray recommendlist = jo.optJSONArray("recommendlist");
            for (int i = 0; i < recommendlist.length(); i++) {
                info.recommendLists.add(new ShangJiaBean());
                JSONObject recommendlistjson = recommendlist.optJSONObject(i);
                info.recommendLists.get(i).picurl = recommendlistjson.optString("picurl");
                info.recommendLists.get(i).shopid = recommendlistjson.optString("shopid");
                info.recommendLists.get(i).shopname = recommendlistjson.optString("shopname");
                info.recommendLists.get(i).salenumber = recommendlistjson.optString("salenumber");
                // start, zhekou and juli stay strings; no numeric parsing happens here, so any
                // formatting is left to whoever displays them.
                info.recommendLists.get(i).start = recommendlistjson.optString("start");
                info.recommendLists.get(i).typeinfo = recommendlistjson.optString("typeinfo");
                info.recommendLists.get(i).address = recommendlistjson.optString("address");
                info.recommendLists.get(i).shop_x = recommendlistjson.optString("shop_x");
                info.recommendLists.get(i).shop_y = recommendlistjson.optString("shop_y");
                info.recommendLists.get(i).isappoint = recommendlistjson.optString("isappoint");
                info.recommendLists.get(i).zhekou = recommendlistjson.optString("zhekou");
                info.recommendLists.get(i).juli = recommendlistjson.optString("juli");
            }

            // Same twelve-key mapping as recommendlist, into likeLists.
            JSONArray likelist = jo.optJSONArray("likelist");
            for (int i = 0; i < likelist.length(); i++) {
                info.likeLists.add(new ShangJiaBean());
                JSONObject likelistjson = likelist.optJSONObject(i);
                info.likeLists.get(i).picurl = likelistjson.optString("picurl");
                info.likeLists.get(i).shopid = likelistjson.optString("shopid");
                info.likeLists.get(i).shopname = likelistjson.optString("shopname");
                info.likeLists.get(i).salenumber = likelistjson.optString("salenumber");
                info.likeLists.get(i).start = likelistjson.optString("start");
                info.likeLists.get(i).typeinfo = likelistjson.optString("typeinfo");
                info.likeLists.get(i).address = likelistjson.optString("address");
                info.likeLists.get(i).shop_x = likelistjson.optString("shop_x");
                info.likeLists.get(i).shop_y = likelistjson.optString("shop_y");
                info.likeLists.get(i).isappoint = likelistjson.optString("isappoint");
                info.likeLists.get(i).zhekou = likelistjson.optString("zhekou");
                info.likeLists.get(i).juli = likelistjson.optString("juli");
            }

            // Same mapping again, into newLists.
            JSONArray newlist = jo.optJSONArray("newlist");
            for (int i = 0; i < newlist.length(); i++) {
                info.newLists.add(new ShangJiaBean());
                JSONObject newlistjson = newlist.optJSONObject(i);
                info.newLists.get(i).picurl = newlistjson.optString("picurl");
                info.newLists.get(i).shopid = newlistjson.optString("shopid");
                info.newLists.get(i).shopname = newlistjson.optString("shopname");
                info.newLists.get(i).salenumber = newlistjson.optString("salenumber");
                info.newLists.get(i).start = newlistjson.optString("start");
                info.newLists.get(i).typeinfo = newlistjson.optString("typeinfo");
                info.newLists.get(i).address = newlistjson.optString("address");
                info.newLists.get(i).shop_x = newlistjson.optString("shop_x");
                info.newLists.get(i).shop_y = newlistjson.optString("shop_y");
                info.newLists.get(i).isappoint = newlistjson.optString("isappoint");
                info.newLists.get(i).zhekou = newlistjson.optString("zhekou");
                info.newLists.get(i).juli = newlistjson.optString("juli");
            }

            // optInt gives 0 when region is absent or not a number. The result goes into the
            // static MyApplication.region, visible app-wide, and is written only on code 1.
            MyApplication.region = jo.optInt("region");

            // Same twelve-key mapping, into discountLists.
            JSONArray discountlist = jo.optJSONArray("discountlist");
            for (int i = 0; i < discountlist.length(); i++) {
                info.discountLists.add(new ShangJiaBean());
                JSONObject discountlistjson = discountlist.optJSONObject(i);
                info.discountLists.get(i).picurl = discountlistjson.optString("picurl");
                info.discountLists.get(i).shopid = discountlistjson.optString("shopid");
                info.discountLists.get(i).shopname = discountlistjson.optString("shopname");
                info.discountLists.get(i).salenumber = discountlistjson.optString("salenumber");
                info.discountLists.get(i).start = discountlistjson.optString("start");
                info.discountLists.get(i).typeinfo = discountlistjson.optString("typeinfo");
                info.discountLists.get(i).address = discountlistjson.optString("address");
                info.discountLists.get(i).shop_x = discountlistjson.optString("shop_x");
                info.discountLists.get(i).shop_y = discountlistjson.optString("shop_y");
                info.discountLists.get(i).isappoint = discountlistjson.optString("isappoint");
                info.discountLists.get(i).zhekou = discountlistjson.optString("zhekou");
                info.discountLists.get(i).juli = discountlistjson.optString("juli");
            }

        } else if (message.equals("0")) {
            // Code 0 only sets the toast; info stays null, as it does for any unmatched code.
            TOAST = "获取失败";
        }
        // Non-null only for code 1.
        return info;
    }

    /**
     * Result holder; parser only appends to its lists, in reply array order.
     */
    public static class Info {

        /**
         * One banner entry; every field is copied as a string from the key of the same name.
         */
        public static class BannerList {
            public String bid, picurl, type, shopid, goodid, shoptype, shopzx, wailian, title;
        }

        public static class TypeList {
            public String typeid, picurl, title, shopid, goodid, shoptype;
        }

        /**
         * Advert entry: the same link fields as BannerList, plus info and id.
         */
        public static class AdvertList {
            public String info, picurl, type, shopid, goodid, shoptype, shopzx, wailian, title, id;
        }

        public static class RecommendList {
            public String picurl, shopid, shopname, salenumber, start, typeinfo,
                    info, address, shop_x, shop_y, isappoint, goodid, shoptype, zhekou;
        }

        public static class LikeList {
            public String picurl, shopid, shopname, salenumber, start, typeinfo,
                    info, address, shop_x, shop_y, isappoint, goodid, shoptype, zhekou;
        }

        public static class NewList {
            public String picurl, shopid, shopname, salenumber, start, typeinfo,
                    info, address, shop_x, shop_y, isappoint, goodid, shoptype, zhekou;
        }

        public static class DiscountList {
            public String picurl, shopid, shopname, salenumber, start, typeinfo,
                    info, address, shop_x, shop_y, isappoint, goodid, shoptype, zhekou;
        }

        /**
         * Lists are created eagerly, so a code 1 Info never has null lists, even when a reply
         * array is empty.
         */
        public List<BannerList> bannerLists = new ArrayList<>();
        public List<TypeList> typeLists = new ArrayList<>();
        public List<AdvertList> advertLists = new ArrayList<>();
        /**
         * The four shop lists use ShangJiaBean, so a field added to that bean must be read in each
         * of the four shop loops before it appears here.
         */
        public List<ShangJiaBean> recommendLists = new ArrayList<>();
        public List<ShangJiaBean> likeLists = new ArrayList<>();
        public List<ShangJiaBean> newLists = new ArrayList<>();
        public List<ShangJiaBean> discountLists = new ArrayList<>();
    }
}
