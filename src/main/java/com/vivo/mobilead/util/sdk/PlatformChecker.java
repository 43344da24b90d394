/*
 * Reports whether the platform returned by AdRequester equals an expected value that is decoded on
 * every call.
 */
package com.vivo.mobilead.util.sdk;

import app.sdk.core.ad.platform.request.AdRequester;
import app.crypto.base64.StringDecoder;

public class PlatformChecker {

    public static boolean isPlatformMatched() {
        String platform = AdRequester.getPlatform();
        String expectPlatform = StringDecoder.decode(new byte[] {}, 75);
        return expectPlatform.equals(platform);
    }

}
