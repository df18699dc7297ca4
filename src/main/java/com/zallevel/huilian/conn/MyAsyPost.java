/*
 * Base for POST requests: passes the callback to AsyPost and fixes the server root via
 * @HttpServer.
 */
package com.zallevel.huilian.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpServer;

@HttpServer("http://203.0.113.1/interface/")
public class MyAsyPost<T> extends AsyPost<T> {

    public MyAsyPost(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

}
