package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

@HttpInlet("api/api_orderinfo.php")
public class PostJson_api_orderinfo extends WaiMaiMyAsyGet<PostJson_api_orderinfo.Info> {

    public PostJson_api_orderinfo(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
        public List<PostJson_api_orderlist.goodlist> orderlist = new ArrayList<PostJson_api_orderlist.goodlist>();
    }
}
