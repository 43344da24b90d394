/*
 * Reads a device id from a content provider by querying a URI held as encoded bytes and taking the
 * first row's value in an encoded column, returning an empty string on a null cursor, a missing
 * column or any thrown error.
 */
package com.vivo.mobilead.antifraud.oem.id;

import app.crypto.base64.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class CursorIdReader extends DeviceIdProvider {

    private Context context;

    public CursorIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        try {
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, 248));
            ContentResolver contentResolver = this.context.getContentResolver();
            Cursor query = contentResolver.query(parse, null, null, new String[]{}, null);
            if (query != null) {
                query.moveToFirst();
                int columnIndex = query.getColumnIndex(StringDecoder.decode(new byte[]{}, 169));
                // A negative index means the column name was not found, so the id stays empty
                // instead of reading a bad index.
                id = columnIndex >= 0 ? query.getString(columnIndex) : "";
                query.close();
            }
            return id;
        } catch (Throwable th) {
            return "";
        }
    }
}
