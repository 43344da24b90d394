/*
 * Runs the id lookup on a ThreadUtils task and reports through the callback from the thread that
 * runs that task, not the caller's.
 */
package com.vivo.mobilead.support.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.oem.id.DeviceIdManager;
import com.vivo.mobilead.util.thread.ThreadUtils;

/** Looks the OAID up through the maker's id service, off the main thread. */
public class IdLoader {

    public static void load(final Context context, final IdCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = new DeviceIdManager(context).getDeviceId();
                    // A null or empty id counts as a failure, so onIdLoaded only ever gets a
                    // non-empty string.
                    if (TextUtils.isEmpty(id)) {
                        callback.onIdFailed(new IllegalStateException("no id service"));
                    } else {
                        callback.onIdLoaded(id);
                    }
                } catch (Exception e) {
                    callback.onIdFailed(e);
                }
            }
        });
    }
}
