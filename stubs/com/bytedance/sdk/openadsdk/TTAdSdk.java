// Stand-in for the Pangle ad SDK's entry class, which no registry serves: only what
// com.vivo.mobilead.util.sdk.TtSdkChecker probes, the version of the SDK in the app.
// The SDK is not in this build, so its ad manager reports no version.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final AdManager MANAGER = new AdManager();

    public static AdManager getAdManager() {
        return MANAGER;
    }

    public static class AdManager {
        public String getSDKVersion() {
            return "";
        }
    }
}
