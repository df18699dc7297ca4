// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The places of places.json and the distances between points. */
public final class Places {

    private static List<JSONObject> places;

    public static synchronized List<JSONObject> all() {
        if (places == null) {
            try {
                InputStream in = Places.class.getResourceAsStream("places.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                JSONArray rows = new JSONArray(new String(out.toByteArray(), "UTF-8"));
                places = new ArrayList<JSONObject>();
                for (int i = 0; i < rows.length(); i++) {
                    places.add(rows.getJSONObject(i));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return places;
    }

    public static LatLonPoint point(JSONObject place) {
        return new LatLonPoint(place.optDouble("lat"), place.optDouble("lng"));
    }

    /** Metres between two points. */
    public static double meters(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Runs the answer later on the main thread. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
