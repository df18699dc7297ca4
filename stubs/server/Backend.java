// Stand-in backend for the app's two fixed servers (they can't be reached here): answers every
// endpoint the app calls, doing the work on state held in memory and seeded from seed.json.
// The app reaches it through the JVM's HTTP proxy setting (http.proxyHost/http.proxyPort).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

    /** One endpoint: the parameters in, the JSON answer out. */
    interface Endpoint {
        JSONObject handle(Map<String, String> p) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();
    /** The query string of each endpoint's latest request ("null" when it sent none). */
    public final Map<String, String> queries = new ConcurrentHashMap<String, String>();
    /** Uploaded images by path; any other path answers the placeholder. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    /** The state: one JSON array a table, as seed.json lays it out. */
    public JSONObject db;

    public Backend(int port) throws Exception {
        reset();
        Accounts.register(this);
        Accounts.wallet(this);
        Accounts.profile(this);
        Shops.register(this);
        Shops.home(this);
        Gold.register(this);
        Gold.membership(this);
        Orders.register(this);
        Orders.addresses(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the state back to the seed and forgets the counted requests. */
    public synchronized void reset() throws Exception {
        InputStream in = Backend.class.getResourceAsStream("/server/seed.json");
        db = new JSONObject(new String(read(in), "UTF-8"));
        hits.clear();
        queries.clear();
        images.clear();
    }

    /** How many requests reached the endpoint (e.g. "json_login.php"). */
    public int hits(String endpoint) {
        AtomicInteger n = hits.get(endpoint);
        return n == null ? 0 : n.get();
    }

    void on(String endpoint, Endpoint e) {
        endpoints.put(endpoint, e);
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Endpoint e = path.contains("/web/") ? null : endpoints.get(name);
            byte[] out;
            String type;
            if (e != null) {
                hits.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
                queries.put(name, String.valueOf(ex.getRequestURI().getRawQuery()));
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                p.putAll(params(new String(read(ex.getRequestBody()), "UTF-8")));
                JSONObject answer;
                synchronized (this) {
                    answer = e.handle(p);
                }
                out = answer.toString().getBytes("UTF-8");
                type = "application/json; charset=utf-8";
            } else if (name.endsWith(".php")) {
                out = ("<html><body><h3>" + name + "</h3></body></html>").getBytes("UTF-8");
                type = "text/html; charset=utf-8";
            } else if (images.containsKey(path.substring(1))) {
                out = images.get(path.substring(1));
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                out = Placeholder.PNG;
                type = "image/png";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception err) {
            err.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(String raw) throws Exception {
        Map<String, String> p = new HashMap<String, String>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                p.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    // ---- helpers for the endpoints ----

    static JSONObject msg(Object message) throws Exception {
        return new JSONObject().put("message", String.valueOf(message));
    }

    /** The row of the table whose field equals the value, or null. */
    public JSONObject find(String table, String field, String value) {
        JSONArray rows = db.optJSONArray(table);
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row.optString(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** The rows of the table whose field equals the value, in table order. */
    public JSONArray rows(String table, String field, String value) {
        JSONArray rows = db.optJSONArray(table);
        JSONArray out = new JSONArray();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString(field).equals(value)) {
                out.put(rows.optJSONObject(i));
            }
        }
        return out;
    }

    void remove(String table, JSONObject row) {
        JSONArray rows = db.optJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.opt(i) == row) {
                rows.remove(i);
                return;
            }
        }
    }

    public JSONObject user(String userid) {
        return find("users", "userid", userid);
    }

    /** The next free integer id of the table's field. */
    int nextId(String table, String field) {
        JSONArray rows = db.optJSONArray(table);
        int max = 0;
        for (int i = 0; rows != null && i < rows.length(); i++) {
            max = Math.max(max, rows.optJSONObject(i).optInt(field));
        }
        return max + 1;
    }

    static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** Runs the stand-in by hand: java ... server.Backend PORT, then point the app's proxy at it. */
    public static void main(String[] args) throws Exception {
        Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on 127.0.0.1:" + b.port());
    }
}
