/*
 * Fetches a user's bank cards from json_userbank.php and turns the reply's data array into Bank
 * items, the type WoDeYinHangKaListViewAdapter binds.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@HttpInlet("json_userbank.php")
public class PostJson_Userbank extends MyAsyGet<PostJson_Userbank.Info> {

    public String userid;

    public PostJson_Userbank(String userid, AsyCallBack<Info> back) {
        super(back);
        this.userid = userid;
    }

    public static class Info {
        public List<Bank> bankLists = new ArrayList<Bank>();
    }

    /** 银行卡 */
    public static class Bank {
        public String bankid, bankname, banknumber;
    }

    @Override
    protected Info parser(JSONObject json) {
        // Success leaves TOAST unset; any other message sets 获取失败 and returns null.
        if (json.optString("message").equals("1")) {
            Info info = new Info();
            JSONArray data = json.optJSONArray("data");
            // A message of "1" is expected with a data array; each element gives one Bank in reply
            // order, with absent fields becoming "" through optString.
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.optJSONObject(i);
                Bank bank = new Bank();
                bank.bankid = o.optString("bankid");
                bank.bankname = o.optString("bankname");
                bank.banknumber = o.optString("banknumber");
                info.bankLists.add(bank);
            }
            return info;
        }
        TOAST = "获取失败";
        return null;
    }
}
