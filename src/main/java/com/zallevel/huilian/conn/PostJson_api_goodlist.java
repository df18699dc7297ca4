/*
 * Fetches a shop's goods list and flattens it into one list for a sectioned menu. The constructor
 * stores shopid, userid and uuid, then selects the MAX_STALE async type with MyApplication.time as
 * its limit. When message is "1", parser copies shop-level values into Info. It then turns each
 * item in each group's "classlist" into one MenuItemBean, tagged with its group's classid,
 * classname and a running section index. The static getListMenu is a separate helper that uses
 * none of the request fields.
 */
package com.zallevel.huilian.conn;

import android.util.Log;

import com.zallevel.huilian.MyApplication;
import com.zallevel.huilian.bean.MenuItemBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyType;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("api/api_goodlist.php")
public class PostJson_api_goodlist extends WaiMaiMyAsyGet<PostJson_api_goodlist.Info> {

    public String shopid;
    public String userid;
    public String uuid;

    /**
     * shopid stays on the instance because parser copies it into every bean's shopids.
     */
    public PostJson_api_goodlist(String shopid, String userid, String uuid, AsyCallBack<Info> back) {
        super(back);
        this.shopid=shopid;
        this.userid=userid;
        this.uuid=uuid;
        ASY_TYPE = AsyType.MAX_STALE;
        MAX_STALE = MyApplication.time;
    }

    public static class Info {
        public List<MenuItemBean> classLists = new ArrayList<>();
        public String startprice ;
        public String disprice ;
        public String zongshu;
        public String shangjiajiage ;
        public String isopen ;
    }

    /**
     * Example: a "list" of two groups, the first with three items and the second with two, gives
     * five beans in that order with menuSection 0,0,0,1,1. Message "0" sets the failure TOAST
     * before returning null; any other value returns null and leaves TOAST unchanged.
     */
    @Override
    protected Info parser(JSONObject json) {
        String message = json.optString("message");
        if (message.equals("1")) {
            TOAST = "获取成功";

            Info info = new Info();
            info.startprice=json.optString("startprice");
            info.disprice=json.optString("disprice");
            // Key names differ from field names here: zongshu is read from "number" and
            // shangjiajiage from "account".
            info.zongshu=json.optString("number");
            info.shangjiajiage=json.optString("account");
            info.isopen=json.optString("isopen");
            JSONArray classlist=json.optJSONArray("list");

            // count is the section index. It goes up once per group even when that group's
            // classlist is empty, so section numbers follow group positions, not the count of
            // non-empty groups.
            int count=0;
            for (int i = 0; i < classlist.length(); i++) {
                JSONObject jo=classlist.optJSONObject(i);

                JSONArray list=jo.optJSONArray("classlist");
                for (int j = 0; j < list.length(); j++) {
                    MenuItemBean Bean = new MenuItemBean();
                    JSONObject o=list.optJSONObject(j);

                    Bean.id=o.optString("id");
                    Bean.title=o.optString("title");
                    Bean.picurl=o.optString("picurl");
                    Bean.salesprice=o.optString("salesprice");
                    Bean.marketprice=o.optString("marketprice");
                    Bean.salesnumber=o.optString("salesnumber");
                    Bean.enumber=o.optString("enumber");
                    Bean.star=o.optString("star");
                    Bean.num=o.optString("number");
                    Bean.fenrun=o.optString("fenrun");
                    // Group-level values (classid, classname) come from the outer object jo, while
                    // item values come from o.
                    Bean.classid=jo.optString("classid");
                    Bean.is_sell=o.optString("is_sell");
                    Bean.classname=jo.optString("classname");
                    // menuName and menuTag repeat title and classname, so the same text is stored
                    // under two field names.
                    Bean.menuName=o.optString("title");
                    Bean.menuTag=jo.optString("classname");
                    Bean.shopids=shopid;
                    Bean.menuSection=count;
                    info.classLists.add(Bean);
                }

                count++;
            }

            return info;
        } else if (message.equals("0")) {
            TOAST = "获取失败";
        }
        return null;
    }


    /**
     * Walks the "menu" JSON and its "menu_items"; the returned list stays empty.
     */
    public static List<MenuItemBean> getListMenu(String string) throws Exception {
        List<MenuItemBean> mList = new ArrayList<MenuItemBean>();

        // getJSONArray, getJSONObject and getString throw JSONException when a key is missing or
        // has the wrong type, and the throws clause hands that to the caller.
        String jsonstr = string;
        //定义json表达式
        String key = "menu";
        //利用JSON解析类JSONObject
        JSONObject jsonObjectAll = new JSONObject(jsonstr);
        //利用jsonObject.getJSONArray()获取想要的数据
        JSONArray jsonArray = jsonObjectAll.getJSONArray(key);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            String header = jo.getString("name");
            JSONArray header_items = jo.getJSONArray("menu_items");

            for (int j = 0; j < header_items.length(); j++) {
                JSONObject jo2 = header_items.getJSONObject(j);
                String item = jo2.getString("name");
            }
        }

        Log.i("fuck_retutn", mList.toString());


        return mList;
    }


}
