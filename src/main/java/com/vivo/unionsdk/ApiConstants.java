/*
 * Holds process-wide mutable endpoint strings and the cookie key, plus two helpers: a UTF-8 URL
 * encoder and a lookup that delegates to StringResources.
 */
package com.vivo.unionsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 服务端接口地址与请求里的公共处理。地址是服务器的，这里不可得：默认为空，请求走出错分支。
 */
public final class ApiConstants {
    /** 配置接口 */
    public static String CONFIG_URL = "";
    /** 支付统计接口 */
    public static String PAY_URL = "";
    /** 当前登录帐号的 cookie 键 */
    public static String cookieKey;

    private ApiConstants() {
    }

    public static String urlEncode(String value) {
        // Null becomes an empty string so callers can concatenate without a check. UTF-8 is always
        // supported by Java, so the raw-value fallback is not reached in practice.
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String getString(String key) {
        return StringResources.getString(key);
    }
}
