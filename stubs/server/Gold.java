// Part of the stand-in backend: the gold membership and its account.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class Gold {

    static final int PAGE = 10;

    static void register(final Backend b) {
        b.on("json_gold_log.php", p -> {
            if (b.user(p.get("userid")) == null) {
                return Backend.msg(0);
            }
            JSONArray mine = b.rows("goldlog", "userid", p.get("userid"));
            JSONArray chosen = new JSONArray();
            for (int i = mine.length() - 1; i >= 0; i--) {
                JSONObject e = mine.getJSONObject(i);
                if ("2".equals(p.get("way")) || e.getString("way").equals(p.get("way"))) {
                    chosen.put(e);
                }
            }
            return page(chosen, p.get("page"), "data");
        });
        b.on("json_gold_withdrawal.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u != null && !"member".equals(u.optString("gold"))) {
                return Backend.msg(0);
            }
            boolean bank = "3".equals(p.get("category"));
            JSONObject r = Accounts.withdraw(b, p.get("userid"), p.get("password"), p.get("money"), "gold_coin",
                    p.get("bankid"), bank ? "bank" : "account");
            if (r.getString("message").equals("1")) {
                spent(b, u, Accounts.parse(p.get("money")), "金币提现", "T" + p.get("userid")
                        + System.currentTimeMillis(), bank ? b.find("banks", "bankid", p.get("bankid")) : null);
            }
            return r;
        });
    }

    static void membership(final Backend b) {
        b.on("json_gold.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(0);
            }
            String state = u.optString("gold");
            if (state.equals("member")) {
                JSONObject data = new JSONObject();
                for (String k : new String[]{"gold_coin", "gold_wallet", "title", "quota_month", "quota", "avatar"}) {
                    data.put(k, u.optString(k));
                }
                return Backend.msg(1).put("data", data);
            }
            return state.equals("applied") ? Backend.msg(2).put("data", b.db.getJSONArray("levels")) : Backend.msg(3);
        });
        b.on("json_region.php", p -> Backend.msg(1).put("data", b.rows("regions", "parent", p.get("region_id"))));
        b.on("json_gold_apply.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(0).put("info", "用户不存在");
            }
            if (!u.optString("gold", "none").equals("none")) {
                return Backend.msg(-1).put("info", "已经申请过黄金会员");
            }
            if (!String.valueOf(p.get("id_card")).matches("\\d{17}[\\dXx]|\\d{15}")) {
                return Backend.msg(-2).put("info", "身份证号码格式不正确");
            }
            if (Accounts.empty(p.get("picurl")) || Accounts.empty(p.get("behind"))
                    || b.find("regions", "id", p.get("region_id")) == null) {
                return Backend.msg(-3).put("info", "资料不完整");
            }
            String ordernum = "M" + p.get("userid") + System.currentTimeMillis();
            b.db.getJSONArray("applications").put(new JSONObject().put("userid", p.get("userid"))
                    .put("real_name", p.get("real_name")).put("id_card", p.get("id_card")).put("address", p.get("address"))
                    .put("region", p.get("region")).put("region_id", p.get("region_id"))
                    .put("picurl", p.get("picurl")).put("behind", p.get("behind")).put("ordernum", ordernum));
            u.put("gold", "applied");
            return Backend.msg(1).put("management", MANAGEMENT).put("ordernum", ordernum);
        });
        b.on("json_gold_level.php", p -> {
            if (b.user(p.get("userid")) == null) {
                return Backend.msg(0).put("info", "用户不存在");
            }
            JSONObject level = b.find("levels", "level", p.get("level"));
            if (level == null) {
                return Backend.msg(-1).put("info", "会员等级不存在");
            }
            if (!level.getString("money").equals(p.get("money"))) {
                return Backend.msg(-2).put("info", "充值金额不正确");
            }
            String ordernum = "L" + p.get("userid") + System.currentTimeMillis();
            b.db.getJSONArray("levelorders").put(new JSONObject().put("ordernum", ordernum)
                    .put("userid", p.get("userid")).put("level", p.get("level")).put("money", level.getString("money"))
                    .put("state", "待支付"));
            return Backend.msg(1).put("money", level.getString("money")).put("ordernum", ordernum);
        });
    }

    /** Adds a row of way 4 (支出) to the user's gold log for what took the amount; card is the withdrawal's card or null. */
    static void spent(Backend b, JSONObject u, double amount, String note, String ordernum, JSONObject card)
            throws Exception {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        b.db.getJSONArray("goldlog").put(new JSONObject().put("userid", u.getString("userid")).put("way", "4")
                .put("money", "-" + Backend.money(amount)).put("note", note).put("ordernum", ordernum)
                .put("posttime", today).put("month", today.substring(5, 7)).put("day", today.substring(8))
                .put("name", u.optString("name")).put("state", card == null ? "已到账" : "审核中")
                .put("bank", card == null ? "" : card.getString("banknumber"))
                .put("bankname", card == null ? "" : card.getString("bankname")));
    }

    /** The management fee of an application, in yuan. */
    static final String MANAGEMENT = "100.00";

    /** The page (from 1) of the rows, with ispage and nextpage. */
    static JSONObject page(JSONArray rows, String page, String key) throws Exception {
        int n = Math.max(1, (int) Accounts.parse(page));
        JSONArray out = new JSONArray();
        for (int i = (n - 1) * PAGE; i < Math.min(rows.length(), n * PAGE); i++) {
            out.put(rows.get(i));
        }
        boolean more = rows.length() > n * PAGE;
        return Backend.msg(1).put(key, out).put("ispage", more ? "1" : "0").put("nextpage", String.valueOf(n + 1));
    }
}
