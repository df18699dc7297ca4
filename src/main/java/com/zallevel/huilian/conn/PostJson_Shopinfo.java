/*
 * Fetches one shop's detail by GET from json_shopinfo.php. On code 1 it copies the top-level
 * fields into Info and builds goods and review lists. Each review may carry its own picture list,
 * which is parsed in a nested loop. Every array is null-checked, so a missing goodslist, saylist
 * or piclist just leaves that list empty. Code 0 sets a failure toast and returns null; unmatched
 * codes also return null, without a toast.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.bean.ShangJiaPingLunBean;
import com.zallevel.huilian.bean.ShangPinBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyType;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("json_shopinfo.php")
public class PostJson_Shopinfo extends MyAsyGet<PostJson_Shopinfo.Info> {

    public String shopid, userid;

    /**
     * userid is assigned after the cache settings; the order has no effect because parser reads
     * neither field.
     */
    public PostJson_Shopinfo(String shopid, String userid, AsyCallBack<Info> back) {
        super(back);
        this.shopid = shopid;

        // Inherited MAX_STALE mode, with the limit taken from MyApplication.time at construction.
        ASY_TYPE = AsyType.MAX_STALE;
        MAX_STALE = MyApplication.time;
        this.userid = userid;
    }

    @Override
    protected Info parser(JSONObject jo) {
        String message = jo.optString("message");
        Info info = null;
        if (message.equals("1")) {
            TOAST = "获取成功";
            info = new Info();
            // All values are kept as strings; iscollect, isappoint and the counts are not
            // interpreted here.
            info.shopid = jo.optString("shopid");
            info.title = jo.optString("title");
            info.picurl = jo.optString("picurl");
            info.start = jo.optString("start");
            info.zhekou = jo.optString("zhekou");
            info.typeinfo = jo.optString("typeinfo");
            info.salenumber = jo.optString("salenumber");
            info.content = jo.optString("content");
            info.description = jo.optString("description");
            info.address = jo.optString("address");
            info.mobile = jo.optString("mobile");
            info.goodsnumber = jo.optString("goodsnumber");
            info.saynumber = jo.optString("saynumber");
            info.iscollect = jo.optString("iscollect");
            info.picnumber = jo.optString("picnumber");
            info.isappoint = jo.optString("isappoint");
            info.shop_x = jo.optString("shop_x");
            info.shop_y = jo.optString("shop_y");

            JSONArray goodslist = jo.optJSONArray("goodslist");
            // The null check sits in the loop condition, so an absent goodslist skips the loop
            // instead of calling length() on null.
            for (int i = 0; goodslist != null && i < goodslist.length(); i++) {
                // Add-then-get(i) relies on goodsLists starting empty, so position i is always the
                // item just added.
                info.goodsLists.add(new ShangPinBean());
                JSONObject goodslistjson = goodslist.optJSONObject(i);
                info.goodsLists.get(i).id = goodslistjson.optString("id");
                info.goodsLists.get(i).picurl = goodslistjson.optString("picurl");
                info.goodsLists.get(i).title = goodslistjson.optString("title");
                info.goodsLists.get(i).service = goodslistjson.optString("service");
                // JSON keys differ from field names here: marketprice goes into markprice and
                // salesprice into saleprice.
                info.goodsLists.get(i).markprice = goodslistjson.optString("marketprice");
                info.goodsLists.get(i).saleprice = goodslistjson.optString("salesprice");
                info.goodsLists.get(i).salenumber = goodslistjson.optString("salenumber");
                info.goodsLists.get(i).profit = goodslistjson.optString("profit");
            }

            JSONArray saylist = jo.optJSONArray("saylist");
            for (int i = 0; saylist != null && i < saylist.length(); i++) {
                // Same add-then-get(i) pattern for reviews.
                info.sayLists.add(new ShangJiaPingLunBean());
                JSONObject saylistjson = saylist.optJSONObject(i);
                info.sayLists.get(i).userpic = saylistjson.optString("userpic");
                info.sayLists.get(i).username = saylistjson.optString("username");
                info.sayLists.get(i).userlevel = saylistjson.optString("userlevel");
                info.sayLists.get(i).start = saylistjson.optString("start");
                info.sayLists.get(i).posttime = saylistjson.optString("posttime");
                info.sayLists.get(i).info = saylistjson.optString("info");
                info.sayLists.get(i).recontent = saylistjson.optString("recontent");

                // Per-review pictures. j must match the position in this review's picLists, so
                // that list has to be empty when the bean is created.
                JSONArray piclist = saylistjson.optJSONArray("piclist");
                if(piclist != null ) {
                    for (int j = 0; j < piclist.length(); j++) {
                        info.sayLists.get(i).picLists.add(new ShangJiaPingLunBean.PicList());
                        JSONObject piclistjson = piclist.optJSONObject(j);
                        info.sayLists.get(i).picLists.get(j).pic = piclistjson.optString("pic");
                    }
                }

            }
        } else if (message.equals("0")) {
            // Failure only sets the toast; info stays null.
            TOAST = "获取失败";

        }

        return info;
    }

    /**
     * Response holder; goodsLists and sayLists start empty, so a code 1 reply without those arrays
     * still gives non-null lists.
     */
    public static class Info {

        public static class GoodsList {
            public String id, picurl, title, service, markprice, saleprice, salenumber, profit;
        }

        public static class SayList {
            public String userpic, username, userlevel, start, posttime, info, salenumber, profit;
            public List<PicList> picLists = new ArrayList<>();
        }

        public static class PicList {
            public String pic;
        }

        /**
         * Top-level shop fields, each filled from the reply key of the same name.
         */
        public String shopid, title, picurl, start, zhekou, typeinfo, salenumber,
                content, description, address, mobile, goodsnumber, saynumber, iscollect, picnumber,
                shop_x, shop_y, isappoint;

        public List<ShangPinBean> goodsLists = new ArrayList<>();
        public List<ShangJiaPingLunBean> sayLists = new ArrayList<>();
    }
}
