/*
 * Posts to json_orderpayacount.php for an order number, with a user id and password, and maps the
 * reply code to a toast. Only code 1 returns an Info, and it is empty. Codes 0, 2, 3 and -8 each
 * set their own toast and return null. Unknown codes return null and leave TOAST untouched.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_orderpayacount.php")
public class PostJson_Orderpayacount extends MyAsyPost<PostJson_Orderpayacount.Info> {

    /**
     * Stored from the constructor; unlike the cached reads, ASY_TYPE is left at its inherited
     * value here.
     */
    public String userid, ordernumber, password;

    public PostJson_Orderpayacount(String userid, String ordernumber, String password,
                                   AsyCallBack<PostJson_Orderpayacount.Info> back) {
        super(back);
        this.userid = userid;
        this.ordernumber = ordernumber;
        this.password = password;
    }

    @Override
    protected Info parser(JSONObject jo) {
        String message = jo.optString("message");
        Info info = null;
        if (message.equals("1")) {
            info = new Info();
            TOAST = "支付成功";
        }
        else if(message.equals("0")) {
            info = null;
            TOAST = "支付失败";
        }
        else if(message.equals("2")) {
            info = null;
            TOAST = "支付密码错误";
        }
        else if(message.equals("3")) {
            info = null;
            TOAST = "余额不足";
        }else if(message.equals("-8")) {
            info = null;
            TOAST = "暂未开通黄金会员功能";
        }

        return info;
    }

    public static class Info {

    }
}
