/*
 * Assembles the parameter map for report requests and sends it. reportEvent first runs
 * fillReportParams, which adds model, a persistent UUID, two time fields, version fields, login
 * type, package and error codes. fillReportParams then calls fillDeviceIds, which adds device
 * identifiers only for events and API levels that permit them. reportEvent sends the filled map
 * through Downloader to one of two endpoints. A lazily created singleton holds the application
 * context, the cached UUID and a Handler on its own background thread.
 */
package com.vivo.unionsdk.report;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.controller.SdkInitializer;
import com.vivo.unionsdk.dynamic.client.internal.ClientRuntime;
import com.vivo.unionsdk.config.VaidIdInfo;
import com.vivo.unionsdk.config.IdStorage;
import com.vivo.unionsdk.net.Downloader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReportInfoBuilder {
    private static ReportInfoBuilder instance;

    /**
     * Event values for which fillDeviceIds adds no identifiers; the list is built once at class
     * load and is only read afterwards.
     */
    private static final List<String> excludedKeys = new ArrayList<String>() {
        {
            add(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 180));
            add(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 242));
            add(StringDecoder.decode(new byte[]{}, 161));
            add(StringDecoder.decode(new byte[]{}, 171));
            add(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 198));
            add(StringDecoder.decode(new byte[]{}, 33));
            add(StringDecoder.decode(new byte[]{}, 69));
            add(StringDecoder.decode(new byte[]{}, 187));
            add(StringDecoder.decode(new byte[]{}, 200));
            add(StringDecoder.decode(new byte[]{}, 242));
            add(StringDecoder.decode(new byte[]{}, 188));
            add(StringDecoder.decode(new byte[]{}, 3));
        }
    };

    private Context context;
    private String uuid;
    private Handler handler;

    /**
     * start() must run before getLooper(), which returns a looper only for a started thread; the
     * Handler then delivers its work on that background thread.
     */
    private ReportInfoBuilder(Context context) {
        this.context = context;
        HandlerThread workThread = new HandlerThread(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 251));
        workThread.start();
        handler = new Handler(workThread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls build a single instance; the application context is
     * stored so a passed Activity is not held, and the context given on later calls is ignored.
     */
    public static synchronized ReportInfoBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new ReportInfoBuilder(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Hands out the Handler bound to the background thread started in the constructor.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * The caller's map is filled in place and then sent; loginCodeType 0 picks the first endpoint,
     * and every other value, for example 1 or -1, picks the second.
     */
    public static void reportEvent(HashMap<String, String> params, Context context, int loginCodeType
            , String sdkcode, String packageName, String errorCode, boolean isAuthReport) {
        fillReportParams(params, context, loginCodeType, sdkcode, packageName, errorCode, isAuthReport);
        final String url =  (loginCodeType == 0)
                ? StringDecoder.decode(new byte[]{}, 20)
                : StringDecoder.decode(new byte[]{}, 114);

        Downloader.sendRequest(url, params,null, null);
    }

    // cached in memory, then in the account store, else newly generated and stored
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = AccountStore.getInstance(context).getUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                AccountStore.getInstance(context).saveUuid(uuid);
            }
        }
        return uuid;
    }

    private static void fillReportParams(HashMap<String, String> params, Context context, int loginCodeType
            , String sdkcode, String packageName, String errorCode, boolean isAuthReport) {
        if (params == null) {
            params = new HashMap<>();
        }

        // An empty package name is resolved from the plugin registry by sdkcode. A matching plugin
        // supplies both the key and the error code, replacing the errorCode argument. With no
        // match, the active key is used and errorCode stays as given.
        if (TextUtils.isEmpty(packageName)) {
            PluginInfo pluginInfo = PluginRegistry.getInstance().resolveCallback(sdkcode);
            if (pluginInfo != null) {
                packageName = pluginInfo.getKey();
                errorCode = pluginInfo.getErrorCode();
            }
            else {
                packageName = PluginRegistry.getInstance().getActiveKey();
            }
        }

        final String model = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 168), model);

        // Going through getInstance here creates the singleton, and its background thread, if none
        // exists yet.
        final String uuid = getInstance(context).getUuid();
        params.put(StringDecoder.decode(new byte[]{}, 175), uuid);

        // Epoch milliseconds go here and the Date's local-time text goes below; a failure building
        // that text is logged and skipped, so the rest of the map is still filled.
        final String systemTime = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder.decode(new byte[]{}, 236), systemTime);

        final String currentTimeKey = StringDecoder.decode(new byte[]{}, 56);
        try {
            String currentTime = String.valueOf(new Date(System.currentTimeMillis()));
            params.put(currentTimeKey, currentTime);
        }
        catch (Throwable t) {
            String error = t.toString();
            LOG.i(StringDecoder.decode(new byte[]{}, 64), error);
        }

        final String packageVersion = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decode(new byte[]{}, 42), packageVersion);

        // loginCodeType is sent as its decimal text, so 0 becomes "0".
        final String loginType = String.valueOf(loginCodeType);
        params.put(StringDecoder.decode(new byte[]{}, 223), loginType);
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 26), sdkcode);
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 29));
        params.put(StringDecoder.decode(new byte[]{}, 146), packageName);
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 131), errorCode);

        // The SDK version code is added only while the initializer reports enabled; otherwise the
        // key is absent rather than empty.
        if (SdkInitializer.getInstance().isEnabled()) {
            String sdkVersionCode = "" + Helpers.getAppVersionCode(context,
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 118));
            params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 81), sdkVersionCode);
        }

        // API level as decimal text, for example "30" on Android 11.
        final String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(new byte[]{}, 50), osVersion);

        final String clientEngineVersion = StringDecoder.decode(new byte[]{}, 93) + ClientRuntime.getInstance().getVersion();
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 60), clientEngineVersion);

        // overwrites the value stored under the same key above
        if (isAuthReport) {
            final String channel = ChannelInfoManager.getInstance().getChannelInfo();
            params.put(StringDecoder.decode(new byte[]{}, 168), channel);
        }

        // fillDeviceIds reads the event entry from this same map, so that entry must already be in
        // params when reportEvent is called.
        fillDeviceIds(params, context);
    }

    /**
     * Public so callers can add identifiers to a map of their own. It returns early, adding
     * nothing, when the event is in excludedKeys or is one of two events sent without an anonymous
     * id.
     */
    public static void fillDeviceIds(HashMap<String, String> params, Context context) {
        String event = params.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 244));

        if (!TextUtils.isEmpty(event) && excludedKeys.contains(event)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 222));
            return;
        }

        // For these two events an anonymous id is required; without it the method stops before any
        // identifier is read.
        String anonymousId = params.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 23));
        if ((TextUtils.equals(event, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 202))
        || TextUtils.equals(event, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 52))) && TextUtils.isEmpty(anonymousId)) {
            LOG.i(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 115), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 222));
            return;
        }

        int sdkInt = Build.VERSION.SDK_INT;
        String vivoIdentifier;
        String aaid;

        // Identifier lookup runs only on API 28 and above; below that, the IMEI is the only field
        // this method can add.
        if (sdkInt >= 28) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                vivoIdentifier = idInfo.getVaid();
                params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 1), vivoIdentifier);
                String sAaid = "";
                // The AAID comes from the id info only when it is a VaidIdInfo with a non-empty
                // value; otherwise the value kept in IdStorage is used, defaulting to an empty
                // string.
                if (idInfo instanceof VaidIdInfo) {
                    VaidIdInfo vaidIdInfo = (VaidIdInfo) idInfo;
                    sAaid = vaidIdInfo.getAaid();
                }
                aaid = TextUtils.isEmpty(sAaid) ? new IdStorage(context).getString(StringDecoder.decode(new byte[]{}, 215), "") : sAaid;
                params.put(StringDecoder.decode(new byte[]{}, 123), aaid);
            }
            else {
                // Without id info, two entries are still sent with empty values.
                params.put(StringDecoder.decode(new byte[]{}, 248), "");
                params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 41), "");
            }
        }

        // A null context or an unset preference counts as not allowed, since the default is false.
        boolean isAllowReadPhoneState = context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 215), false);
        // The IMEI is read only when that preference is true and the API level is below 29.
        if (isAllowReadPhoneState && sdkInt < 29) {
            String imei = Device.getImei(context);
            params.put(StringDecoder.decode(new byte[]{}, 105), imei);
        }
    }
}
