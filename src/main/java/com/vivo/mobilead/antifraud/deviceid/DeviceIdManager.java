/*
 * Manages one process-wide server device id. A delayed task waits for the environment to be ready,
 * then runs a DeviceIdRequest whose background task uploads collected device info. The callback
 * built here parses the reply, stores the id, tunes the report scheduler and gives the registered
 * server-id callback either the id or an error code. The manager is both the device-info and the
 * app-id provider of that request, so each upload collects fresh info. getDeviceId answers
 * synchronously from cached, stored, local or freshly collected data, and buildUrl joins a base
 * and a path.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static app.crypto.base64.Base64CipherKt.decode;
import static app.crypto.base64.StringDecoder.decodeAndDecrypt;
import static com.vivo.mobilead.antifraud.util.StringUtils.decodeXorHex;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.util.Base64Encoder;
import com.vivo.mobilead.antifraud.env.EnvironmentState;
import com.vivo.mobilead.antifraud.net.http.DeviceIdCallbackBase;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.AppContextHolder$1;
import com.vivo.mobilead.antifraud.report.RemoteConfig;
import com.vivo.mobilead.antifraud.report.FraudReporter;
import com.vivo.mobilead.antifraud.report.schedule.ReportScheduler;
import com.vivo.mobilead.antifraud.looper.DelayedTask;
import com.vivo.mobilead.antifraud.looper.HandlerThreadManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager implements DeviceInfoProvider, AppIdProvider {
    private static final String DEFAULT_ID = null;
    private static int ERROR_UNKNOWN = -4;
    /**
     * Codes passed to onError: -1 for error types 0 and 1, -2 for types 2 and 3, and -3 for all
     * other types and for an aborted request.
     */
    private static final int ERROR_PARTIAL = -2;
    private static final int ERROR_FAILED = -3;
    private static final int ERROR_UNAVAILABLE = -1;

    private DeviceIdRequest request;
    private DeviceIdCallbackBase requestCallback;
    /**
     * Counts the waits in idTask; it is reset to zero before each execute, so a later start waits
     * the full limit again.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Runs on the handler thread. With max = 3 and the environment not ready, runs 1 to 3 repost
     * themselves a second apart; run 4 gets 4 > 3, falls through, resets the count and executes.
     * The count only rises when max is positive and the environment is not ready, because && stops
     * early.
     */
    private DelayedTask idTask = new DelayedTask(true, 1) {
        @Override
        public void run() {
            try {
                RemoteConfig config = AppContextHolder.getInstance().getRemoteConfig();
                if (config != null) {
                    int max = config.getRetryLimit();
                    // Retry once a second while the environment is not ready, up to the configured limit
                    if (max > 0 && !EnvironmentState.isReady() && getRetryCount(DeviceIdManager.this).incrementAndGet() <= max) {
                        HandlerThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                }
                getRetryCount(DeviceIdManager.this).set(0);
                getRequest(DeviceIdManager.this).execute();
            } catch (Exception ignored) {
            }
        }
    };


    private DeviceIdManager() {

        // Allows two attempts. On error 1902 the body is replaced only while another attempt
        // remains: retryCount 0 of 2 refreshes it, retryCount 1 does not.
        requestCallback = new DeviceIdCallbackBase<Object>(true, 2) {

            @Override
            public boolean onFailure(String response, int errorType) {
                if (errorType == 1902) {
                    if (httpRequest.retryCount + 1 < httpRequest.maxRetries) {
                        int flag = VivoAntiFraud.option.isCollectExtra() ? 1 : 0;
                        String info = DeviceInfoCollector.getInstance().collect(flag);
                        httpRequest.body = info.getBytes();
                    }
                }
                // The base class decides whether this failure ends the request. Only when it
                // returns true is the failure reported with the last body and endpoint and an
                // error code mapped.
                boolean isSuccess = super.onFailure(response, errorType);
                if (isSuccess) {
                    String req = new String(httpRequest.body);
                    FraudReporter.getInstance().reportFailure(req, httpRequest.endpoint);
                    int errorCode;
                    switch (errorType) {
                        case 0:
                        case 1:
                            errorCode = ERROR_UNAVAILABLE;
                            break;
                        case 2:
                        case 3:
                            errorCode = ERROR_PARTIAL;
                            break;
                        default:
                            errorCode = ERROR_FAILED;
                            break;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(errorCode);
                    }
                }
                return isSuccess;
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resObj = new JSONObject(response);

                    // Any code other than 1100 is a server error and is routed through onFailure
                    // with that code.
                    int resultCode = resObj.getInt(decodeAndDecrypt(new byte[]{}, 255));
                    if (resultCode != 1100) {
                        onFailure("", resultCode);
                        return;
                    }
                    // An aborted request gets ERROR_FAILED even on a 1100 reply, and the id is not
                    // stored.
                    if (httpRequest.aborted) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_FAILED);
                        return;
                    }
                    // A 1100 reply without a usable id falls to onFailure with 1100, which maps to
                    // ERROR_FAILED. JSON errors are swallowed and report nothing.
                    if (handleResponse(resObj)) return;
                    onFailure("", resultCode);
                } catch (Exception ignored) {
                }
            }
        };
        // The manager serves as both providers. That constructor ignores the enabled and retry
        // arguments and fixes them at true and 1.
        this.request = new DeviceIdRequest(this, this, true, 1, requestCallback, "");
    }

    /**
     * Holder class: the JVM creates INSTANCE once, on the first getInstance call, under
     * class-initialization locking.
     */
    public static final class InstanceHolder {
        private final static DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Delegates to the private constructor; the byte argument is ignored.
     */
    public DeviceIdManager(byte marker) {
        this();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * These static accessors let the anonymous task reach the private fields.
     */
    public static AtomicInteger getRetryCount(DeviceIdManager manager) {
        return manager.retryCount;
    }

    public static DeviceIdRequest getRequest(DeviceIdManager manager) {
        return manager.request;
    }

    public void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean noCache) {
        // Each call starts a new plain thread for a DeviceIdFetchTask; nothing limits concurrent
        // calls.
        new Thread(new DeviceIdFetchTask(this, noCache, callback)).start();
    }

    public void startIdTask() {
        this.idTask.start();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    /**
     * Returns false when the reply lacks the nested object, has an empty id or fails to parse.
     * Returns true once an id is found, even if saving or notifying then throws.
     */
    public boolean handleResponse(JSONObject response) {
        String deviceId = DEFAULT_ID;
        try {
            JSONObject resJSON = response.getJSONObject(decodeXorHex(decode(new byte[]{}, 228)));
            deviceId = resJSON.optString(decodeXorHex(decodeAndDecrypt(new byte[]{}, 246)));
            // Both policy values default to -1, so the scheduler is only updated when the reply
            // carries both as non-negative numbers; 60 and -1 leaves the policy unchanged. This
            // happens before the empty-id check, so it applies even when false is returned.
            int octopusReportIntervalInSecond = resJSON.optInt(decodeAndDecrypt(new byte[]{}, 31), -1);
            int octopusReportThreshold = resJSON.optInt(decodeAndDecrypt(new byte[]{}, 211), -1);
            if (octopusReportIntervalInSecond >= 0 && octopusReportThreshold >= 0) {
                ReportScheduler.getInstance().updatePolicy(octopusReportThreshold, octopusReportIntervalInSecond);
            }
            if (TextUtils.isEmpty(deviceId)) return false;
        } catch (Exception ignored) {
            return false;
        }
        try {
            // The id is saved before anyone is notified. svid is only updated when a callback is
            // registered, and the handler thread is released after a success.
            DeviceIdProvider.getInstance().saveValue(deviceId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                AppContextHolder$1.svid = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(decodeAndDecrypt(new byte[]{}, 51) + deviceId);
            }
            HandlerThreadManager.release();
            return true;
        } catch (Exception ignored) {
            return true;
        }
    }

    /**
     * Synchronized, so callers run the fallback chain one at a time: the cached svid, then the
     * stored hashed value, the local id and freshly collected info, each source with its own
     * prefix string. Example: svid empty and stored value "abc" caches "abc" into svid, so the
     * next call takes the first branch.
     */
    public synchronized String getDeviceId() {
        if (!TextUtils.isEmpty(AppContextHolder$1.svid)) {
            return decodeAndDecrypt(new byte[]{}, 90) + AppContextHolder$1.svid;
        }
        String hashedValue = DeviceIdProvider.getInstance().getHashedValue();
        if (!TextUtils.isEmpty(hashedValue)) {
            AppContextHolder$1.svid = hashedValue;
            return decodeAndDecrypt(new byte[]{}, 139) + AppContextHolder$1.svid;
        }

        /* Device info */
        String deviceInfo = DeviceInfoCollector.getInstance().getLocalId();
        if (!TextUtils.isEmpty(deviceInfo)) {
            return decodeAndDecrypt(new byte[]{}, 17) + deviceInfo;
        }
        /* No config */
        if (VivoAntiFraud.option == null) {
            String illegalText = decodeXorHex(decode(new byte[]{}, 219));
            try {
                return decode(new byte[]{}, 246) + Base64Encoder.encode(FraudReporter.getInstance().buildErrorReport(new IllegalAccessException(illegalText)).getBytes());
            } catch (Exception ignored) {
                /* Inner error */
                return decodeAndDecrypt(new byte[]{}, 56) + Base64.encodeToString((illegalText + decodeAndDecrypt(new byte[]{}, 72) + ignored).getBytes(), Base64.DEFAULT);
            }
        }
        /* Device info */
        int flag = VivoAntiFraud.option.isCollectExtra() ? 1 : 0;
        deviceInfo = DeviceInfoCollector.getInstance().collect(flag);
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                return decodeAndDecrypt(new byte[]{}, 207) + Base64Encoder.encode(deviceInfo.getBytes());
            } catch (Exception ignored) {
                /* Inner error */
                try {
                    return decode(new byte[]{}, 78) + Base64Encoder.encode(FraudReporter.getInstance().buildErrorReport(ignored).getBytes());
                } catch (Exception ie) {
                    return decodeAndDecrypt(new byte[]{}, 66) + Base64.encodeToString(ie.toString().getBytes(), Base64.DEFAULT);
                }
            }
        }
        // Reached only when collection returned empty; the result is an encoded
        // IllegalStateException report.
        try {
            return decodeAndDecrypt(new byte[]{}, 242) + Base64Encoder.encode(FraudReporter.getInstance().buildErrorReport(new IllegalStateException()).getBytes());
        } catch (IOException e) {
            return decodeAndDecrypt(new byte[]{}, 26) + Base64.encodeToString(e.toString().getBytes(), Base64.DEFAULT);
        }
    }

    /**
     * Same policy rule as in handleResponse, read under other keys: both values must be
     * non-negative.
     */
    private static void applyReportPolicy(JSONObject resJSON) {
        int intervalInSecond = resJSON.optInt(decode(new byte[]{}, 72), -1);
        int threshold = resJSON.optInt(decodeAndDecrypt(new byte[]{}, 36), -1);
        if (intervalInSecond >= 0 && threshold >= 0) {
            ReportScheduler.getInstance().updatePolicy(threshold, intervalInSecond);
        }
    }

    @Override
    public String getDeviceInfo() {
        RemoteConfig config = AppContextHolder.getInstance().getRemoteConfig();
        boolean disabled = false;
        // A missing or limited remote config counts as disabled.
        if ((config == null) || config.isLimited()) {
            disabled = true;
        }

        // Builds a two-bit flag: 0x02 when disabled and 0x01 when extra collection is on. A
        // limited config with extra on gives 3; a usable config without extra gives 0.
        // VivoAntiFraud.option must be set before this runs.
        int flag = 0;
        flag |= disabled ? 0x02 : 0x00;
        flag |= VivoAntiFraud.option.isCollectExtra() ? 0x01 : 0x00;

        return DeviceInfoCollector.getInstance().collect(flag);
    }

    /**
     * An empty second part gives null, and an empty base takes a default. A second part starting
     * with the first prefix is complete and returned as is. A base with the other prefix gets no
     * leading string. Otherwise a base equal to the second part is swapped for a constant, and
     * produce picks one of two leading strings, e.g. base "a", second "b" gives leading + "ab".
     */
    public static String buildUrl(String base, String second, boolean produce) {
        if (TextUtils.isEmpty(second)) return null;
        if (TextUtils.isEmpty(base)) base = decodeAndDecrypt(new byte[]{}, 133);
        if (second.startsWith(decodeAndDecrypt(new byte[]{}, 219))) return second;
        StringBuilder url;
        if (base.startsWith(decodeAndDecrypt(new byte[]{}, 145))) {
            url = new StringBuilder();
        } else {
            if (base.equals(second)) {
                base = decode(new byte[]{}, 92);
            }
            url = produce ? new StringBuilder(decodeAndDecrypt(new byte[]{}, 46)) : new StringBuilder(decode(new byte[]{}, 24));
        }
        url.append(base).append(second);
        return url.toString();
    }

    /**
     * Holds the providers, the last collected info and app id, and the callback that receives the
     * upload reply. The upload task reads and writes these through the static accessors.
     */
    public static class DeviceIdRequest {
        public boolean enabled;
        public int maxRetries;
        private DeviceInfoProvider deviceInfoProvider;
        private AppIdProvider provider;
        private String deviceId;
        private String appKey;
        private String tag;
        public DeviceIdCallbackBase<?> task;

        private static int sampleRate;
        private static String PACKAGE_PREFIX;
        private static String versionName;
        private static String channel;
        private static boolean testMode;
        private static boolean debugEnabled;
        private static String BUILD_TYPE;

        static {
            DeviceIdRequest.debugEnabled = false;
            DeviceIdRequest.PACKAGE_PREFIX = "com.vivo.mobilead.antifraud";
            DeviceIdRequest.testMode = false;
            DeviceIdRequest.BUILD_TYPE = "release";
            DeviceIdRequest.channel = "";
            DeviceIdRequest.versionName = "";
            DeviceIdRequest.sampleRate = -1;
        }

        public DeviceIdRequest() {
        }

        /**
         * The enabled and maxRetries arguments are not stored; the fields are always set to true
         * and 1.
         */
        public DeviceIdRequest(DeviceInfoProvider deviceInfoProvider, AppIdProvider appIdProvider, boolean enabled, int maxRetries, DeviceIdCallbackBase<?> callback, String content) {
            this.deviceId = null;
            this.appKey = null;
            this.provider = null;
            this.task = null;

            this.deviceInfoProvider = deviceInfoProvider;
            this.provider = appIdProvider;
            this.enabled = true;
            this.maxRetries = 1;
            this.task = callback;
            this.tag = content;
        }

        public static DeviceInfoProvider getDeviceInfoProvider(DeviceIdRequest request) {
            return request.deviceInfoProvider;
        }

        /**
         * Setters return the value they store.
         */
        public static String setDeviceId(DeviceIdRequest request, String deviceId) {
            request.deviceId = deviceId;
            return deviceId;
        }

        /**
         * Does nothing unless server ids are enabled in the global option. Otherwise each call
         * starts a new upload task, passing noCache as that task's enabled flag.
         */
        private void runTask(boolean noCache) {
            if (VivoAntiFraud.option.isServerIdEnabled()) {
                new DeviceIdManager$DeviceIdRequest$1(this, noCache, maxRetries, false, 0L, false).start();
            }
        }

        public static String getAppKey(DeviceIdRequest request) {
            return request.appKey;
        }

        public static String getDeviceIdValue(DeviceIdRequest request) {
            return request.deviceId;
        }

        public static AppIdProvider getProvider(DeviceIdRequest request) {
            return request.provider;
        }

        public static String setAppKey(DeviceIdRequest request, String appKey) {
            request.appKey = appKey;
            return appKey;
        }

        /**
         * Passes the enabled field as noCache, so with the constructor's settings each execute
         * starts a task with enabled true.
         */
        public void execute() {
            runTask(enabled);
        }
    }
}
