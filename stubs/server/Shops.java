// Part of the stand-in backend: merchants, their goods and reviews, and favourites.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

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
