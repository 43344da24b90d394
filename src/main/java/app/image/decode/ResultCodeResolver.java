/*
 * Maps an ad request type to a config key and reads an int for that key and subKey from the app
 * config.
 */
package app.image.decode;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.image.ad.AdRequestConfig;
import app.image.core.AppContextProvider;

public class ResultCodeResolver {
    public static int resolveResultCode(AdRequestConfig adType, String subKey) {
        String configKey;
        switch (adType) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                configKey = StringDecoder.decode(new byte[]{}, 184);
                break;
            case UNIFIED_BANNER:
                configKey = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 109);
                break;
            case UNIFIED_INTERSTITIAL:
                configKey = StringDecoder.decode(new byte[]{}, 230);
                break;
            // Any type without its own key skips the config lookup and returns 50, the same value
            // passed to getIntValue for the others.
            default:
                return 50;
        }
        return AppContextProvider.getInstance().getConfig().getIntValue(configKey, subKey, 50);
    }
}
