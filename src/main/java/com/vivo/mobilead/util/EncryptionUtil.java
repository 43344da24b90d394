package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request urls and device fields with the key that the ad server hands out (AES, CBC,
 * the key's first 16 bytes as the IV). No key has been handed out in this build, so getKey gives
 * null and encrypting fails: the requests then go signed in plain, as their callers provide.
 */
public class EncryptionUtil {
    private static final EncryptionUtil INSTANCE = new EncryptionUtil();
    private volatile byte[] key;

    public static EncryptionUtil getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        return key;
    }

    public String encrypt(String text, byte[] key) throws GeneralSecurityException {
        if (key == null || key.length < 16) {
            throw new GeneralSecurityException("no request key");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Each value encrypted under the same name. */
    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws GeneralSecurityException {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.put(entry.getKey(), encrypt(String.valueOf(entry.getValue()), key));
        }
        return out;
    }
}
