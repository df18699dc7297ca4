/*
 * Pays out an order against the gold account, taking userid, ordernumber and password like the pay
 * request. parser returns a new Info only on code 1. Codes 0, -3, -5, -4 and -8 set a matching
 * TOAST and return null, and unlisted codes return null without changing TOAST. parser never fills
 * the banner, type, advert or recommend lists in Info, so a success result has four empty lists.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.bean.WaiMaiShangJiaListViewBean;
import com.zallevel.huilian.bean.WaiMaiShouyeBannerBean;
import com.zallevel.huilian.bean.WaiMaiShouyeTypeCarouseBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("json_gold_payOut.php")
public class PostJson_gold_payOut extends MyAsyPost<PostJson_gold_payOut.Info> {

    public String userid;
    public String ordernumber;
    public String password;


    public PostJson_gold_payOut(String userid, String ordernumber, String password,AsyCallBack<Info> back) {
        super(back);
        this.userid=userid;
        this.ordernumber=ordernumber;
        this.password=password;
    }

    public static class Info {
        public List<WaiMaiShouyeBannerBean> bannerLists = new ArrayList<>();
        public List<WaiMaiShouyeTypeCarouseBean> typeLists = new ArrayList<>();
        public List<Advertlist> advertLists = new ArrayList<>();
        public List<WaiMaiShangJiaListViewBean> recommendLists = new ArrayList<>();
    }

    /**
     * Plain id and picurl pair, used as the element type of advertLists.
     */
    public static class Advertlist {
        public String id;
        public String picurl;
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
            // Code -5 here reports that this month's gold spending is too low, not a low balance
            // as in the pay request.
            TOAST="本月黄金账户消费金额不足";
        }else if (message.equals("-4")){
            TOAST="订单信息错误";
        } else if (message.equals("-8")){
            TOAST="暂未开通黄金会员功能";
        }
        return null;
    }

}
