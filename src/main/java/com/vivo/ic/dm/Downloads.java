/*
 * Defines the download table's content URI, its column names and its status codes. Range checks
 * group the codes: 1xx means in progress, 193–196 means paused, 2xx means success, and 400–599
 * means error. Because of this, a raw HTTP error code such as 404 also counts as an error status.
 */
package com.vivo.ic.dm;

import android.net.Uri;

import app.crypto.base64.StringDecoder;
import app.crypto.strings.decode.impl.StringCipher;

/** The download table: its columns and the status codes of a download. */
public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");

        /** Column names, under the same protected strings that the callers put their values with. */
        public static final String COLUMN_URI = StringCipher.decode(new byte[]{}, 121);
        public static final String COLUMN_FILE_NAME_HINT = StringDecoder.decode(new byte[]{}, 230);
        public static final String COLUMN_PACKAGE_NAME = StringDecoder.decode(new byte[]{}, 78);

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_FILE_ERROR = 492;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isDownloading(int status) {
            // Pending, running and the paused codes 193–196 all fall in 100–199, so this returns
            // true for each of them.
            return status >= 100 && status < 200;
        }
    }
}
