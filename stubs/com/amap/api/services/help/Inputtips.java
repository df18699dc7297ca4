// Stand-in for AMap search (its servers can't be reached here): answers from the small places
// file beside Places, later on the main thread as the real one does.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Tips: the places of the city whose names contain the typed text. */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(final String keyword, final String city) throws AMapException {
        if (keyword == null || keyword.isEmpty()) {
            throw new AMapException("无效的参数 - IllegalArgumentException");
        }
        Places.later(new Runnable() {
            @Override
            public void run() {
                List<Tip> tips = new ArrayList<Tip>();
                for (JSONObject place : Places.all()) {
                    if (place.optString("name").contains(keyword)
                            && (city == null || city.isEmpty() || city.equals(place.optString("citycode")))) {
                        tips.add(new Tip(place));
                    }
                }
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
