// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** Places within the bound that the keyword names (by name or district), nearest first. */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword, type;
        int pageSize = 20, pageNum = 1;

        /**
         * The city argument is ignored here, unlike AMap, which limits the search to that city;
         * only the bound, if set, limits the places.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        /**
         * isDistanceSort is ignored: with a bound this stub always sorts nearest first, while AMap
         * sorts by distance only when it is true.
         */
        public SearchBound(LatLonPoint center, int radius, boolean isDistanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        Places.later(new Runnable() {
            @Override
            public void run() {
                if (query.keyword.isEmpty() && query.type.isEmpty()) {
                    listener.onPoiSearched(null, 1901);
                    return;
                }
                ArrayList<PoiItem> found = new ArrayList<PoiItem>();
                for (JSONObject place : Places.all()) {
                    boolean named = place.optString("name").contains(query.keyword)
                            || query.keyword.contains(place.optString("district"));
                    if (named && (bound == null || Places.meters(bound.center, Places.point(place)) <= bound.radius)) {
                        found.add(new PoiItem(place));
                    }
                }
                if (bound != null) {
                    Collections.sort(found, new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem a, PoiItem b) {
                            return Double.compare(Places.meters(bound.center, a.getLatLonPoint()),
                                    Places.meters(bound.center, b.getLatLonPoint()));
                        }
                    });
                }
                int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
                listener.onPoiSearched(new PoiResult(query, new ArrayList<PoiItem>(
                        found.subList(from, Math.min(found.size(), from + query.pageSize)))), 1000);
            }
        });
    }
}
