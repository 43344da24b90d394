/*
 * Wraps one SharedPreferences instance, either the caller's or the shared one from PrefsHolder. It
 * offers typed reads that fall back to fixed defaults when an entry is absent. Writes go through
 * apply(), which updates memory at once and persists to disk asynchronously.
 */
package com.vivo.ad.identifier;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class IdStore {

    private @NonNull SharedPreferences prefs;

    private IdStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static IdStore create(Context context, @Nullable SharedPreferences prefs) {
        final SharedPreferences spf;
        // A null argument falls back to the single file cached by PrefsHolder.
        if (prefs == null) {
            spf = PrefsHolder.getPrefs(context);
        } else {
            spf = prefs;
        }
        return new IdStore(spf);
    }

    private SharedPreferences getPrefs() {
        return prefs;
    }

    public long getValidityPeriod() {
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 209), 14400);
    }

    public @Nullable String getStoredId() {
        return getPrefs().getString(StringDecoder.decode(new byte[]{}, 161), null);
    }

    public long getStoredTime() {
        // A default of 0 makes the elapsed interval roughly the whole epoch in seconds, far beyond
        // either period.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 209), 0);
    }

    public void saveServerTimes(long expire, long update) {
        // Both values are non-positive, including the -1 markers IdRequester uses for missing
        // fields, so no editor is opened.
        if (expire <= 0 && update <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        // Each positive value is written on its own, so one absent value never erases the other's
        // stored entry.
        if (expire > 0) {
            editor.putLong(Base64CipherKt.decode(new byte[]{}, 108), expire);
        }
        if (update > 0) {
            editor.putLong(Base64CipherKt.decode(new byte[]{}, 157), update);
        }
        editor.apply();
    }

    public void saveStoredTime(long time) {
        getPrefs().edit()
                .putLong(StringDecoder.decode(new byte[]{}, 57), time)
                .apply();
    }

    public long getRefreshPeriod() {
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 38), 28800);
    }

    /**
     * The id and its time go in one edit, so they are applied together.
     */
    public void saveId(String id, long now) {
        getPrefs().edit()
                .putString(Base64CipherKt.decode(new byte[]{}, 217), id)
                .putLong(StringDecoder.decode(new byte[]{}, 194), now)
                .apply();
    }
}
