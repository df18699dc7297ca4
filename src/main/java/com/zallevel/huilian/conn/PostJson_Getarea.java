/*
 * Fetches a city's areas from json_getarea.php, passing both city id and name. It turns the
 * reply's arealist into QuYuBean items, the bean type QuYuAdapter binds.
 */
package com.zallevel.huilian.conn;

import com.zallevel.huilian.bean.QuYuBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市的区域: by the city id, else by its name.
 */
@HttpInlet("json_getarea.php")
public class PostJson_Getarea extends MyAsyGet<PostJson_Getarea.Info> {

    public String cityid, cityname;

    public PostJson_Getarea(String cityid, String cityname, AsyCallBack<Info> back) {
        super(back);
        this.cityid = cityid;
        this.cityname = cityname;
    }

    public static class Info {
        public List<QuYuBean> areaLists = new ArrayList<QuYuBean>();
    }

    @Override
    protected Info parser(JSONObject json) {
        // Success sets no TOAST; every other message sets 获取失败 and returns null.
        if (json.optString("message").equals("1")) {
            Info info = new Info();
            JSONArray arealist = json.optJSONArray("arealist");
            // With message "1" the reply is expected to hold an arealist array; each element's id
            // and title become one QuYuBean, kept in reply order.
            for (int i = 0; i < arealist.length(); i++) {
                QuYuBean bean = new QuYuBean();
                bean.id = arealist.optJSONObject(i).optString("id");
                bean.title = arealist.optJSONObject(i).optString("title");
                info.areaLists.add(bean);
            }
            return info;
        }
        TOAST = "获取失败";
        return null;
    }
}
