/*
 * Loads the child regions of region_id as pairs of id and classname. When message is "1", parser
 * builds one Data per "data" entry in server order. Any other code returns null and sets no TOAST.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("json_region.php")
public class PostJson_region extends MyAsyGet<PostJson_region.Info> {

    public String region_id;

    public PostJson_region(String id, AsyCallBack<Info> back) {
        super(back);
        // The constructor's id parameter is stored under the field name region_id.
        region_id = id;
    }

    public static class Info {
        public List<Data> dataList = new ArrayList<>();

    }
    public static class Data {
        public String id;
        public String classname;
    }

    @Override
    protected Info parser(JSONObject json) {

        String message = json.optString("message");
        if (message.equals("1")) {
            Info info = new Info();
            JSONArray data = json.optJSONArray("data");
            // An empty "data" array gives an Info with an empty dataList, which callers can tell
            // apart from the null returned on failure.
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.optJSONObject(i);
                Data bean=new Data();

                bean.id=o.optString("id");
                bean.classname=o.optString("classname");
                info.dataList.add(bean);
            }

            return info;
        }
        return null;
    }
}
