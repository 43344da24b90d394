/*
 * Picks a key for an ImageView from a mode and two flags, then passes the key, the view and
 * display options built from a decoded string to the shared image loader; two helpers convert
 * fixed dp sizes to pixels.
 */
package app.image.decode;

import android.widget.ImageView;
import app.image.core.AppContextProvider;
import app.main.feature.media.common.loader.ImageLoadManager;
import app.support.crypto.codec.text.StringDecoder;

public class ImageLoadHelper {

    public static final String[] KEYS_MODE_0 = new String[]{};

    public static final String[] KEYS_MODE_1 = new String[]{};

    public static final String[] KEYS_MODE_2 = new String[]{};

    public static final String[] KEYS_MODE_3 = new String[]{};

    public static int getCacheSizeLimit() {
        // Converts 44 dp to pixels at the app context's display density, e.g. 88 px at density 2.
        return DisplayUtils.dpToPx(AppContextProvider.getInstance().getContext(), 44);
    }

    public static int getCacheTimeout() {
        // Same conversion for 16 dp, giving 32 px at density 2.
        return DisplayUtils.dpToPx(AppContextProvider.getInstance().getContext(), 16);
    }

    public static void loadImage(ImageView view, boolean isInCommunity) {
        // Always mode 0 with isVideo false, so isInCommunity alone chooses index 1 or 0.
        loadImageWithMode(view, 0, false, isInCommunity);
    }

    public static void loadImageWithMode(ImageView view, int mode, boolean isVideo, boolean isPrivate) {
        if (view == null) return;

        // The mode picks the array, the flags pick the entry within it.
        int keyIndex = isVideo ? 2 : (isPrivate ? 1 : 0);
        // isVideo wins over isPrivate, so both true gives index 2; a mode outside 0 to 3 gives a
        // null key, which is passed to the loader unchanged.
        String key = mode == 0 ? KEYS_MODE_0[keyIndex] :
                     mode == 1 ? KEYS_MODE_1[keyIndex] :
                     mode == 2 ? KEYS_MODE_2[keyIndex] :
                     mode == 3 ? KEYS_MODE_3[keyIndex] : null;
        ImageLoadManager.getInstance()
                .loadImage(key, view, null, ImageDisplayOptions.create(StringDecoder.decode(new byte[]{}, 19)));
    }

}
