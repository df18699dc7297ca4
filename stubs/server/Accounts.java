// Part of the stand-in backend: registration, login and the user's money.
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class Accounts {

    static void register(final Backend b) {
        b.on("json_regin.php", p -> {
            if (b.find("users", "mobile", p.get("mobile")) != null) {
                return Backend.msg(2);
            }
            String inviter = p.containsKey("invitemobile") ? p.get("invitemobile") : "";
            if (!inviter.isEmpty() && b.find("users", "mobile", inviter) == null) {
                return Backend.msg(3);
            }
            if (empty(p.get("mobile")) || empty(p.get("password"))) {
                return Backend.msg(0);
            }
            int id = b.nextId("users", "userid");
            b.db.getJSONArray("users").put(new JSONObject()
                    .put("userid", String.valueOf(id)).put("mobile", p.get("mobile"))
                    .put("name", p.get("name")).put("sex", p.get("sex"))
                    .put("password", p.get("password")).put("paypassword", "")
                    .put("type", p.get("type")).put("invitemobile", inviter)
                    .put("acount", "0.00").put("coin", "0").put("gold", "none"));
            return Backend.msg(1).put("userid", String.valueOf(id));
        });
        b.on("json_login.php", p -> {
            JSONObject u = b.find("users", "mobile", p.get("mobile"));
            if (u == null) {
                return Backend.msg(2);
            }
            if (!u.getString("password").equals(p.get("password"))) {
                return Backend.msg(3);
            }
            return Backend.msg(1).put("userid", u.getString("userid"));
        });
        b.on("json_mobile_huangjinpay.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(0);
            }
            if (!"member".equals(u.optString("gold"))) {
                return Backend.msg(7);
            }
            if (u.optString("paypassword").isEmpty()) {
                return Backend.msg(5);
            }
            if (!u.getString("paypassword").equals(p.get("password"))) {
                return Backend.msg(6);
            }
            if (!String.valueOf(p.get("mobile")).matches("1\\d{10}")) {
                return Backend.msg(3);
            }
            double amount = parse(p.get("acount"));
            if (amount <= 0) {
                return Backend.msg(4);
            }
            double wallet = u.getDouble("gold_wallet");
            if (wallet < amount) {
                return Backend.msg(0);
            }
            u.put("gold_wallet", Backend.money(wallet - amount));
            Gold.spent(b, u, amount, "手机充值 " + p.get("mobile"), "H" + u.getString("userid")
                    + System.currentTimeMillis(), null);
            return Backend.msg(1);
        });
    }

    static void wallet(final Backend b) {
        b.on("json_checkusertype.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(2);
            }
            String field = "2".equals(p.get("type")) ? "paypassword" : "password";
            return Backend.msg(u.optString(field).isEmpty() ? 0 : 1);
        });
        b.on("json_userwallet.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(0);
            }
            return Backend.msg(1).put("acount", u.getString("acount")).put("coin", u.getString("coin"))
                    .put("banknumber", String.valueOf(b.rows("banks", "userid", p.get("userid")).length()));
        });
        b.on("json_userbank.php", p -> b.user(p.get("userid")) == null ? Backend.msg(0)
                : Backend.msg(1).put("data", b.rows("banks", "userid", p.get("userid"))));
        b.on("json_banddelete.php", p -> {
            JSONObject card = b.find("banks", "bankid", p.get("bankid"));
            if (card == null || !card.getString("userid").equals(p.get("userid"))) {
                return Backend.msg(0);
            }
            b.remove("banks", card);
            return Backend.msg(1);
        });
        b.on("json_cointomoney.php", p -> withdraw(b, p.get("userid"), p.get("password"), p.get("money"), "coin",
                p.get("bankid"), "bank"));
    }

    /** Growth needed for each level. */
    static final int[] LEVELS = {100, 300, 600, 1000, 2000, 5000, 10000};

    static void profile(final Backend b) {
        b.on("json_levelvalue.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(0);
            }
            int growth = u.optInt("growth");
            int next = LEVELS[LEVELS.length - 1];
            for (int level : LEVELS) {
                if (level > growth) {
                    next = level;
                    break;
                }
            }
            return Backend.msg(1).put("username", nick(u)).put("mynumber", String.valueOf(growth))
                    .put("totalnumber", String.valueOf(next)).put("range", "距离下一等级还需" + Math.max(0, next - growth) + "成长值")
                    .put("passwordtype", flag(u, "password")).put("paytype", flag(u, "paypassword"))
                    .put("avatartype", flag(u, "avatar")).put("usernametype", flag(u, "nick"));
        });
        b.on("json_userpic.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            byte[] image;
            try {
                image = java.util.Base64.getMimeDecoder().decode(String.valueOf(p.get("picurl")));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (u == null || image.length == 0) {
                return Backend.msg(0);
            }
            String path = "upload/avatar" + u.getString("userid") + "_" + System.currentTimeMillis() + ".jpg";
            b.images.put(path, image);
            u.put("avatar", path);
            return Backend.msg(1);
        });
        b.on("json_usercode.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(0);
            }
            String path = "upload/code" + u.getString("userid") + ".png";
            b.images.put(path, qr("http://invite.example/mobile/regist.php?invitemobile=" + u.getString("mobile")));
            return Backend.msg(1).put("picurl", u.optString("avatar")).put("name", nick(u))
                    .put("sex", u.optString("sex")).put("codepicurl", path);
        });
        b.on("json_fans.php", p -> {
            JSONObject u = b.user(p.get("userid"));
            if (u == null) {
                return Backend.msg(0);
            }
            JSONArray invited = b.rows("users", "invitemobile", u.getString("mobile"));
            int users = 0, shops = 0;
            for (int i = 0; i < invited.length(); i++) {
                if (invited.getJSONObject(i).optString("type").equals("2")) {
                    shops++;
                } else {
                    users++;
                }
            }
            return Backend.msg(1).put("usernumber", String.valueOf(users)).put("shopnumber", String.valueOf(shops));
        });
    }

    /** A PNG of the QR code of the text. */
    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                image.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String nick(JSONObject u) {
        return u.optString("nick").isEmpty() ? u.optString("name") : u.optString("nick");
    }

    private static String flag(JSONObject u, String field) {
        return u.optString(field).isEmpty() ? "0" : "1";
    }

    /**
     * Takes money off the user's field (coin or gold_coin) after the pay-password, minimum and
     * balance checks; "bank" records a pending withdrawal to the user's card, "account" adds it
     * to the account balance.
     */
    static JSONObject withdraw(Backend b, String userid, String password, String money, String field,
                               String bankid, String to) throws Exception {
        JSONObject u = b.user(userid);
        if (u == null) {
            return Backend.msg(3);
        }
        if (u.optString("paypassword").isEmpty() || !u.getString("paypassword").equals(password)) {
            return Backend.msg(-3);
        }
        double amount = parse(money);
        if (amount < 100) {
            return Backend.msg(5);
        }
        double held = u.getDouble(field);
        if (held < amount) {
            return Backend.msg(-5);
        }
        if (to.equals("bank")) {
            JSONObject card = b.find("banks", "bankid", bankid);
            if (card == null || !card.getString("userid").equals(userid)) {
                return Backend.msg(0);
            }
            b.db.getJSONArray("withdrawals").put(new JSONObject().put("userid", userid)
                    .put("bankid", bankid).put("money", Backend.money(amount)).put("state", "审核中"));
        } else {
            u.put("acount", Backend.money(u.getDouble("acount") + amount));
        }
        u.put(field, Backend.money(held - amount));
        return Backend.msg(1);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return -1;
        }
    }
}
