package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

@HttpInlet("api/api_index.php")
public class PostJson_api_index extends WaiMaiMyAsyGet<PostJson_api_index.Info> {

    public PostJson_api_index(AsyCallBack<Info> back) {
        super(back);
    }

    public static class Info {
    }
}
