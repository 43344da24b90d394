/*
 * Builds the query part of ad requests and the device data that goes into it. appendParams and
 * appendParamValues add name/value pairs to a URL, and they call each other when a value itself
 * holds further pairs. fillDeviceInfo fills a caller's map with device, screen, network,
 * identifier and environment values. It reads the context held by AdManager, singleton identifier
 * helpers, and a status code from checkEnvironment, which reads and may clear shared RiskChecker
 * state. pickKeys copies a chosen subset of such a map.
 */
package com.vivo.mobilead.request;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.OaidManager;
import com.vivo.mobilead.util.DeviceIdManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.RiskChecker;
import com.vivo.mobilead.util.ViewLocationUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceParams {

    /**
     * Starts as an empty array; in this class it is only read, through getNames.
     */
    private static String[] names = new String[]{};

    /**
     * A null URL or null map returns the URL unchanged. Otherwise each entry is appended in the
     * map's iteration order, so a HashMap gives no fixed order.
     */
    public static String appendParams(String baseUrl, Map<String, String> queryParams) {
        if (baseUrl == null || queryParams == null) {
            return baseUrl;
        } else {
            final Set<Entry<String, String>> set = queryParams.entrySet();
            Iterator<Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                final Entry<String, String> param = iterator.next();
                final String name = param.getKey();
                final String value = param.getValue();
                // A null key is skipped, but a null value is still passed on to appendParamValues.
                if (name == null) {
                    continue;
                }
                // appendParamValues may call back into appendParams for nested pairs, so nested
                // values are appended before later entries of this map.
                baseUrl = appendParamValues(baseUrl, name, value);
            }
            // If the built URL already contains the decoded marker, it is returned as built.
            // Otherwise the first match is rewritten; replaceFirst treats its first argument as a
            // regular expression.
            if(baseUrl.contains(StringDecoder.decode(new byte[]{}, 80))){
                return baseUrl;
            }
            return baseUrl.replaceFirst(StringDecoder.decode(new byte[]{}, 226),Base64CipherKt.decodeAndDecrypt(new byte[]{}, 45));
        }
    }

    /**
     * A null name returns the URL unchanged. Otherwise the URL gets the decoded separator, the
     * encoded name, a second decoded separator and the value.
     */
    private static String appendParam(String url, String name, String value) {
        if (name == null) {
            return url;
        }
        // If encoding fails, the trace is printed and the raw name is used, so the URL is still
        // built.
        try {
            name = URLEncoder.encode(name, StringDecoder.decode(new byte[]{}, 175));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a non-null value is encoded; a failed encode leaves the raw value.
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 115));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url + StringDecoder.decode(new byte[]{}, 225) + name + StringDecoder.decode(new byte[]{}, 41) + value;
    }

    /**
     * A null, empty or whitespace-only string gives an empty map. Each match of the decoded
     * pattern maps regex group 1 to group 2, and a repeated name keeps only its last value.
     */
    private static Map<String, String> parseQuery(String qs) {
        Map<String, String> query = new HashMap<String, String>();
        if (qs == null || qs.trim().length() <= 0) {
            return query;
        }
        final Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, 92)).matcher(qs);
        while (matcher.find()) {
            query.put(matcher.group(1), matcher.group(2));
        }
        return query;
    }

    /**
     * An empty or null name returns the URL unchanged. A value that is null, blank or not split
     * into at least two parts is appended whole under this name.
     */
    public static String appendParamValues(String url, String name, String value) {
        if (TextUtils.isEmpty(name)) {
            return url;
        }
        String[] splitStr = null;
        if (value != null && value.trim().length() > 0) {
            // String.split takes a regular expression and drops trailing empty parts.
            splitStr = value.split(StringDecoder.decode(new byte[]{}, 225));
        }
        if (splitStr == null || splitStr.length <= 1) {
            return appendParam(url, name, value);
        }
        // Only the first part stays under this name. The rest is parsed as more pairs and appended
        // through appendParams.
        url = appendParam(url, name, splitStr[0]);
        // The +1 skips exactly one character after the first part. For example, if splitStr[0] has
        // length 3, parsing starts at index 4.
        String next = value.substring(splitStr[0].length() + 1);
        return appendParams(url, parseQuery(next));
    }


    /**
     * A null map is ignored. Keys are only added, so existing entries under other keys stay.
     */
    @SuppressWarnings("deprecation")
    public static void fillDeviceInfo(Map<String, String> map) {
        if (null == map) {
            return;
        }

        // The whole fill runs in one try block, so an exception stops the remaining puts but keeps
        // the entries already added.
        try {
            //手机基本信息
            map.put(StringDecoder.decode(new byte[]{}, 205), urlEncode(Build.VERSION.RELEASE));
            map.put(StringDecoder.decode(new byte[]{}, 24), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            map.put(StringDecoder.decode(new byte[]{}, 219), urlEncode(String.valueOf(Build.MANUFACTURER)));
            map.put(StringDecoder.decode(new byte[]{}, 169), urlEncode(String.valueOf(System.currentTimeMillis())));
            map.put(StringDecoder.decode(new byte[]{}, 95), SystemUtils.getProductName());
            // Screen, network, model, identifier, battery, memory, operator and environment
            // entries are added only when AdManager holds a context.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                map.put(StringDecoder.decode(new byte[]{}, 195), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 73), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 26), urlEncode(DeviceInfo.getInstance(context).getScreenDensity()));
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 57), String.valueOf(DeviceInfo.getInstance(context).getDensityDpi()));


                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 174), String.valueOf(DeviceInfo.getInstance(context).getScreenOrientation()));
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 146), urlEncode(String.valueOf(NetworkUtil.getNetworkType(AdManager.getInstance().getContext()))));
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 29), urlEncode(DeviceInfo.getInstance(context).getModel()));
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 177), DeviceIdManager.getInstance().getAndroidId());
                String subscriberId = DeviceInfo.getInstance(context).getSubscriberId();
                // The subscriber ID and IMEI entries are added only when they are non-empty.
                if (!TextUtils.isEmpty(subscriberId)){
                    map.put(StringDecoder.decode(new byte[]{}, 143), urlEncode(subscriberId));
                }

                String imei = DeviceIdManager.getInstance().getImei();
                if (!TextUtils.isEmpty(imei)){
                    map.put(StringDecoder.decode(new byte[]{}, 173), urlEncode(imei));
                }

                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 72), DeviceInfo.getInstance(context).getRomVersion());
                map.put(StringDecoder.decode(new byte[]{}, 146), String.valueOf(DeviceInfo.getInstance(context).getBatteryLevel()));
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 46), String.valueOf(DeviceInfo.getInstance(context).getMemorySize()));

                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 192), DeviceInfo.getInstance(context).getOperator());

                // checkEnvironment can clear RiskChecker.firstReport, so calling fillDeviceInfo
                // again can give a different value here.
                map.put(StringDecoder.decode(new byte[]{}, 104), String.valueOf(checkEnvironment(context)));
            }

            // These entries are constants and are added on every call, with or without a context.
            map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 52), String.valueOf(6244));

            map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 126));

            map.put(StringDecoder.decode(new byte[]{}, 253), String.valueOf(3));

            map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 178), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 11));

            map.put(StringDecoder.decode(new byte[]{}, 59), urlEncode(String.valueOf(AdManager.getInstance().getOaidStatus())));

            String oaid;
            // Without a context the id starts empty, which always forces the fallback below.
            if (context != null){
                oaid = DeviceIdManager.getInstance().getOaid();
            }else{
                oaid = "";
            }
            // without a usable id, fall back to the manager's one and report the permission state
            if (TextUtils.isEmpty(oaid) || StringDecoder.decode(new byte[]{}, 95).equals(oaid)){
                oaid = OaidManager.getInstance().getOaid();
                if (context != null) {
                    int permission;
                    // From API 23, the permission is checked through checkSelfPermission. Older
                    // versions check it for this app's own pid and uid.
                    if (Build.VERSION.SDK_INT >= 23) {
                        permission = context.checkSelfPermission(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 69));
                    } else {
                        permission = context.checkPermission(StringDecoder.decode(new byte[]{}, 94), Process.myPid(), Process.myUid());
                    }
                    boolean hasPermission = permission == PackageManager.PERMISSION_GRANTED;
                    // The permission entry is written only when the fallback ran and a context
                    // exists: 1 if granted, 0 otherwise.
                    map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 122), String.valueOf(hasPermission ? 1 : 0));
                }
            }

            map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 166), urlEncode(oaid));
            map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 235), urlEncode(DeviceIdManager.getInstance().getVaid()));

            // A last time of zero is treated as unset and adds no entry.
            if (ViewLocationUtil.getLastTime() != 0L){
                map.put(StringDecoder.decode(new byte[]{}, 143), String.valueOf(ViewLocationUtil.getLastTime()));
            }

            String bssid = DeviceIdManager.getInstance().getBssid();
            if (!TextUtils.isEmpty(bssid)){
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 148), bssid);
            }
            String macAddress = DeviceIdManager.getInstance().getMacAddress();
            // The Wi-Fi strength entry depends on a non-empty MAC address as well as a context.
            if (!TextUtils.isEmpty(macAddress)){
                map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 153), urlEncode(macAddress));
                if (context !=null){
                    map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 62), String.valueOf(DeviceInfo.getInstance(context).getWifiStrength()));
                }
            }

            map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 235), DeviceIdManager.getInstance().getAaid());
            map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 175), DeviceIdManager.getInstance().getUdid());

            map.put(StringDecoder.decode(new byte[]{}, 132), DeviceIdManager.getInstance().getSsid());
            map.put(StringDecoder.decode(new byte[]{}, 49), String.valueOf(DeviceIdManager.getInstance().getWifiLevel()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On any encoding exception the input is returned unchanged, so callers always get a value
     * back.
     */
    private static String urlEncode(String param) {
        try {
            return URLEncoder.encode(param, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 227));
        } catch (Exception e) {

        }
        return param;
    }

    /**
     * Returns the entries of map whose keys are listed in keys.
     */
    public static Map<String, String> pickKeys(Map<String, String> map,
                                               String[] keys) {
        // A null or empty map, or null or empty keys, give an empty new map. Because containsKey
        // is used, a key mapped to null is copied with its null value.
        Map<String, String> pickedMap = new HashMap<String, String>();
        if (map != null && !map.isEmpty() && keys != null && keys.length > 0) {
            for (String key : keys) {
                if (map.containsKey(key)) {
                    pickedMap.put(key, map.get(key));
                }
            }
        }
        return pickedMap;
    }

    /**
     * Returns the static array itself rather than a copy.
     */
    public static String[] getNames() {
        return names;
    }


    // result code of the environment check, 7 when no risk level is pending
    private static int checkEnvironment(Context context) {
        // The checks run in a fixed order and the first match decides the code. In privacy mode,
        // with environment checks not allowed, 0 is returned before any permission or risk check.
        if (DeviceIdManager.getInstance().isPrivacyMode() && !DeviceIdManager.getInstance().canCheckEnvironment()) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 60),
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 130));
            return 0;
        }

        // Returns 1 only on API 23 and above, and only when neither permission is granted. On
        // older versions this step never returns.
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 105)) != PackageManager.PERMISSION_GRANTED &&
                context.checkSelfPermission(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 242)) != PackageManager.PERMISSION_GRANTED){
            LogUtil.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 7),
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 194));
            // 没有权限
            return 1;
        }

        if (RiskChecker.isAbnormal(context)) {
            LogUtil.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 22),
                    StringDecoder.decode(new byte[]{}, 38));
            return 2;
        }
        // An empty installed-package list gives 3, and that happens before the risk level is
        // looked at.
        if (RiskChecker.getInstalledPackages(context).isEmpty()) {
            LogUtil.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 205),
                    StringDecoder.decode(new byte[]{}, 48));
            return 3;
        }
        if (4 == RiskChecker.riskLevel) {
            LogUtil.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 35),
                    StringDecoder.decode(new byte[]{}, 239));
            return 4;
        }
        // levels 5 and 6 are reported once, then the flag is cleared
        if ((5 == RiskChecker.riskLevel || 6 == RiskChecker.riskLevel) && RiskChecker.firstReport) {
            RiskChecker.firstReport = false;
            LogUtil.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 233),
                    RiskChecker.riskLevel == 5 ? Base64CipherKt.decodeAndDecrypt(new byte[]{}, 173)
                            : StringDecoder.decode(new byte[]{}, 31));
            return RiskChecker.riskLevel;

        } else {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 230),
                    StringDecoder.decode(new byte[]{}, 58));
            return 7;
        }
    }

}
