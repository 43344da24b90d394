package com.vivo.ad.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** An id made once per install, so the ad server can tell requests of one install apart. */
public class OriginIdHelper {
    private static final String PREFS = "vivo_ad_origin";
    private static final String KEY = "origin_id";

    public static synchronized String getOriginId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
