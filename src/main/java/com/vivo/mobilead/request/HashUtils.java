/*
 * Hashes the default-charset bytes of a string with a message digest whose algorithm name is
 * decoded at run time. It returns the digest as lowercase hexadecimal text, two characters per
 * digest byte.
 */
package com.vivo.mobilead.request;

import app.crypto.base64.Base64CipherKt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash算法工具方法
 */
public class HashUtils {
    public static final String digestToHex(String value) throws NoSuchAlgorithmException {
        char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] content = value.getBytes();
            byte[] algorithmBytes = new byte[]{76, 87, 108, 99, 10};
            // The algorithm name comes from decoding this byte array with the given key.
            // MessageDigest.getInstance throws NoSuchAlgorithmException if the platform lacks that
            // algorithm, and the catch block rethrows it unchanged.
            String algorithmName = Base64CipherKt.decodeAndDecrypt(algorithmBytes, 0x60);
            MessageDigest mdTemp = MessageDigest.getInstance(algorithmName);
            mdTemp.update(content);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] buf = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; ++i) {
                byte digestByte = md[i];
                int next = k + 1;
                // The unsigned shift and the mask 15 keep each index in 0..15 even for negative
                // bytes. For example, byte -1 (0xFF) writes 'F','F', which becomes "ff" after
                // toLowerCase.
                buf[k] = HEX_DIGITS[digestByte >>> 4 & 15];
                k = next + 1;
                buf[next] = HEX_DIGITS[digestByte & 15];
            }

            return (new String(buf)).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }

}
