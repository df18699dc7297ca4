// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * The request: URL = the {@link HttpServer} up the class chain + the class's {@link HttpInlet};
 * parameters = the public fields the request classes declare, read at each execute. The exchange
 * runs off the main thread; the callbacks run on it.
 */
abstract class Asy<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String TOAST = "";
    public AsyType ASY_TYPE;
    public int MAX_STALE;

    private final AsyCallBack<T> back;
    private final boolean post;

    Asy(AsyCallBack<T> back, boolean post) {
        this.back = back;
        this.post = post;
    }

    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    public void execute(Context context) {
        execute(context, true);
    }

    public void execute(Context context, boolean showDialog) {
        execute(context, showDialog, 0);
    }

    public void execute(Context context, final boolean showDialog, final int type) {
        final String url = url();
        final String params = params();
        final int maxStale = ASY_TYPE == AsyType.MAX_STALE ? MAX_STALE : -1;
        final Object dialog = showDialog ? Http.getInstance().showDialog(context) : null;
        call(new Step() {
            public void run() throws Exception {
                back.onStart(type);
            }
        });
        Http.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T info = null;
                String toast;
                synchronized (Asy.this) {
                    TOAST = "";
                    try {
                        String body = Http.getInstance().exchange(url, params, post, maxStale);
                        info = parser(new JSONObject(body));
                    } catch (Exception e) {
                        Log.w("Http", url + " failed", e);
                    }
                    toast = TOAST;
                }
                final T result = info;
                final String message = toast;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        call(new Step() {
                            public void run() throws Exception {
                                if (result != null) {
                                    back.onSuccess(message, type, result);
                                } else {
                                    back.onFail(message, type);
                                }
                            }
                        });
                        call(new Step() {
                            public void run() throws Exception {
                                back.onEnd(message, type);
                            }
                        });
                        Http.getInstance().dismissDialog(dialog);
                    }
                });
            }
        });
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void call(Step step) {
        try {
            step.run();
        } catch (Exception e) {
            Log.e("Http", "callback failed", e);
        }
    }

    private String url() {
        String server = "";
        for (Class<?> c = getClass(); c != null && server.isEmpty(); c = c.getSuperclass()) {
            HttpServer s = c.getAnnotation(HttpServer.class);
            if (s != null) {
                server = s.value();
            }
        }
        HttpInlet inlet = getClass().getAnnotation(HttpInlet.class);
        return server + (inlet == null ? "" : inlet.value());
    }

    private String params() {
        StringBuilder sb = new StringBuilder();
        for (Class<?> c = getClass(); c != Asy.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m)) {
                    continue;
                }
                try {
                    Object v = f.get(this);
                    sb.append(sb.length() == 0 ? "" : "&").append(f.getName()).append('=')
                            .append(v == null ? "" : URLEncoder.encode(String.valueOf(v), "UTF-8"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }
}
