// Part of the stand-in backend: scanned in-store orders and takeout orders, and their payment.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

final class Orders {

    static void register(final Backend b) {
        b.on("json_orderpayinfo.php", p -> {
            JSONObject o = b.find("storeorders", "ordernumber", p.get("ordernumber"));
            if (o == null) {
                return Backend.msg(2);
            }
            if (!o.getString("state").equals("unpaid")) {
                return Backend.msg(3);
            }
            return Backend.msg(1).put("ordernumber", o.getString("ordernumber")).put("posttime", o.getString("posttime"))
                    .put("shoptitle", o.getString("shoptitle")).put("acount", o.getString("acount"))
                    .put("profit", o.getString("profit"));
        });
        b.on("json_orderpayacount.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            JSONObject o = b.find("storeorders", "ordernumber", p.get("ordernumber"));
            if (u == null || o == null || !o.getString("state").equals("unpaid")) {
                return Backend.msg(0);
            }
            if (!password(u, p)) {
                return Backend.msg(2);
            }
            return take(u, "acount", o.getDouble("acount")) ? paid(o, u) : Backend.msg(3);
        });
        b.on("json_gold_pay.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            JSONObject o = b.find("storeorders", "ordernumber", p.get("ordernumber"));
            if (u == null || o == null || !o.getString("state").equals("unpaid")) {
                return Backend.msg(0);
            }
            if (!"member".equals(u.optString("gold"))) {
                return Backend.msg(-8);
            }
            if (!password(u, p)) {
                return Backend.msg(-3);
            }
            if (!take(u, "gold_wallet", o.getDouble("acount"))) {
                return Backend.msg(-5);
            }
            Gold.spent(b, u, o.getDouble("acount"), o.getString("shoptitle"), o.getString("ordernumber"), null);
            return paid(o, u);
        });
        b.on("api_orderlist.php", p -> {
            JSONArray mine = b.rows("takeouts", "userid", p.get("userid"));
            JSONArray shown = new JSONArray();
            for (int i = mine.length() - 1; i >= 0; i--) {
                if (!mine.getJSONObject(i).optBoolean("deleted")) {
                    shown.put(mine.getJSONObject(i));
                }
            }
            return Gold.page(shown, p.get("page"), "list");
        });
        b.on("api_ordercancel.php", p -> {
            JSONObject o = takeout(b, p.get("userid"), "orderid", p.get("orderid"));
            return change(o, "1", "-10");
        });
        b.on("api_orderdeleted.php", p -> {
            JSONObject o = takeout(b, p.get("userid"), "orderid", p.get("orderid"));
            if (o == null || !Arrays.asList("4", "5", "7", "8", "-10").contains(o.getString("checkinfo"))) {
                return Backend.msg(0);
            }
            o.put("deleted", true);
            return Backend.msg(1);
        });
        b.on("api_confirm.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(0);
            }
            if (!password(u, p)) {
                return Backend.msg(-3);
            }
            JSONObject o = takeout(b, p.get("userid"), "ordernumber", p.get("ordernumber"));
            return change(o, "3 8", "4");
        });
        b.on("api_balancepay.php", p -> payTakeout(b, p, takeout(b, p.get("userid"), "orderid", p.get("orderid")),
                false));
        b.on("json_gold_payOut.php", p -> payTakeout(b, p, takeout(b, p.get("userid"), "ordernumber",
                p.get("ordernumber")), true));
    }

    static void addresses(final Backend b) {
        b.on("api_address.php", p -> {
            JSONArray mine = b.rows("addresses", "userid", p.get("userid"));
            return Gold.page(mine, p.get("page"), "list");
        });
        b.on("api_address_set.php", p -> {
            JSONObject chosen = b.find("addresses", "id", p.get("id"));
            if (chosen == null || !chosen.getString("userid").equals(p.get("userid"))) {
                return Backend.msg(0);
            }
            JSONArray mine = b.rows("addresses", "userid", p.get("userid"));
            for (int i = 0; i < mine.length(); i++) {
                mine.getJSONObject(i).put("isdefault", mine.getJSONObject(i) == chosen ? "1" : "0");
            }
            return Backend.msg(1);
        });
    }

    /** Pays a takeout order waiting for payment from the balance, or from the gold account's month quota. */
    private static JSONObject payTakeout(Backend b, Map<String, String> p, JSONObject o, boolean gold) throws Exception {
        JSONObject u = b.user(p.get("userid"));
        if (u == null || Accounts.empty(p.get("password"))) {
            return Backend.msg(0);
        }
        if (gold && !"member".equals(u.optString("gold"))) {
            return Backend.msg(-8);
        }
        if (!password(u, p)) {
            return Backend.msg(-3);
        }
        if (o == null || !o.getString("checkinfo").equals("1")) {
            return Backend.msg(-4);
        }
        double amount = o.getDouble("account");
        if (gold) {
            if (u.getDouble("quota") < amount || u.getDouble("gold_wallet") < amount) {
                return Backend.msg(-5);
            }
            take(u, "quota", amount);
            take(u, "gold_wallet", amount);
            Gold.spent(b, u, amount, o.getString("title"), o.getString("ordernumber"), null);
        } else if (!take(u, "acount", amount)) {
            return Backend.msg(-5);
        }
        o.put("checkinfo", "2");
        return Backend.msg(1);
    }

    private static boolean password(JSONObject u, Map<String, String> p) {
        return !u.optString("paypassword").isEmpty() && u.optString("paypassword").equals(p.get("password"));
    }

    /** Takes the amount off the user's field when it holds enough. */
    private static boolean take(JSONObject u, String field, double amount) throws Exception {
        double held = u.getDouble(field);
        if (held < amount) {
            return false;
        }
        u.put(field, Backend.money(held - amount));
        return true;
    }

    private static JSONObject paid(JSONObject order, JSONObject u) throws Exception {
        order.put("state", "paid").put("payer", u.getString("userid"));
        return Backend.msg(1);
    }

    /** The user's takeout order whose field has the value, or null. */
    private static JSONObject takeout(Backend b, String userid, String field, String value) {
        JSONObject o = b.find("takeouts", field, value);
        return o == null || !o.optString("userid").equals(userid) || o.optBoolean("deleted") ? null : o;
    }

    /** Moves the order from one of the states to the next one. */
    private static JSONObject change(JSONObject o, String from, String to) throws Exception {
        if (o == null || !Arrays.asList(from.split(" ")).contains(o.getString("checkinfo"))) {
            return Backend.msg(0);
        }
        o.put("checkinfo", to);
        return Backend.msg(1);
    }
}
