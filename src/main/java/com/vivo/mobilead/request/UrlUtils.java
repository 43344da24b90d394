/*
 * Static helpers for building and signing HTTP requests. They parse query strings into maps,
 * append encoded parameters, fill report-URL templates with device and touch values, flatten
 * headers, read a cookie, copy streams and configure HTTPS connections. The signing helpers
 * (reportRequest, requestWithParams, requestAndStore) each pass the URL and a key/value map to
 * RequestSigner.sign. They then append the signature to the URL, return it, or store it in the
 * caller's map. Keys, separators, charset names and log tags come from decoder calls at run time.
 * Most failures are logged or printed and turned into a fallback (the original URL, "" or an empty
 * map) rather than thrown.
 */
package com.vivo.mobilead.request;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ClickPosition;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Http请求util
 */
public class UrlUtils extends BaseRequest {
    /**
     * Entries with a null key are skipped. Only the first value of each list is kept, so a header
     * sent twice loses its second value.
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> flattenHeaders = new HashMap<>();
        if (headers == null || headers.size() == 0) {
            // 返回一个空Map
            return flattenHeaders;
        }

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // 将 Map<String, List<String>> 格式转换为 Map<String, String> 格式
            if (entry.getKey() != null) {
                flattenHeaders.put(entry.getKey(), entry.getValue().get(0));
            }
        }

        return flattenHeaders;
    }

    /**
     * Encodes the default-charset bytes of value as Base64 with NO_WRAP, so there are no line
     * breaks. The String is built with a decoded charset name. Any exception, including a null
     * value, is logged and yields "".
     */
    public static String base64Encode(String value) {
        try {
            return new String(Base64.encode(value.getBytes(), Base64.NO_WRAP),  StringDecoder.loadRuleKey(new byte[]{}, 0xaf));
        } catch (Exception e) {
            LogUtil.error(
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x77),
                    StringDecoder.loadRuleKey(new byte[]{}, 0xd8), e);
            return "";
        }
    }

    /**
     * Form-encodes value with a decoded charset name. A null value or an unsupported charset is
     * logged and gives "", so appendQueryParam and fillTemplate insert empty text instead of
     * failing.
     */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, StringDecoder.loadRuleKey(new byte[]{}, 0x39));
        } catch (Exception e) {
            LogUtil.error(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xeb), StringDecoder.loadRuleKey(new byte[]{}, 0xb5), e);
            return "";
        }
    }

    /**
     * Parses the URL's query with URL-decoding on, then signs the URL together with those
     * parameters. It returns the URL with the signature appended as one more query parameter, or
     * the unchanged URL if signing or appending throws.
     */
    public static String reportRequest(String url) {
        Map<String, String> queryMap = parseQueryString(url, true);
        String signature;
        try {
            signature = RequestSigner.sign(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x87), url, queryMap);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
        String TAG =  StringDecoder.loadRuleKey(new byte[]{}, 0x57);
        try {
            LogUtil.debug(TAG, StringDecoder.loadRuleKey(new byte[]{}, 0xfe) + signature);

            // The signature passes through urlEncode inside appendQueryParam, so reserved
            // characters in it are escaped before they reach the URL.
            return UrlUtils.appendQueryParam(url, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xc6), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Reads one header by a decoded name and splits it with a decoded separator. It returns the
     * value part of the first piece whose name equals a decoded constant. The key argument serves
     * only as the result when the header is absent or nothing matches.
     */
    public static String getCookieValue(Map<String, String> headers, String key) {
        String value = key;
        String cookieHeaderKey = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x1b);
        String cookieValue = headers.get(cookieHeaderKey);
        if (cookieValue != null) {
            String[] cookies = cookieValue.split(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xc0));

            // Scanning starts at index 1, so the first piece of the split header is never
            // examined.
            for (int i = 1; i < cookies.length; ++i) {
                String cookieString = cookies[i].trim();
                String[] cookiePair = cookieString.split(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x3a));
                // Only pieces that split into exactly two parts are considered. A bare name, or a
                // value containing the separator again, is skipped.
                if (cookiePair.length == 2) {
                    if (cookiePair[0].equals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xf))) {
                        return cookiePair[1];
                    }
                }
            }
        }
        return value;
    }

    /**
     * Reads the stream in 8 KB chunks until read returns -1 and returns all bytes read. An empty
     * stream yields a zero-length array. The input stream is not closed here, so the caller still
     * owns it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = inputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
        } finally {
            byteArrayOutputStream.flush();
        }
        return byteArrayOutputStream.toByteArray() != null ? byteArrayOutputStream.toByteArray() : new byte[0];
    }

    /**
     * Creates an SSLContext for a decoded protocol name and initialises it with null key managers,
     * trust managers and random source, which selects the JSSE defaults. It then installs the
     * context's socket factory on the connection. Any failure is printed or ignored and leaves the
     * connection's previous factory in place.
     */
    public static void applyDefaultSslContext(HttpsURLConnection httpsURLConnection) {
        try {
            SSLContext sslContext = SSLContext.getInstance(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xb4));
            sslContext.init(null, null, null);
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Copies all input to the output in 1 KB chunks. The finally block flushes and closes the
     * output even when reading or writing throws. A flush failure is ignored so the close still
     * runs. The input stream is left open for the caller.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        byte[] buffer = new byte[1024];

        try {
            int n;
            while ((n = inputStream.read(buffer, 0, 1024)) != -1) {
                outputStream.write(buffer, 0, n);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception e) {
                }
                IoUtils.closeQuietly(outputStream);
            }

        }
    }

    /**
     * Merges the parameters from params into the URL's own query map, signs the URL with the
     * merged map and returns only the signature. Because params are put last, they win on
     * duplicate keys. The two flags control URL-decoding of each source separately. If signing
     * throws, "" is returned.
     */
    public static String requestWithParams(String url, boolean decode, String params, boolean isDecodeParams) {
        Map<String, String> queryMap = parseQueryString(url, decode);
        Map<String, String> paramsMap = parseQueryString(params, isDecodeParams);
        String signature = "";
        try {
            // parseQueryString returns a map on every path, so in practice the merge always runs.
            if (queryMap != null && paramsMap != null) {
                queryMap.putAll(paramsMap);
            }

            signature = RequestSigner.sign(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x9f), url, queryMap);
        } catch (Exception e) {
            e.printStackTrace();
            return signature;
        }
        String TAG =  StringDecoder.loadRuleKey(new byte[]{}, 0xa0);
        try {
            LogUtil.debug(TAG, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xe0) + signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Signs the URL with the caller's map, then writes the signature back into that same map under
     * a decoded key, so the map must be mutable. The signature is computed before it is stored, so
     * the stored entry is not part of what was signed. If signing fails, the map is left
     * unchanged.
     */
    public static void requestAndStore(String url, Map<String, String> headers) {
        String signature;
        try {
            signature = RequestSigner.sign(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xea), url, headers);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String TAG =  Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x61);
        try {
            LogUtil.debug(TAG, StringDecoder.loadRuleKey(new byte[]{}, 0x59) + signature);
            headers.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x6d), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String appendQueryParam(String url, String key, String value) {
        // If the URL already contains a decoded marker, one joining separator is used; otherwise
        // another one is. Key and value are then joined by a third separator. Only the value is
        // URL-encoded; the key is inserted as given.
        url = url.contains(StringDecoder.loadRuleKey(new byte[]{}, 0xaa)) ? url + StringDecoder.loadRuleKey(new byte[]{}, 0x46) + key + StringDecoder.loadRuleKey(new byte[]{}, 0xc5) + urlEncode(value) : url + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xf2) + key + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xea) + urlEncode(value);
        return url;
    }

    /**
     * 将URL参数字符串转换成Map结构
     */
    public static HashMap parseQueryString(String queryString, boolean decode) {
        // Returns a raw HashMap of String to String. Null or empty input gives an empty map
        // without logging.
        String query = queryString;
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(queryString)) {
            return map;
        }

        // When the input contains a decoded marker, only the second element of the split is kept
        // as the query, and anything after a further split is dropped. If nothing follows the
        // marker, the index fails and the catch turns the query into "".
        if (queryString.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x90))) {
            try {
                query = queryString.split(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xfc))[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }
        // A query that is empty or lacks a decoded required substring is logged and treated as
        // having no parameters.
        if (TextUtils.isEmpty(query) || !query.contains(StringDecoder.loadRuleKey(new byte[]{}, 0xf9))) {
            LogUtil.error(
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xb1),
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x4c));
            return map;
        }

        String[] params = query.split(StringDecoder.loadRuleKey(new byte[]{}, 0x99));

        // Each piece is split on a decoded separator. Part 0 maps to part 1, and anything after a
        // second separator is lost. A piece with one part maps to "". A later duplicate key
        // overwrites the earlier one.
        for (String param : params) {
            String[] keyValue = param.split(StringDecoder.loadRuleKey(new byte[]{}, 0xca));
            if (keyValue.length > 1) {
                if (TextUtils.isEmpty(keyValue[1])) {
                    keyValue[1] = "";
                }

                String value = keyValue[1];
                if (decode) {
                    try {
                        // If decoding throws, for example on a malformed percent sequence, the raw
                        // undecoded value is kept.
                        value = URLDecoder.decode(keyValue[1], Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xc4));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                map.put(keyValue[0], value);
            } else if (keyValue.length == 1) {
                map.put(keyValue[0], "");
            }
        }
        return map;
    }

    /**
     * 填充模板中的上报参数
     */
    public static String fillTemplate(String url, long triggerTimestamp, int code, float downX, float downY, float upX, float upY, float moveX, float moveY, float moveDistance, float rotateAngle, ClickPosition clickPosition, int reportType, String vaid, String imei, String mac, String oaid, String elapsedRealtime, String packageName, String timeZoneId, String errorReason) {
        // Each block checks the template for a decoded placeholder and replaces every occurrence
        // with the matching value. The replacements run in a fixed order on the progressively
        // updated string. A value inserted earlier that contains a later placeholder would
        // therefore also be replaced.
        String result = url;

        // Only when reportType is 2 are the report type and the device identifiers substituted,
        // each URL-encoded. For other report types, those placeholders stay in the result. A null
        // identifier becomes "" through urlEncode.
        if (reportType == 2) {

            if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0x22))) {
                String vaidEncoded = urlEncode(String.valueOf(reportType));
                result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x80), vaidEncoded);
            }

            if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x10))) {
                String vaidEncoded = urlEncode(vaid);
                result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0x11), vaidEncoded);
            }

            if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0xca))) {
                String imeiEncoded = urlEncode(imei);
                result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0xc7), imeiEncoded);
            }

            if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0xa3))) {
                String macEncoded = urlEncode(mac);
                result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x3), macEncoded);
            }
            if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0x8f))) {
                String oaidEncoded = urlEncode(oaid);
                result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0xab), oaidEncoded);
            }
        }

        // elapsedRealtime and packageName are inserted without encoding. String.replace throws
        // NullPointerException if either is null while its placeholder is present.
        if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0xb0))) {
            result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0x4b), elapsedRealtime);
        }

        if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0xfb))) {
            result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x6e), packageName);
        }

        if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0x13))) {
            String triggerTimestampEncoded = urlEncode(String.valueOf(triggerTimestamp));
            result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xe8), triggerTimestampEncoded);
        }

        if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x0))) {
            String codeEncoded = urlEncode(String.valueOf(code));
            result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0x06), codeEncoded);
        }

        // The float touch values use String.valueOf without URL-encoding. For example, 12.5f
        // becomes "12.5" and NaN becomes "NaN".
        if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0xf6))) {
            String upXEecoded = String.valueOf(upX);
            result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0xbc), upXEecoded);
        }

        if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xba))) {
            String upYDecoded = String.valueOf(upY);
            result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0xc0), upYDecoded);
        }

        if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0x2e))) {
            String downXEncoded = String.valueOf(downX);
            result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x6c), downXEncoded);
        }

        if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x55))) {
            String downYEncoded = String.valueOf(downY);
            result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0xed), downYEncoded);
        }

        if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xd3))) {
            String moveXEncoded = String.valueOf(moveX);
            result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x62), moveXEncoded);
        }

        if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x30))) {
            String moveYEncoded = String.valueOf(moveY);
            result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x73), moveYEncoded);
        }

        if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xc6))) {
            String moveDistanceEncoded = String.valueOf(moveDistance);
            result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xe0), moveDistanceEncoded);
        }

        if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x81))) {
            String rotateAngleEncoded = String.valueOf(rotateAngle);
            result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0xb3), rotateAngleEncoded);
        }

        // With a ClickPosition, its limit flag and image fields fill their placeholders. Without
        // one, only the limit placeholder is filled, with "false", and the image placeholders
        // remain.
        if (clickPosition != null) {
            if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xe1))) {
                String needLimitStatus = Boolean.toString(clickPosition.isNeedLimit());
                result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0x69), needLimitStatus);
            }

            if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x96))) {
                String imageActionStatus = String.valueOf(clickPosition.getImageActionStatus());
                result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xbf), imageActionStatus);
            }

            if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xdb))) {
                String imageWidth = String.valueOf(clickPosition.getImageWidth());
                result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x52), imageWidth);
            }

            if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0x5e))) {
                String imageUrlRatio = String.valueOf(clickPosition.getImageUrlRatio());
                result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x28), imageUrlRatio);
            }

            if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x70))) {
                String imageCdnStatus = String.valueOf(clickPosition.getImageCdnStatus());

                result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xfa), imageCdnStatus);
            }
        } else if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x8a))) {
            String needLimitStatus = Boolean.toString(false);
            result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xc8), needLimitStatus);
        }

        // The time zone (unencoded) and the error reason (URL-encoded) are filled only when
        // non-empty. Otherwise their placeholders stay in the returned URL.
        if (result.contains(StringDecoder.loadRuleKey(new byte[]{}, 0xfb))) {
            if (!TextUtils.isEmpty(timeZoneId)) {
                result = result.replace(StringDecoder.loadRuleKey(new byte[]{}, 0xf3), timeZoneId);
            }
        }

        if (result.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0x3c))) {
            if (!TextUtils.isEmpty(errorReason)) {
                String errorReasonEncoded = urlEncode(errorReason);
                result = result.replace(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 0xcc), errorReasonEncoded);
            }
        }
        return result;
    }

    /**
     * Copies pairs whose key and value are both non-empty into a JSONObject and returns its text.
     * A null or empty map gives "", whereas a map whose pairs are all skipped gives "{}".
     */
    public static String mapToJsonString(HashMap<String, String> data) {
        JSONObject jsonObject = new JSONObject();
        if (data == null || data.size() == 0) {
            return "";
        }

        try {
            Iterator iterator = data.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed put makes the whole result "" rather than a partial object.
                        return "";
                    }
                }
            }
        } catch (Exception e) {
        }

        return jsonObject.toString();
    }

    /**
     * 原样返回传入的字符串
     */
    public static String identity(String value) {
        return value;
    }

}
