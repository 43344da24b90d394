/*
 * Moves login and device data between the WebView cookie store and named cookie values.
 * syncCookies reads two values from the cookies WebView holds for a redirect URL. It merges them
 * with device identifiers, a product name, an elapsed-time stamp and a signature from buildParams,
 * and writeCookies stores each entry back as its own cookie. reportCommonInfo runs the same sync,
 * then adds OS, package, channel and SDK fields and writes them to a fixed URL. parseLoginInfo and
 * parseCookieInfo read cookies back through parseCookies into a PendingOrder or PluginInfo, and
 * all of these share the process-wide CookieManager, so clearAllCookies wipes what every other
 * method stored.
 */
package com.vivo.unionsdk.cookie;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.VaidIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.PendingOrder;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {

    /**
     * Returns false without writing anything when the context is null, the URL fails UrlValidator,
     * or WebView holds no cookie for it. Otherwise it always writes and returns true, even when
     * neither value was found; in that case both stay empty strings before encoding.
     */
    public static boolean syncCookies(Context context, String redirectUrl) {
        if (context == null || !UrlValidator.isAllowedUrl(redirectUrl)) {
            return false;
        }
        // get cookies changed by webview.
        CookieManager manager = CookieManager.getInstance();
        String cookies = manager.getCookie(redirectUrl);
        if (TextUtils.isEmpty(cookies)) {
            return false;
        }
        String openId = "";
        String authToken = "";
        // Each item is split again on a second decoded separator, and only items giving exactly
        // two parts are used, so a value containing that separator is skipped. A later item with
        // the same name overwrites an earlier one.
        String[] items = cookies.split(StringDecoder.decode(new byte[]{}, 81));
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                String[] pairs = item.split(StringDecoder.decode(new byte[]{}, 218));
                if (pairs.length == 2) {
                    if (TextUtils.equals(pairs[0].trim(), StringDecoder.decode(new byte[]{}, 62))) {
                        openId = pairs[1];
                    } else if (TextUtils.equals(pairs[0].trim(), StringDecoder.decode(new byte[]{}, 250))) {
                        authToken = pairs[1];
                    }
                }
            }
        }

        // update cookies into shared cookie jar.
        String url = redirectUrl.contains(StringDecoder.decode(new byte[]{}, 167)) ? Base64CipherKt.decode(new byte[]{}, 87) : redirectUrl;
        // The write target was switched to a fixed decoded URL when the redirect URL contains a
        // decoded marker. The signed map built here is then written to that URL.
        HashMap<String, String> params = buildParams(context, openId, authToken);
        writeCookies(url, params);
        return true;
    }

    public static void reportCommonInfo(Context context, String actionUrl) {
        if (context == null || !UrlValidator.isAllowedUrl(actionUrl)) {
            return;
        }
        // When syncCookies succeeds, params stays this empty map, because the sync has already
        // written its own device and token cookies. Only on failure are they built here, with null
        // openId and authToken. Either way the fields added below go to a fixed URL, so a
        // successful sync writes two batches.
        HashMap<String, String> params = new HashMap<String, String>();
        // Try to get cookies changed by webview.
        boolean success = syncCookies(context, actionUrl);
        if (!success) {
            params = buildParams(context, null, null);
        }
        // The API level (for example 28) and the release string (for example "9") are stored under
        // separate keys.
        int version = Build.VERSION.SDK_INT;
        String oldVersion = String.valueOf(version);
        params.put(StringDecoder.decode(new byte[]{}, 188), oldVersion);
        String newVersion = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(new byte[]{}, 101), newVersion);
        String packageName = context.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 171), packageName);
        // Channel info from the action URL's query is copied only when the URL contains a decoded
        // marker and the parsed query map holds the checked key.
        if (!TextUtils.isEmpty(actionUrl) && actionUrl.contains(StringDecoder.decode(new byte[]{}, 73))) {
            Map<String, String> urlParams = UrlHelpers.getUriQueryMap(actionUrl);
            if (urlParams != null && urlParams.containsKey(Base64CipherKt.decode(new byte[]{}, 254))) {
                String channelInfo = urlParams.get(Base64CipherKt.decode(new byte[]{}, 232));
                params.put(StringDecoder.decode(new byte[]{}, 159), channelInfo);
            }
        }
        // This flag is always "0" here.
        String isH5GameSdk = String.valueOf(0);
        params.put(StringDecoder.decode(new byte[]{}, 240), isH5GameSdk);
        String sdkVersion = Helpers.formatPackageVersion(context);
        params.put(Base64CipherKt.decode(new byte[]{}, 149), sdkVersion);
        String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
        params.put(Base64CipherKt.decode(new byte[]{}, 151), channelInfo);
        // Picks one of two decoded constants depending on whether Helpers reports a vivo device.
        String vivoMobile = Helpers.isVivoMobile() ? Base64CipherKt.decode(new byte[]{}, 9) : StringDecoder.decode(new byte[]{}, 95);
        params.put(Base64CipherKt.decode(new byte[]{}, 147), vivoMobile);
        params.put(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 91));

        writeCookies(Base64CipherKt.decode(new byte[]{}, 189), params);

    }

    /**
     * Missing cookies give null fields, because parseCookies returns an empty map rather than null
     * when WebView holds nothing for the URL.
     */
    public static PendingOrder parseLoginInfo(String url) {
        Map<String, String> cookieMap = parseCookies(url);
        String vivoSign = cookieMap.get(Base64CipherKt.decode(new byte[]{}, 132));
        String id = cookieMap.get(StringDecoder.decode(new byte[]{}, 163));
        String accesstoken = cookieMap.get(StringDecoder.decode(new byte[]{}, 152));
        return new PendingOrder(vivoSign, id, accesstoken);
    }

    /**
     * Fields that are missing appear as "null" in the logged tag through string concatenation. The
     * alias is set only when it differs from the app key. TextUtils.equals treats two nulls as
     * equal, so when both are missing the alias stays unset.
     */
    public static PluginInfo parseCookieInfo(String url) {
        Map<String, String> cookieMap = parseCookies(url);
        String appId = cookieMap.get(Base64CipherKt.decode(new byte[]{}, 12));
        String appName = cookieMap.get(StringDecoder.decode(new byte[]{}, 84));
        String appKey = cookieMap.get(Base64CipherKt.decode(new byte[]{}, 117));
        String sdkVersion = cookieMap.get(StringDecoder.decode(new byte[]{}, 172));
        String appAlias = cookieMap.get(StringDecoder.decode(new byte[]{}, 22));
        String tag = StringDecoder.decode(new byte[]{}, 120) + appKey
                + StringDecoder.decode(new byte[]{}, 116) + appName
                + Base64CipherKt.decode(new byte[]{}, 64) + sdkVersion
                + StringDecoder.decode(new byte[]{}, 159) + appId;

        LOG.d(Base64CipherKt.decode(new byte[]{}, 173), tag);
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setVersion(sdkVersion);
        pluginInfo.setAppKey(appKey);
        pluginInfo.setName(appName);
        pluginInfo.setId(appId);
        if (!TextUtils.equals(appAlias, appKey)) {
            pluginInfo.setAlias(appAlias);
        }
        return pluginInfo;
    }


    /**
     * Order matters: every field, each URL-encoded, is added before QuerySigner signs the map. The
     * signature therefore covers device ids, model, openId, authToken and timestamp, but not
     * itself.
     */
    private static HashMap<String, String> buildParams(Context context, String openId, String authToken) {
        HashMap<String, String> params = new HashMap<String, String>();
        addDeviceIds(params, context);
        String model = ApiConstants.urlEncode(Device.getProductName());
        params.put(StringDecoder.decode(new byte[]{}, 137), model);
        openId = ApiConstants.urlEncode(openId);
        params.put(StringDecoder.decode(new byte[]{}, 110), openId);
        authToken = ApiConstants.urlEncode(authToken);
        params.put(StringDecoder.decode(new byte[]{}, 93), authToken);
        // The value is milliseconds since boot, not wall-clock time, so it restarts after a
        // reboot.
        String timestamp = String.valueOf(SystemClock.elapsedRealtime());
        timestamp = ApiConstants.urlEncode(timestamp);
        params.put(StringDecoder.decode(new byte[]{}, 185), timestamp);
        String signEncode = QuerySigner.buildSignedQuery(context, params);
        params.put(Base64CipherKt.decode(new byte[]{}, 125), signEncode);
        return params;
    }


    /**
     * Never returns null: an empty or missing cookie string gives an empty map. Names are trimmed
     * but values are kept as they are, and a later cookie with the same name overwrites an earlier
     * one.
     */
    private static Map<String, String> parseCookies(String url) {
        CookieManager manager = CookieManager.getInstance();
        String cookieStr = manager.getCookie(url);
        HashMap<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(cookieStr)) {
            return result;
        }
        String[] cookies = cookieStr.split(StringDecoder.decode(new byte[]{}, 238));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] values = cookie.split(Base64CipherKt.decode(new byte[]{}, 7));
                if (values.length == 2) {
                    result.put(values[0].trim(), values[1]);
                }
            }
        }
        return result;
    }

    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 28 and above, an OAID is added only when the IdInfo is a VaidIdInfo; otherwise an
        // empty value goes under another key. With no IdInfo at all, two empty entries are added.
        // Below API 28 none of these keys are set.
        if (sdkVersion >= Build.VERSION_CODES.P) {
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                if (idInfo instanceof VaidIdInfo) {
                    String oaid = ((VaidIdInfo) idInfo).getOaid();
                    oaid = ApiConstants.urlEncode(oaid);
                    params.put(StringDecoder.decode(new byte[]{}, 10), oaid);
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 57), "");
                }
                String vaid = idInfo.getVaid();
                vaid = ApiConstants.urlEncode(vaid);
                params.put(StringDecoder.decode(new byte[]{}, 213), vaid);
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 70), "");
                params.put(Base64CipherKt.decode(new byte[]{}, 208), "");
            }
        }
        // The IMEI is added only when a default SharedPreferences flag is true and the API level
        // is below 29. A null context leaves the flag false and skips it.
        boolean reportImei = false;
        if (context != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            reportImei = pref.getBoolean(Base64CipherKt.decode(new byte[]{}, 64), false);
        }
        if (reportImei && sdkVersion < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(context);
            imei = ApiConstants.urlEncode(imei);
            params.put(Base64CipherKt.decode(new byte[]{}, 180), imei);
        }
    }

    private static void writeCookies(String url, Map<String, String> data) {
        // Does nothing for a null URL or for a null or empty map. Otherwise each entry becomes a
        // separate setCookie call, so n entries produce n cookies for the URL.
        if (url == null || data == null || data.size() <= 0) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        // Cookie acceptance is turned on first, so the writes below are stored even if cookies
        // were disabled elsewhere.
        manager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            String cookie = name + Base64CipherKt.decode(new byte[]{}, 116) + value + StringDecoder.decode(new byte[]{}, 101);
            manager.setCookie(url, cookie);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager manager = CookieManager.getInstance();
        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 21 and later, the removal is followed by flush to push the cleared store to
        // persistent storage. Older levels use the older removal call instead.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            manager.removeAllCookies(null);
            manager.flush();
        } else {
            //This code is deprecated in API level 21
            manager.removeAllCookie();
        }
    }

    public static String getCookie2(String url) {
        // Returns WebView's raw cookie string for the URL, or null when it holds none.
        return CookieManager.getInstance().getCookie(url);
    }

}
