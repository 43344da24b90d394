/*
 * Opens one private SharedPreferences file on first request and caches it in a volatile static.
 * Double-checked locking means only the first call takes the lock, and only that call's context is
 * used to open the file.
 */
package com.vivo.ad.identifier;

import app.crypto.base64.Base64CipherKt;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

public class PrefsHolder {

    private static volatile SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                // Checked again inside the lock, since another thread may have opened the file
                // while this one waited.
                if (prefs == null) {
                    prefs = context.getSharedPreferences(Base64CipherKt.decode(new byte[]{}, 240), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

}
