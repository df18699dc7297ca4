/*
 * Holds an order's goods as a list of PostJson_api_orderlist.goodlist entries that starts empty;
 * no request is made here.
 */
package com.zallevel.huilian.conn;

import java.util.ArrayList;
import java.util.List;

public class PostJson_api_orderinfo {

    public static class Info {
        public List<PostJson_api_orderlist.goodlist> orderlist = new ArrayList<PostJson_api_orderlist.goodlist>();
    }
}
