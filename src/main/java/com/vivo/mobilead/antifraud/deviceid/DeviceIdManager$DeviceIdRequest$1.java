/*
 * Uploads the device info as one background task. The run step asks the request's providers for
 * fresh device info and an app id, and stores both on the request. It then builds a config from
 * that app id plus the global option's region and environment. Finally it posts the info bytes
 * through an HttpClient, which hands the reply to the request's callback.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static app.crypto.base64.Base64CipherKt.decode;
import static app.crypto.base64.StringDecoder.decodeAndDecrypt;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.HttpClient;
import com.vivo.mobilead.antifraud.net.RequestConfig;
import com.vivo.mobilead.antifraud.looper.DelayedTask;

public final class DeviceIdManager$DeviceIdRequest$1  extends DelayedTask {

    /**
     * Only enabled and maxRetries reach the base task; the last three arguments are ignored, and
     * the base gets false, 0 and false instead.
     */
    public DeviceIdManager$DeviceIdRequest$1(DeviceIdManager.DeviceIdRequest request, boolean enabled, int maxRetries, boolean unusedFlag, long unusedDelay, boolean unusedOption) {
        super(enabled, maxRetries, false, 0L, false);
        this.request = request;
    }
    private DeviceIdManager.DeviceIdRequest request;
    @Override
    public void run() {
        try {
            if (DeviceIdManager.DeviceIdRequest.getDeviceInfoProvider(request) != null) {
                DeviceIdManager.DeviceIdRequest.setDeviceId(request, DeviceIdManager.DeviceIdRequest.getDeviceInfoProvider(request).getDeviceInfo());
            }
            if (DeviceIdManager.DeviceIdRequest.getProvider(request) != null) {
                DeviceIdManager.DeviceIdRequest.setAppKey(request, DeviceIdManager.DeviceIdRequest.getProvider(request).getAppId());
            }
            RequestConfig params = RequestConfig.create(DeviceIdManager.DeviceIdRequest.getAppKey(request), VivoAntiFraud.option.getRegion(), VivoAntiFraud.option.getEnvironment());
            // The partial flag is true when the stored info contains the marker string. Any
            // exception here or while sending is swallowed, so a failed run reports nothing.
            boolean partial = DeviceIdManager.DeviceIdRequest.getDeviceIdValue(request).contains(decode(new byte[]{}, 228));
            new HttpClient()
                    .withConfig(params).send(DeviceIdManager.DeviceIdRequest.getDeviceIdValue(request).getBytes(decodeAndDecrypt(new byte[]{}, 53)), partial, null, request.task);
        } catch (Exception ignored) {
        }
    }

}
