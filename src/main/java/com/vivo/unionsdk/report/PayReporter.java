/*
 * Reports payment outcomes as analytics events. reportPayInfo builds a map of device identifiers,
 * product name, app id, optional transaction and order numbers and channel, and sends it to
 * ApiConstants.PAY_URL through Downloader. Its callbacks turn the parsed response into a success
 * or failure event through reportResult. Events pass through reportEvent, which numbers its extra
 * arguments into a map, and then through the reportData overloads, which add package, registry
 * keys and app status before ReportInfoBuilder.reportEvent takes over.
 */
package com.vivo.unionsdk.report;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.Downloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打点工具类，用于上报支付结果
 */
public class PayReporter {

    /**
     * 上报回调打点
     */
    public static void reportResult(Context context, boolean isSuccess, String data) {
        collectResult(context, isSuccess, data);
    }


    private static void collectResult(Context context, boolean isSuccess, String data) {
        try {
            String appVersionName = Helpers.getAppVersionName(context, context.getPackageName());
            // Success and failure map to two decoded strings. The app version, this flag, the data
            // and the connection type become the event's numbered parameters.
            String isSuccessStr = (isSuccess ? StringDecoder.decode(new byte[]{}, 228) : StringDecoder.decode(new byte[]{}, 56));
            reportEvent(context, Base64CipherKt.decode(new byte[]{}, 215), appVersionName, isSuccessStr, data, NetworkUnit.getConnectionType(context));
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static void reportEvent(Context context, String eventId) {
    }

    public static void clearCookies(Context mContext) {
        ReportInfoBuilder.getInstance(mContext);
    }

    public static void reportEvent(Context context, String eventId, String... param) {
        // Returns silently for an empty event id or a null context.
        if (TextUtils.isEmpty(eventId) || context == null)
            return;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(Base64CipherKt.decode(new byte[]{}, 73), eventId);
        // Parameters are stored under a decoded prefix plus a 1-based index, so three arguments
        // give the prefix with 1, 2 and 3. With no arguments, only the event id goes in.
        for (int i = 1; i <= param.length; i++) {
            map.put(StringDecoder.decode(new byte[]{}, 153) + i, param[i - 1]);
        }
        reportData(map, context);
    }

    public static void reportData(HashMap<String, String> map, Context context) {
        String packageName = context.getPackageName();
        PluginRegistry registry = PluginRegistry.getInstance();
        // When no registry entry resolves for the host package, appKey and vpCallback stay null
        // and are passed on that way. The report is sent with cpInnerOrder set to true.
        PluginInfo registryInfo = registry.resolveCallback(packageName);
        String appKey = null;
        String vpCallback = null;
        if (registryInfo != null) {
            appKey = registryInfo.getKey();
            vpCallback = registryInfo.getAppKey();
        }
        int appStatus = SdkController.getAppStatus(context, packageName);
        reportData(map, context, appStatus, packageName, appKey, vpCallback, true);
    }

    public static void reportData(HashMap<String, String> map, Context context, int apkStatus, String payPackage, String payKey) {
        // Forwards with cpInnerOrder true. The overloads below differ only in whether a
        // payCallback is supplied, and this path ends with a null callback.
        reportData(map, context, apkStatus, payPackage, payKey, true);
    }

    public static void reportData(HashMap<String, String> map, Context context, int apkStatus, String payPackage, String payKey, String payCallback) {
        reportData(map, context, apkStatus, payPackage, payKey, payCallback, true);
    }

    public static void reportData(HashMap<String, String> map, Context context, int apkStatus, String payPackage, String payKey, boolean cpInnerOrder) {
        ReportInfoBuilder.reportEvent(map, context, apkStatus, payPackage, payKey, null, cpInnerOrder);
    }

    public static void reportData(HashMap<String, String> map, Context context, int apkStatus, String payPackage, String payKey, String payCallback, boolean cpInnerOrder) {
        ReportInfoBuilder.reportEvent(map, context, apkStatus, payPackage, payKey, payCallback, cpInnerOrder);
    }

    public static void reportPayInfo(Context context, VivoPayInfo payInfo) {
        HashMap<String, String> map = new HashMap<>();
        ReportInfoBuilder.fillDeviceIds(map, context);
        String devicesStr = Device.getProductName();
        map.put(StringDecoder.decode(new byte[]{}, 192), devicesStr);
        map.put(Base64CipherKt.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 26));
        // payInfo must not be null, because getAppId is called on it without a check.
        String appId = payInfo.getAppId();
        map.put(StringDecoder.decode(new byte[]{}, 128), appId);
        // Transaction and order numbers are added only when non-empty, so their keys are absent
        // rather than blank otherwise.
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String tranNo = payInfo.getTransNo();
            map.put(Base64CipherKt.decode(new byte[]{}, 84), tranNo);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String extOrderNo = payInfo.getCpOrderNo();
            map.put(StringDecoder.decode(new byte[]{}, 208), extOrderNo);
        }
        String channel = ChannelInfoManager.getInstance().getChannelInfo();
        map.put(StringDecoder.decode(new byte[]{}, 199), channel);
        String eventId = Base64CipherKt.decode(new byte[]{}, 61);
        map.put(StringDecoder.decode(new byte[]{}, 108), eventId);
        Downloader.download(ApiConstants.PAY_URL, map, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // A result counts as success only when it is non-null and its code is 200. The
                // success event carries the current channel info rather than the server message,
                // and a null result gives an empty failure message.
                if (result != null && result.getCode() == 200) {
                    String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
                    reportResult(context, true, channelInfo);
                } else {
                    String message = (result == null) ? "" : (String) result.getMessage();
                    reportResult(context, false, message);
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                reportResult(context, false, error.getMessage());
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject response)
                    throws JSONException {
                // Returns null for a null response. Otherwise the DataResult's message and code
                // are set only when the response has the checked keys, and any missing field keeps
                // its default.
                if (response != null) {
                    DataResult result = new DataResult();
                    if (response.has(StringDecoder.decode(new byte[]{}, 147))) {
                        String msg = response.getString(StringDecoder.decode(new byte[]{}, 242));
                        result.setMessage(msg);
                    }
                    if (response.has(Base64CipherKt.decode(new byte[]{}, 232))) {
                        int code = response.getInt(StringDecoder.decode(new byte[]{}, 32));
                        result.setCode(code);
                    }
                    return result;
                }
                return null;
            }
        });
    }


}
