package com.zallevel.huilian.bean;

import com.zallevel.huilian.conn.PostJson_Index;

/**
 * 商家: a merchant of the home screen's lists, with its distance.
 */
public class ShangJiaBean extends PostJson_Index.Info.RecommendList {
    public String juli;

    public String getIsappoint() {
        return isappoint;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getStart() {
        return start;
    }
}
