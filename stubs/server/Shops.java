// Part of the stand-in backend: merchants, their goods and reviews, and favourites.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Shops {

    static void register(final Backend b) {
        b.on("json_shopinfo.php", p -> {
            JSONObject shop = b.find("shops", "shopid", p.get("shopid"));
            if (shop == null) {
                return Backend.msg(0);
            }
            JSONArray goods = b.rows("goods", "shopid", shop.getString("shopid"));
            JSONArray says = b.rows("says", "shopid", shop.getString("shopid"));
            JSONObject answer = Backend.msg(1);
            for (String k : new String[]{"shopid", "title", "picurl", "start", "zhekou", "typeinfo", "salenumber",
                    "content", "description", "address", "mobile", "picnumber", "isappoint", "shop_x", "shop_y"}) {
                answer.put(k, shop.optString(k));
            }
            return answer.put("goodslist", goods).put("saylist", says)
                    .put("goodsnumber", String.valueOf(goods.length()))
                    .put("saynumber", String.valueOf(says.length()))
                    .put("iscollect", collect(b, p.get("userid"), shop.getString("shopid")) == null ? "0" : "1");
        });
        b.on("json_collectadd.php", p -> {
            if (b.user(p.get("userid")) == null || b.find("shops", "shopid", p.get("shopid")) == null) {
                return Backend.msg(0);
            }
            if (collect(b, p.get("userid"), p.get("shopid")) == null) {
                b.db.getJSONArray("collects").put(new JSONObject().put("id", String.valueOf(b.nextId("collects", "id")))
                        .put("type", p.get("type")).put("userid", p.get("userid")).put("shopid", p.get("shopid")));
            }
            return Backend.msg(1);
        });
        b.on("json_collectdelete.php", p -> {
            JSONObject c = Accounts.empty(p.get("id")) ? collect(b, p.get("userid"), p.get("shopid"))
                    : b.find("collects", "id", p.get("id"));
            if (c == null || !c.getString("userid").equals(p.get("userid"))) {
                return Backend.msg(0);
            }
            b.remove("collects", c);
            return Backend.msg(1);
        });
    }

    static void home(final Backend b) {
        b.on("json_index.php", p -> {
            JSONObject city = city(b, p.get("cityid"), p.get("cityname"));
            if (city == null) {
                return Backend.msg(0);
            }
            JSONArray recommend = new JSONArray(), like = new JSONArray(), discount = new JSONArray();
            List<JSONObject> newest = new ArrayList<JSONObject>();
            JSONArray shops = b.rows("shops", "cityid", city.getString("cityid"));
            for (int i = 0; i < shops.length(); i++) {
                JSONObject s = shops.getJSONObject(i);
                if (!Accounts.empty(p.get("areaid")) && !s.getString("areaid").equals(p.get("areaid"))) {
                    continue;
                }
                JSONObject row = new JSONObject().put("shopname", s.getString("title"))
                        .put("juli", distance(p.get("jingdu"), p.get("weidu"), s)).put("posttime", s.getString("posttime"));
                for (String k : new String[]{"picurl", "shopid", "salenumber", "start", "typeinfo", "address",
                        "shop_x", "shop_y", "isappoint", "zhekou"}) {
                    row.put(k, s.getString(k));
                }
                newest.add(row);
                if (s.optString("recommend").equals("1")) {
                    recommend.put(row);
                }
                if (s.optString("like").equals("1")) {
                    like.put(row);
                }
                if (!s.getString("zhekou").equals("10")) {
                    discount.put(row);
                }
            }
            Collections.sort(newest, (x, y) -> y.optString("posttime").compareTo(x.optString("posttime")));
            return Backend.msg(1).put("bannerlist", b.db.getJSONArray("banners")).put("typelist", b.db.getJSONArray("types"))
                    .put("advertlist", b.db.getJSONArray("adverts")).put("recommendlist", recommend).put("likelist", like)
                    .put("newlist", new JSONArray(newest)).put("discountlist", discount).put("region", city.getInt("region"));
        });
        b.on("json_getarea.php", p -> {
            JSONObject city = city(b, p.get("cityid"), p.get("cityname"));
            return city == null ? Backend.msg(0) : Backend.msg(1).put("arealist", b.rows("areas", "cityid", city.getString("cityid")));
        });
    }

    /** The city by its id, else by its name. */
    static JSONObject city(Backend b, String cityid, String cityname) {
        return Accounts.empty(cityid) ? b.find("cities", "cityname", cityname) : b.find("cities", "cityid", cityid);
    }

    /** The distance from the position (longitude, latitude) to the shop, as "350m" or "1.2km". */
    static String distance(String jingdu, String weidu, JSONObject shop) {
        double lng1 = Math.toRadians(Accounts.parse(jingdu)), lat1 = Math.toRadians(Accounts.parse(weidu));
        double lng2 = Math.toRadians(shop.optDouble("shop_x")), lat2 = Math.toRadians(shop.optDouble("shop_y"));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
        double meters = 2 * 6371000 * Math.asin(Math.sqrt(h));
        return meters < 1000 ? Math.round(meters) + "m" : String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /** The user's favourite of the shop, or null. */
    static JSONObject collect(Backend b, String userid, String shopid) {
        JSONArray mine = b.rows("collects", "userid", userid);
        for (int i = 0; i < mine.length(); i++) {
            if (mine.optJSONObject(i).optString("shopid").equals(shopid)) {
                return mine.optJSONObject(i);
            }
        }
        return null;
    }
}
