/*
 * Reads and writes the user's city, area and their ids, plus the last latitude and longitude, in
 * one private SharedPreferences file.
 */
package com.zallevel.huilian;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 个人用户偏好设置: the chosen city and area and the last located position.
 */
public class MyPreferences {

    private final SharedPreferences preferences;

    public MyPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app; every instance opened with this name shares
        // the same data.
        preferences = context.getSharedPreferences("YCPreferences", Context.MODE_PRIVATE);
    }

    public void saveCity(String city) {
        // commit writes synchronously on the calling thread, and its success flag is not checked;
        // the other setters do the same.
        preferences.edit().putString("city", city).commit();
    }

    public String readCity() {
        // Returns an empty string when no city was ever saved; the other readers of text work the
        // same way.
        return preferences.getString("city", "");
    }

    public void saveCityId(String cityId) {
        preferences.edit().putString("cityid", cityId).commit();
    }

    public String readCityId() {
        return preferences.getString("cityid", "");
    }

    public void saveArea(String area) {
        preferences.edit().putString("area", area).commit();
    }

    public String readArea() {
        return preferences.getString("area", "");
    }

    public void saveAreaID(String areaId) {
        preferences.edit().putString("areaid", areaId).commit();
    }

    public String readAreaID() {
        return preferences.getString("areaid", "");
    }

    public void saveLatitude(double latitude) {
        // Coordinates are kept as text; Double.toString gives back the exact value when it is
        // parsed.
        preferences.edit().putString("latitude", String.valueOf(latitude)).commit();
    }

    public double readLatitude() {
        // With nothing saved, the "0" default gives 0.0; readLongitude behaves the same way.
        return Double.parseDouble(preferences.getString("latitude", "0"));
    }

    public void saveLongitude(double longitude) {
        preferences.edit().putString("longitude", String.valueOf(longitude)).commit();
    }

    public double readLongitude() {
        return Double.parseDouble(preferences.getString("longitude", "0"));
    }
}
