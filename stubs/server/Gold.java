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
            return Accounts.withdraw(b, p.get("userid"), p.get("password"), p.get("money"), "gold_coin",
                    p.get("bankid"), "3".equals(p.get("category")) ? "bank" : "account");
        });
    }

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
