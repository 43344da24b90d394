// Stand-in for one device maker's id service, which this build cannot reach: it reads no id,
// so DeviceIdManager answers "" on that maker's devices.
package com.vivo.mobilead.antifraud.oem.id;

import android.content.Context;

/** Stands in for one maker's id service, which this build cannot reach: it reads no id. */
public final class OemIdProviderF extends DeviceIdProvider {
    private final Context context;

    public OemIdProviderF(Context context) {
        this.context = context;
    }
}
