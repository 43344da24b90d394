/*
 * Serialises a string map into a URL-encoded parameter string and parses the query part of a URL
 * back into an ordered map. encodeParams joins encoded keys and values with decoded separators and
 * then encodes the whole result once more. parseParams splits the query into name/value pairs and
 * returns null on any parse error, including a repeated name.
 */
package com.vivo.secboxsdk.utils;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * url解码编码类
 */
public final class UrlCodec
{
    /**
     * 对url参数编码
     * @param map map类型的原始url参数
     * @return 编码后的url参数
     * @throws UnsupportedEncodingException 不支持的编码时抛出此异常
     */
    public static String encodeParams(Map<String, String> map) throws UnsupportedEncodingException {
        // Pairs follow the map's own iteration order; an empty map yields an encoded empty string.
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = map.get(key);

            // Empty keys or values are left unencoded, and a null value is appended as the text
            // null by StringBuilder.
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 163));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 177));
            }

            // The last pair is written without the trailing separator appended after every other
            // pair.
            if (i == keys.size() - 1) {
                builder.append(key);
                builder.append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 30));
                builder.append(value);
            } else {
                builder.append(key);
                builder.append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 22));
                builder.append(value);
                builder.append(StringDecoder.decode(new byte[]{}, 244));
            }
        }

        // Encoding the joined string again also escapes the separators and any percent sign
        // produced by the first pass, so a % becomes %25.
        return URLEncoder.encode(builder.toString(), StringDecoder.decode(new byte[]{}, 121));
    }

    /**
     * 通过解析url生成对应的map参数，并返回
     * @param url url字符串
     * @return map类型的参数，解析失败时为null
     */
    public static Map<String, String> parseParams(String url) {
        // A LinkedHashMap keeps pairs in the order they appear; an empty URL or one without a
        // query gives an empty map, not null.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return paramsMap;
        }
        String query = null;

        if (url.contains(StringDecoder.decode(new byte[]{}, 244))) {
            // The limit of 2 keeps everything after the first match as the query, even if the
            // separator appears again.
            String[] querys = url.split(StringDecoder.decode(new byte[]{}, 208), 2);
            if ((querys != null) && (2 == querys.length)) {
                query = querys[1];
            }
        }
        if (TextUtils.isEmpty(query)) {
            return paramsMap;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(query);
            scanner.useDelimiter(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 51));
            while (scanner.hasNext()) {
                String[] param = scanner.next().split(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 151), 2);
                if (param.length > 2) {
                    throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 12), -1000);
                }
                String name = param[0];
                // A name with no separator maps to an empty string; names and values are stored as
                // they appear, without percent-decoding.
                String values = 1 == param.length ? "" : param[1];

                // A repeated name throws, and the catch below turns that into a null result for
                // the whole URL.
                if (paramsMap.containsKey(name)) {
                    throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 169), -1000);
                }
                paramsMap.put(name, values);
            }
        } catch (Exception e) {
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 34),
                    StringDecoder.decode(new byte[]{}, 181) + e.getMessage());

            // Any failure discards pairs already parsed and returns null, so callers must check
            // for null as well as for an empty map.
            paramsMap = null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return paramsMap;
    }
}
