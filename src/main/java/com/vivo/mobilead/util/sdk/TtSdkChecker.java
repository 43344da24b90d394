/*
 * Reports whether the SDK version from the TTAdSdk ad manager equals an expected version string
 * that is decoded on every call.
 */
package com.vivo.mobilead.util.sdk;

import app.crypto.base64.StringDecoder;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkChecker {

    public static boolean isSdkVersionMatched() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        String asslSdkVersion = StringDecoder.decode(new byte[] {}, 128);
        return asslSdkVersion.equals(sdkVersion);
    }

}
