// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.http;

/** A request sent as POST with its public fields as an urlencoded form. */
public class AsyPost<T> extends Asy<T> {

    public AsyPost(AsyCallBack<T> back) {
        super(back, true);
    }
}
