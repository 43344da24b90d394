/*
 * Reports whether the SDK version returned by KsAdSDK equals an expected version string that is
 * decoded on every call.
 */
package com.vivo.mobilead.util.sdk;

import app.crypto.base64.Base64CipherKt;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkChecker {

    public static boolean isSdkVersionMatched() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        String asslSdkVersion = Base64CipherKt.decrypt(new byte[] {}, 108);
        return asslSdkVersion.equals(sdkVersion);
    }

}
