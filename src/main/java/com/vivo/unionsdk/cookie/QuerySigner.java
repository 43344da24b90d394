/*
 * Turns a parameter map into a signed query string. buildSignedQuery passes the map to
 * collectParamValues, which keeps only the values and URL-decodes them. joinSortedValues sorts
 * those values. signAndEncode joins the values, strips 4-byte UTF-8 characters through
 * filterSupplementaryChars, and hashes the text with Wave.waveStringNet. The keys never reach the
 * signature, so two maps holding the same values under different keys sign alike. Each failure
 * path along the chain returns an empty string instead of throwing.
 */
package com.vivo.unionsdk.cookie;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuerySigner {
    /**
     * 主入口：对查询参数进行签名并序列化
     */
    public static String buildSignedQuery(Context context, HashMap<String, String> params) {
        // A null map is logged with a new Throwable to record the call stack, and it yields an
        // empty string.
        if (params == null) {
            Throwable throwable = new Throwable();
            LOG.e(StringDecoder.decode(new byte[]{}, 127),
                    StringDecoder.decode(new byte[]{}, 158), throwable);
            return "";
        }
        return joinSortedValues(context, collectParamValues(params, true));
    }

    /**
     * 从参数Map中收集值
     * @param params 参数Map
     * @param decode 是否进行URL解码
     */
    private static ArrayList<String> collectParamValues(HashMap<String, String> params, boolean decode) {
        // A null or empty map gives an empty list, which joinSortedValues then turns into an empty
        // result.
        ArrayList<String> values = new ArrayList<String>();

        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> entryIterator = params.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, String> entry = entryIterator.next();
                String value = entry.getValue();
                // Null values count as empty strings, so they still take a place in the order and
                // sort first.
                if (value == null) {
                    value = "";
                }

                if (decode) {
                    try {
                        // If the charset name is not supported, the stack trace is printed and the
                        // undecoded value is kept.
                        value = URLDecoder.decode(value, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 228));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                values.add(value);
            }
        }

        return values;
    }

    /**
     * 排序并拼接值
     */
    private static String joinSortedValues(Context context, ArrayList<String> values) {
        String result = "";
        if (values != null && values.size() > 0) {
            // Natural String order removes the dependence on HashMap iteration order; for example,
            // values b, a, c become a, b, c.
            Collections.sort(values);
            // The values are copied into an Object[] to match the varargs parameter of
            // signAndEncode.
            Object[] valuesArray = new Object[values.size()];
            for (int i = 0; i < values.size(); i++) {
                valuesArray[i] = values.get(i);
            }
            result = signAndEncode(context, valuesArray);
        }
        return result;
    }

    /**
     * 签名并编码最终结果
     */
    private static String signAndEncode(Context context, Object... params) {
        // A null context also returns an empty string, even when values exist.
        if (context == null || params == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 51),
                StringDecoder.decode(new byte[]{}, 205));
            return "";
        }

        try {
            StringBuffer valueBuffer = new StringBuffer();
            if (params != null) {
                for (Object param : params) {
                    if (param == null) {
                        param = "";
                    }
                    // Each value is preceded by the same decoded separator, so n values produce n
                    // separator-value pairs.
                    valueBuffer.append(StringDecoder.decode(new byte[]{}, 64));
                    valueBuffer.append(param.toString());
                }
            }

            String cleanValue = filterSupplementaryChars(valueBuffer.toString());
            // Only this long value, not the joined text, is carried into the output.
            long waveSignature = Wave.waveStringNet(cleanValue);

            // The output is a decoded prefix followed by the decimal signature, URL-encoded as a
            // whole.
            return URLEncoder.encode(
                StringDecoder.decode(new byte[]{}, 71) + waveSignature,
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 29)
            );
        } catch (Throwable throwable) {
            // Any exception, including one raised inside Wave, yields an empty string.
            throwable.printStackTrace();
            return "";
        }
    }

    /**
     * 过滤补充的Unicode字符
     */
    private static String filterSupplementaryChars(String input) {
        try {
            List<Byte> filteredBytes = new ArrayList<Byte>();
            byte[] inputBytes = input.getBytes(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 63));

            int byteLength = inputBytes.length;
            for (int i = 0; i < byteLength; ++i) {
                // Masking with 0xf8 keeps the top five bits, and the result 240 (11110xxx) marks
                // the lead byte of a 4-byte UTF-8 sequence, such as a character outside the Basic
                // Multilingual Plane.
                int currentByte = inputBytes[i] & 0xf8;

                // The lead byte and its three continuation bytes are skipped only when at least
                // four bytes remain. With 10 bytes, a lead at index 6 is skipped (10 - 6 = 4),
                // while a lead at index 7 is kept. Adding 3 here, plus the loop's ++i, moves past
                // all four bytes.
                if (240 == currentByte && 4 <= byteLength - i) {
                    i += 3; // 跳过4字节字符
                } else {
                    filteredBytes.add(inputBytes[i]);
                }
            }

            int filteredLength = filteredBytes.size();
            byte[] filteredByteArray = new byte[filteredLength];
            for (int j = 0; j < filteredLength; ++j) {
                filteredByteArray[j] = filteredBytes.get(j);
            }

            return new String(filteredByteArray, StringDecoder.decode(new byte[]{}, 227));
        } catch (Exception exception) {
            String errorMsg = exception.getMessage();
            // On failure this returns an empty string, and signAndEncode then hashes that empty
            // text.
            LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 49), errorMsg, exception);
            return "";
        }
    }
}
