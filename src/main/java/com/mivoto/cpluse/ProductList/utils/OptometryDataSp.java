/*
 * Keeps a list of Optometry records as one JSON string in a private preferences file, written with
 * Gson and read back into a typed list.
 */
package com.mivoto.cpluse.ProductList.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.entity.Optometry;

import java.util.ArrayList;
import java.util.List;

public class OptometryDataSp {
    private static OptometryDataSp instance;
    private String prefName = "yangguang";
    SharedPreferences prefs;

    private OptometryDataSp(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences(prefName, 0);
    }

    public static OptometryDataSp getInstance(Context context) {
        if (instance== null) {
            instance= new OptometryDataSp(context);
        }
        return instance;
    }

    public void saveOptometryList(List<Optometry> list) {
        if (list == null || list.size() == 0) {
            // A null or empty list is stored as an empty string, which the getter maps back to a
            // new empty list; apply writes asynchronously.
            prefs.edit().putString("optometrylist", "").apply();
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        prefs.edit().putString("optometrylist", json).apply();
    }

    public List<Optometry> getOptometryList() {
        String json = prefs.getString("optometrylist", "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<Optometry>();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the List<Optometry> type, so Gson builds
        // Optometry objects rather than maps.
        return gson.fromJson(json, new TypeToken<List<Optometry>>() {}.getType());
    }
}
