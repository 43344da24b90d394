/*
 * Builds and signs request parameters. appendParams encodes a map into a URL's query, while
 * getUriQueryMap and getPureUrl take a URL apart. getSignParamForPostRequest turns a parameter map
 * into the name and value of a signature entry computed by Wave. appendAccountGeneralParams fills
 * a map with the host package, version and model before such signing.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * URL 拼参、解析与请求签名。
 */
public final class UrlHelpers {
    /** POST 请求里签名参数的名字 */
    public static final String PARAM_SIGN = "s";

    private UrlHelpers() {
    }

    private static String encode(String value) {
        try {
            // Null becomes "" and spaces encode as "+". UTF-8 is always supported by the platform,
            // so the catch cannot normally be reached.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** 把参数拼到 url 后面（已有查询串时用 &）。 */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') >= 0 ? '&' : '?';
        // A url already ending in "?" or "&" needs no separator before its first pair. For
        // example, "a?x=1" with {y: "2 3"} gives "a?x=1&y=2+3", and "a?" gives "a?y=2+3".
        if (url.endsWith("?") || url.endsWith("&")) {
            sep = 0;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null or empty key are dropped without writing a separator.
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            if (sep != 0) {
                sb.append(sep);
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            sep = '&';
        }
        return sb.toString();
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        // Keys keep their order in the URL. For a repeated key only the first value survives,
        // since getQueryParameter returns the first.
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** 去掉查询串与锚点的 url。 */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        // Cuts at whichever of '?' or '#' comes first, so both "a#b?c" and "a?b#c" give "a".
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /**
     * POST 参数的签名：各值按字典序排序后用 Wave 求签。返回 {参数名, 签名}；没有参数时为空数组。
     */
    public static String[] getSignParamForPostRequest(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return new String[0];
        }
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Only values take part, never names, and an existing "s" entry is left out so the
            // signature never covers itself. For example, {b: "2", a: "1"} sorts and joins to
            // "&1&2".
            if (!PARAM_SIGN.equals(entry.getKey())) {
                values.add(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Collections.sort(values);
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append('&').append(value);
        }
        return new String[]{PARAM_SIGN, String.valueOf(Wave.waveStringNet(sb.toString()))};
    }

    /** 帐号类请求的公共参数：包名、宿主版本、机型。 */
    public static void appendAccountGeneralParams(Activity activity, Map<String, String> params) {
        if (activity == null || params == null) {
            return;
        }
        params.put("pkgName", activity.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(activity));
        params.put("model", Device.getProductName());
    }
}
