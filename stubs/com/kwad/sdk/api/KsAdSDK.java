// Stand-in for the Kuaishou ad SDK's entry class, which no registry serves: only what
// com.vivo.mobilead.util.sdk.KsSdkChecker probes. The SDK is not in this build: no version.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return "";
    }
}
