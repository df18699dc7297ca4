// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.http;

/** Results of a request, delivered on the main thread: onStart, onSuccess or onFail, onEnd. */
public class AsyCallBack<T> {

    public void onStart(int type) throws Exception {
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
