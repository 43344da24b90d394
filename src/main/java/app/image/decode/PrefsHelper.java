/*
 * Lazily opens one SharedPreferences file on first use and caches it, so AppContextProvider must
 * already hold a context.
 */
package app.image.decode;

import android.content.SharedPreferences;

import app.crypto.base64.Base64CipherKt;
import app.image.core.AppContextProvider;

public class PrefsHelper {
    public static SharedPreferences prefs;

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            AppContextProvider provider = AppContextProvider.getInstance();
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = provider.getContext().getSharedPreferences(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 101), 0);
        }
        return prefs;
    }


}
