// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.http;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The HTTP layer: one per process, with logging, a response cache and loading-dialog hooks. */
public class Http {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Http INSTANCE = new Http();

    private boolean log;
    private File cacheDir;
    private long cacheMax;
    private OnStartEndCreateDialog<Object> dialogHooks;
    private final List<Object> dialogs = new ArrayList<Object>();

    public static Http getInstance() {
        return INSTANCE;
    }

    public void setIsLog(boolean log) {
        this.log = log;
    }

    public void setCache(String dir, long maxBytes) {
        cacheDir = new File(dir);
        cacheMax = maxBytes;
    }

    @SuppressWarnings("unchecked")
    public <D> void setOnStartEndCreateDialog(OnStartEndCreateDialog<D> hooks) {
        dialogHooks = (OnStartEndCreateDialog<Object>) hooks;
    }

    /** Dismisses every loading dialog still showing. */
    public void dismiss() {
        for (Object d : new ArrayList<Object>(dialogs)) {
            dismissDialog(d);
        }
    }

    Object showDialog(Context context) {
        if (dialogHooks == null) {
            return null;
        }
        Object d = dialogHooks.onCreate(context);
        dialogHooks.show(d);
        dialogs.add(d);
        return d;
    }

    void dismissDialog(Object d) {
        if (d != null && dialogs.remove(d)) {
            dialogHooks.dismiss(d);
        }
    }

    /** Sends the request; on failure answers from a cached response no older than maxStale seconds. */
    String exchange(String url, String params, boolean post, int maxStale) throws Exception {
        File cached = cacheDir == null || maxStale < 0 ? null : new File(cacheDir, md5(url + "?" + params));
        try {
            String body = send(url, params, post);
            if (cached != null) {
                store(cached, body);
            }
            return body;
        } catch (Exception e) {
            if (cached != null && cached.exists()
                    && System.currentTimeMillis() - cached.lastModified() <= maxStale * 1000L) {
                return new String(read(new FileInputStream(cached)), "UTF-8");
            }
            throw e;
        }
    }

    private String send(String url, String params, boolean post) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(post || params.isEmpty() ? url : url + "?" + params)
                .openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        if (post) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(params.getBytes("UTF-8"));
            out.close();
        }
        if (c.getResponseCode() != 200) {
            throw new IllegalStateException("HTTP " + c.getResponseCode() + " " + url);
        }
        String body = new String(read(c.getInputStream()), "UTF-8");
        if (log) {
            Log.i("Http", url + "?" + params + " -> " + body);
        }
        return body;
    }

    private synchronized void store(File file, String body) throws Exception {
        cacheDir.mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(body.getBytes("UTF-8"));
        out.close();
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
            if (total > cacheMax) {
                f.delete();
            }
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Builds, shows and dismisses the loading dialog of a request, with the context it is given. */
    public interface OnStartEndCreateDialog<D> {
        D onCreate(Context context);

        void show(D dialog);

        void dismiss(D dialog);
    }
}
