/*
 * Forwards content-change notifications for one watched source to RemoteConfigManager, so the
 * manager's worker thread refreshes that value. Each observer carries the request type and key it
 * was registered for and reposts exactly those.
 */
package com.vivo.mobilead.cache2;

import static app.support.text.crypto.codec.StringCipher.decodeAndDecrypt;
import static app.crypto.base64.StringDecoder.decode;

import android.database.ContentObserver;

/**
 * Passing null to super registers no Handler, so onChange runs on whatever thread the platform
 * delivers it on. The real work is handed to the manager's worker thread instead.
 */
public class ConfigObserver extends ContentObserver {

    private int observerType;

    private String key;

    private RemoteConfigManager rc;

    public ConfigObserver(RemoteConfigManager rc, int observerType, String key) {
        super(null);
        this.rc = rc;
        this.observerType = observerType;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The field is copied to a local so the null check and the call use the same reference.
        RemoteConfigManager rc = this.rc;
        if (rc != null) {
            rc.postRequest(this.observerType, this.key);
        } else {
            DebugLog.logError(decode(new byte[0], 49),
                    decodeAndDecrypt(new byte[0], 52));
        }
    }
}
