/*
 * Reads a device identifier from a content provider. getDeviceId queries a URI, moves to the first
 * row and returns the string from a named column. It returns an empty string when there is no
 * resolver or no cursor.
 */
package com.vivo.mobilead.antifraud.oem.id;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentProviderIdProvider extends DeviceIdProvider {
    private Context context;

    public ContentProviderIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        String _deviceId = "";
        Uri uri = Uri.parse(StringDecoder.decode(new byte[] {}, 127));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null)
            return "";
        // A null cursor means the provider is absent or refused the query, so the empty default is
        // returned.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToNext();
            _deviceId = cursor.getString(cursor.getColumnIndex(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 88)));
            cursor.close();
        }
        return _deviceId;
    }
}
