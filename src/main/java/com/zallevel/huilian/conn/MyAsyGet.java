/*
 * Base for GET requests: passes the callback to AsyGet and fixes the server root via @HttpServer.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("http://203.0.113.1/interface/")
public class MyAsyGet<T> extends AsyGet<T> {

    public MyAsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

}
