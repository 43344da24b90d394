package com.vivo.mobilead.antifraud;

import java.util.Set;

/**
 * The anti-fraud part's settings, which the host SDK hands in as {@link #option}, and the callback
 * that waits for the device id that the anti-fraud server gives.
 */
public final class VivoAntiFraud {
    public static volatile VivoOption option;
    private static volatile IDeviceIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void setServerIdCallback(IDeviceIdCallback callback) {
        serverIdCallback = callback;
    }

    /** Answers a device id request: the id, or one of DeviceIdManager's negative error codes. */
    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int errorCode);
    }

    /** The app's keys, the server of its region, and what may be collected. */
    public static final class VivoOption {
        private final String appId;
        private final String appKey;
        private final String appSecret;
        private final String region;
        private final String environment;
        private final boolean collectExtra;
        private final boolean serverIdEnabled;
        private final Set<String> disabledItems;

        /**
         * @param region      the anti-fraud server's address for the app's region
         * @param environment the path of the device id service on it
         */
        public VivoOption(String appId, String appKey, String appSecret, String region, String environment,
                          boolean collectExtra, boolean serverIdEnabled, Set<String> disabledItems) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.region = region;
            this.environment = environment;
            this.collectExtra = collectExtra;
            this.serverIdEnabled = serverIdEnabled;
            this.disabledItems = disabledItems;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getRegion() {
            return region;
        }

        public String getEnvironment() {
            return environment;
        }

        public boolean isCollectExtra() {
            return collectExtra;
        }

        public boolean isServerIdEnabled() {
            return serverIdEnabled;
        }

        public Set<String> getDisabledItems() {
            return disabledItems;
        }
    }
}
