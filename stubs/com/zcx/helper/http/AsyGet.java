// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.http;

/** A request sent as GET with its public fields as the query string. */
public class AsyGet<T> extends Asy<T> {

    public AsyGet(AsyCallBack<T> back) {
        super(back, false);
    }
}
