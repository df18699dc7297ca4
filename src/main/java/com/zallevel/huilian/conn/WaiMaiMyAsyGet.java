/*
 * AsyGet subclass that only adds the HttpServer annotation; api_goodlist and api_orderlist extend
 * it.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("http://203.0.113.10/")
public class WaiMaiMyAsyGet<T> extends AsyGet<T> {

    public WaiMaiMyAsyGet(AsyCallBack<T> back) {
        super(back);
    }
}
