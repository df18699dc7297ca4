/*
 * Submits a gold withdrawal of money to the account bankid, checked with password and labelled
 * with category. parser returns an empty Info only on code 1, after setting a submitted-for-review
 * TOAST. Codes 0, -3, 3, -5 and 5 each set their own TOAST and return null; 3 and -3, and 5 and
 * -5, are separate cases. Any other code returns null with TOAST unchanged.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_gold_withdrawal.php")
public class PostJson_gold_withdrawal extends MyAsyPost<PostJson_gold_withdrawal.Info> {

    public String userid;
    public String category;
    public String money;
    public String password;
    public String bankid;

    public PostJson_gold_withdrawal(String userid, String category, String money, String password, String bankid, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
        this.category = category;
        this.money = money;
        this.password = password;
        this.bankid =bankid;
    }

    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        if (message.equals("1")) {
            TOAST = "提交成功,等待审核";
            Info info = new Info();
            return info;
        } else if (message.equals("0")) {
            TOAST = "提交失败";
        } else if (message.equals("-3")) {
            TOAST = "支付密码错误";
        } else if (message.equals("3")) {
            TOAST = "用户不存在";
        } else if (message.equals("-5")) {
            TOAST = "金币不足";
        } else if (message.equals("5")) {
            // Code 5 reports an amount below 100; that limit is applied by the server, since
            // nothing here compares money.
            TOAST = "提现金额不得小于100";
        }
        return null;
    }

}
