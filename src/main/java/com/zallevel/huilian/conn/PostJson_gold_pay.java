/*
 * Pays an order from the gold account, given userid, ordernumber and password. parser returns an
 * empty Info only on code 1, so a non-null result is itself the success signal. Codes 0, -3, -5
 * and -8 each set their own TOAST text and return null. An unlisted code returns null and leaves
 * TOAST as it was.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("json_gold_pay.php")
public class PostJson_gold_pay extends MyAsyPost<PostJson_gold_pay.Info> {

    public String userid;
    public String ordernumber;
    public String password;


    public PostJson_gold_pay(String userid, String ordernumber, String password,AsyCallBack<Info> back) {
        super(back);
        this.userid=userid;
        this.ordernumber=ordernumber;
        this.password=password;
    }

    /**
     * Has no fields, because success is signalled by the object being non-null.
     */
    public static class Info {
    }

    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        if (message.equals("1")) {
            TOAST="支付成功";
            Info info = new Info();
            return info;
        } else if (message.equals("0")){
            TOAST="参数不完整";
        }else if (message.equals("-3")){
            TOAST="支付密码错误";
        }else if (message.equals("-5")){
            TOAST="余额不足";
        }else if (message.equals("-8")){
            TOAST="暂未开通黄金会员功能";
        }
        return null;
    }

}
