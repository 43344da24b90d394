/*
 * Turns a Base64 string (default flags) into a Bitmap, returning null for an empty string, Base64
 * that throws while decoding, or bytes BitmapFactory cannot decode.
 */
package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapDecoder {
    public static Bitmap decodeBitmap(final String base64) {
        if (!TextUtils.isEmpty(base64)) {
            try {
                final byte[] bytes = Base64.decode(base64, 0);
                if (bytes != null && bytes.length > 0) {
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (Throwable t) {
            }
        }
        return null;
    }
}
