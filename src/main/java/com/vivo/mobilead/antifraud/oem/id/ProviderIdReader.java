/*
 * Fetches a device id by calling a method on the content provider at an encoded URI, choosing the
 * API by platform level, then reading a status int and an id string from the returned Bundle. A
 * missing provider, a non-zero status or any exception leaves the result empty.
 */
package com.vivo.mobilead.antifraud.oem.id;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class ProviderIdReader extends DeviceIdProvider {
    private final Context context;

    public ProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, 27));
        try {
            Bundle call;
            // Above API 17 the call goes through an acquired ContentProviderClient, which must
            // then be freed: close() from API 24, release() on older levels.
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient acquireContentProviderClient = this.context.getContentResolver().acquireContentProviderClient(parse);
                if (acquireContentProviderClient != null) {
                    call = acquireContentProviderClient.call(StringDecoder.decode(new byte[]{}, 153), null, null);
                    if (Build.VERSION.SDK_INT >= 24) {
                        acquireContentProviderClient.close();
                    } else {
                        acquireContentProviderClient.release();
                    }
                } else {
                    call = null;
                }
            } else {
                call = this.context.getContentResolver().call(parse, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 144), null, null);
            }
            // A status code of 0 means the id is present in the bundle
            id = (call != null ? call.getInt(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 170), -1) : -1) == 0 ? call.getString(StringDecoder.decode(new byte[]{}, 184)) : "";
        } catch (Exception e) {
        }
        return id;
    }
}
