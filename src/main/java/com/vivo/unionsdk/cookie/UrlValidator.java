/*
 * Decides whether a URL string points at one of two fixed domains. isAllowedUrl checks for either
 * of two prefixes and then calls isHostInList. isHostInList rewrites the characters listed in a
 * fixed table, parses the result with java.net.URI, and matches the host by suffix against each
 * domain. isAllowedUrl turns every failure, including a URI parse error, into false.
 */
package com.vivo.unionsdk.cookie;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class UrlValidator {
    // 字符替换映射表
    private static final HashMap<Character, String> charReplacements = new HashMap<Character, String>();
    
    static {
        charReplacements.put('|', Base64CipherKt.decodeAndDecrypt(new byte[]{}, 141));
        charReplacements.put('>', StringDecoder.decode(new byte[]{}, 33));
        charReplacements.put('<', Base64CipherKt.decodeAndDecrypt(new byte[]{}, 61));
        charReplacements.put('%', Base64CipherKt.decodeAndDecrypt(new byte[]{}, 20));
        charReplacements.put('{', Base64CipherKt.decodeAndDecrypt(new byte[]{}, 224));
        charReplacements.put('}', Base64CipherKt.decodeAndDecrypt(new byte[]{}, 157));
        charReplacements.put('^', Base64CipherKt.decodeAndDecrypt(new byte[]{}, 200));
        charReplacements.put('`', StringDecoder.decode(new byte[]{}, 169));
        charReplacements.put(' ', StringDecoder.decode(new byte[]{}, 189));
        charReplacements.put('"', Base64CipherKt.decodeAndDecrypt(new byte[]{}, 96));
    }

    /**
     * 验证URL是否包含允许的主机
     *
     * @param currentUrl       当前URL
     * @param matchedDomains   允许的域名列表
     * @return 验证结果
     * @throws URISyntaxException URI语法异常
     */
    public static boolean isHostInList(String currentUrl, ArrayList<String> matchedDomains)
            throws URISyntaxException {
        // 检查URL前缀
        if (!currentUrl.startsWith(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 164))) {
            // URLs without the required prefix are rejected before any parsing.
            return false;
        }

        // 处理特殊字符并获取主机
        String urlWithReplacedChars = replaceSpecialChars(currentUrl);
        // This can throw URISyntaxException, which isHostInList passes to its caller.
        URI originalUri = new URI(urlWithReplacedChars);
        String host = originalUri.getHost();

        // URI.getHost returns null when the authority cannot be parsed as a server, and that case
        // is rejected here along with an empty host.
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // The host and each domain both get a decoded prefix, so endsWith compares the prefixed
        // forms.
        host = StringDecoder.decode(new byte[]{}, 202) + host;

        for (String domain : matchedDomains) {
            if (!domain.startsWith(StringDecoder.decode(new byte[]{}, 160))) {
                domain = StringDecoder.decode(new byte[]{}, 88) + domain;
            }
            // The first domain whose prefixed form ends the prefixed host returns true; the
            // prefixed domain must also be at least two characters long.
            if (host.endsWith(domain) && domain.length() >= 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * 替换URL中的特殊字符
     */
    private static String replaceSpecialChars(String originalUrl) {
        StringBuilder processedUrl = new StringBuilder();

        for (int i = 0; i < originalUrl.length(); i++) {
            char c = originalUrl.charAt(i);
            // Characters are read one char at a time, so a surrogate pair is copied unchanged
            // because neither half is a key.
            if (charReplacements.containsKey(c)) {
                processedUrl.append(charReplacements.get(c));
            } else {
                processedUrl.append(c);
            }
        }

        return processedUrl.toString();
    }

    /**
     * 检查URL是否为允许的URL
     */
    public static boolean isAllowedUrl(String processedUrl) {
        // Null or empty input returns false.
        if (TextUtils.isEmpty(processedUrl)) {
            return false;
        }

        // 检查基本URL格式
        if (!processedUrl.startsWith(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 31)) &&
            !processedUrl.startsWith(StringDecoder.decode(new byte[]{}, 9))) {
            return false;
        }

        // 允许的域名列表
        ArrayList<String> matchedDomains = new ArrayList<String>();
        // The allow list is rebuilt on each call and holds exactly two entries.
        matchedDomains.add(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 12));
        matchedDomains.add(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 216));

        try {
            return isHostInList(processedUrl, matchedDomains);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 13),
                StringDecoder.decode(new byte[]{}, 97), e);
            return false;
        }
    }
}
