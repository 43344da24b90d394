package app.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapDecoder {
    public static Bitmap decodeBitmap(final String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                final byte[] decode = Base64.decode(s, 0);
                if (decode != null && decode.length > 0) {
                    return BitmapFactory.decodeByteArray(decode, 0, decode.length);
                }
            } catch (Throwable t) {
            }
        }
        return null;
    }
}
