/*
 * Encrypts caller data with a caller-supplied key through native AES and RSA routines and packs
 * the result into a serialized CryptoPacket. That packet can then be turned into URL-safe Base64
 * text, a one-entry parameter map, key-value bytes, a rewritten URL or a JSON string. Decryption
 * runs the reverse path: Base64 text is decoded, and the packet's length and a two-byte version
 * field are checked. PacketParser then extracts the header, body and IV, and the native AES
 * routine restores the plain bytes. Public methods log each failure and rethrow it as
 * SecBoxCipherException, keeping an existing error code and mapping most other throwables to
 * -1000. The instance has no fields of its own, so the one returned by getInstance holds no
 * per-call state.
 */
package com.vivo.secboxsdk;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.PacketFieldReader;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.utils.DigestUtil;
import com.vivo.secboxsdk.utils.SecLog;
import com.vivo.secboxsdk.utils.UrlCodec;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecBoxCipher {
    public static final String TAG = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 71);
    /**
     * Android Base64 flag mask 11 = URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1). Output uses '-'
     * and '_' instead of '+' and '/', has no line breaks and no trailing '=', and text encoded
     * with it is decoded here with the same mask.
     */
    public static final int BASE64_FLAG = 11;
    private static SecBoxCipher secBoxCipher;

    /**
     * Lazily creates the shared instance. The outer null check skips locking after the first
     * creation, and the second check inside the class lock stops two first callers racing past the
     * outer check from each building one.
     */
    public static SecBoxCipher getInstance() {
        if (secBoxCipher == null) {
            synchronized (SecBoxCipher.class) {
                if (secBoxCipher == null) {
                    secBoxCipher = new SecBoxCipher();
                }
            }
        }
        return secBoxCipher;
    }

    /**
     * aes加密方法
     *
     * @param data 待加密
     * @param key  加密秘钥
     * @return 加密后
     * @throws SecBoxCipherException
     */
    public byte[] aesEncrypt(byte[] data, byte[] key) throws SecBoxCipherException {

        // Inputs that DigestUtil.isEmptyBytes reports as empty are rejected with code -1 before
        // any random bytes are drawn or native code runs.
        if (DigestUtil.isEmptyBytes(data) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 27), -1);
        }

        byte[] encrypt;
        try {
            encrypt = aesEncryptImpl(data, key);
        } catch (SecBoxCipherException e) {
            String msg = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, 1))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 109),
                    msg);
            throw e;
        } catch (Throwable e) {
            String msg = new StringBuilder()
                    .append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 92))
                    .append(e.getMessage()).toString();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 114),
                    msg);
            // Typed errors from aesEncryptImpl pass through the first handler unchanged, so their
            // specific code survives. Any other throwable, such as one raised by the native calls,
            // is wrapped here with code -1000, keeping its message and the original as cause.
            throw new SecBoxCipherException(e.getMessage(), e, -1000);

        }

        return encrypt;
    }

    private byte[] aesEncryptImpl(byte[] data, byte[] key) throws SecBoxCipherException {
        // A fresh 16-byte SecureRandom value is drawn on each call; it is given to the native AES
        // routine and also stored in the packet, so the packet carries the same bytes the cipher
        // call received.
        byte[] random = this.generateRandom(16);
        byte[] encrypt=null;
        encrypt = SecBoxNative.aesEncrypt(data, key, random);
        // The AES key itself is encrypted by the native RSA routine and travels in the packet next
        // to the ciphertext. rsaEncrypt receives only the key bytes, so whatever RSA key it uses
        // is held on the native side.
        byte[] encryptedKey = SecBoxNative.rsaEncrypt(key);
        // The constants 1 and 19 sit in the constructor positions where aesDecryptImpl passes the
        // header's key version and encrypt type. Decryption reads those values back but does not
        // check them.
        CryptoPacket cryptoPacket = new CryptoPacket(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 31), 1, 19, encrypt, random, encryptedKey);

        // The serialized packet bytes are what aesEncrypt returns; aesEncryptToString and the
        // toSecurity methods then Base64-encode them.
        return cryptoPacket.serialize();
    }

    /**
     * 加密方法
     *
     * @param src 待加密
     * @param key 加密秘钥
     * @return String
     * @throws SecBoxCipherException
     */
    public String aesEncryptToString(String src, byte[] key) throws SecBoxCipherException {

        String base64Src;
        try {

            // String.getBytes() uses the platform default charset (UTF-8 on Android), and
            // aesDecryptFromString rebuilds text with the same default, so strings round-trip
            // between the two. A null src throws NullPointerException here, which the generic
            // handler reports as code -1000.
            base64Src = this.base64URLSafeEncode(this.aesEncrypt(src.getBytes(), key));
        } catch (SecBoxCipherException e) {
            String msg = new StringBuilder()
                    .append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 185))
                    .append(e.getMessage()).toString();
            // aesEncrypt has already logged this failure, so an error raised inside it is logged
            // once there and once here before being rethrown unchanged.
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 115), msg);
            throw e;
        } catch (Throwable e) {
            String msg = new StringBuilder()
                    .append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 223))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 18),
                    msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }

        return base64Src;
    }

    /**
     * 解密方法
     *
     * @param data encryptedData
     * @param key  解密秘钥
     * @return 解密后
     * @throws SecBoxCipherException
     */
    public byte[] aesDecrypt(byte[] data, byte[] key) throws SecBoxCipherException {
        byte[] src;
        try {
            // Unlike aesEncrypt, the input checks live inside aesDecryptImpl, so their typed codes
            // (-1, -20, -21, -23) reach the first handler below and are logged before rethrowing.
            src = aesDecryptImpl(data, key);
        } catch (SecBoxCipherException e) {
            String msg = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, 204))
                    .append(e.getMessage()).toString();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 94),
                    msg);
            throw e;
        } catch (Throwable e) {
            String msg = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, 154))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 113), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }

        return src;
    }

    private byte[] aesDecryptImpl(byte[] data, byte[] key) throws SecBoxCipherException {


        // Null or empty packet data or key fails with code -1 before any byte of the packet is
        // inspected.
        if (DigestUtil.isEmptyBytes(data) || DigestUtil.isEmptyBytes(key)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 160), -1);
        }

        byte[] typeBytes = new byte[2];
        // At least 12 bytes are needed so the two-byte field at offsets 10 and 11 can be copied.
        // For example, an 11-byte array fails here with -20, while a 12-byte one goes on to the
        // version check.
        if (data.length < 12) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 119), -20);
        } else {
            // 读取报文第10、11字节并校验
            System.arraycopy(data, 10, typeBytes, 0, 2);
            // readUnsignedShort turns the two copied bytes into a value from 0 to 65535. Only 500
            // is accepted; any other value fails with -21, and the value read is included in the
            // message.
            int ver = PacketFieldReader.readUnsignedShort(typeBytes);
            if (ver != 500) {
                throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 89) + ver + StringDecoder.decode(new byte[]{}, 108), -21);
            } else {
                // Full parsing starts only after the cheap length and version checks, and
                // PacketParser receives the whole array, including those first 12 bytes.
                PacketParser packetParser = new PacketParser(data);
                CryptoHeader cryptoHeader = packetParser.getHeader();
                // A header PacketParser could not produce is logged and reported as -20, the same
                // code used for a too-short packet.
                if (cryptoHeader == null) {
                    SecLog.logError(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 55));
                    throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 143), -20);
                } else {
                    String keyToken = cryptoHeader.getKeyToken();
                    // TextUtils.isEmpty is true for both null and "", so a missing key token also
                    // fails with -20.
                    if (TextUtils.isEmpty(keyToken)) {
                        SecLog.logError(StringDecoder.decode(new byte[]{}, 163), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 214));
                        throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 104), -20);
                    } else {
                        byte[] body = packetParser.getBody();
                        // A missing body has its own code, -23, so callers can tell it apart from
                        // header problems.
                        if (body == null) {
                            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 143), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 155));
                            throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 200), -23);
                        } else {
                            // The packet is rebuilt from the parsed fields to hand them to the
                            // native call. Only getPayload and the IV set on the next line reach
                            // SecBoxNative.aesDecrypt, and the caller's key is used directly
                            // rather than the encrypted key carried in the packet.
                            CryptoPacket payload = new CryptoPacket(keyToken, cryptoHeader.getKeyVersion(), cryptoHeader.getEncryptType(), body, packetParser.getRandom(), packetParser.getEncryptedKey());
                            payload.setIv(packetParser.getIv());
                            payload.setPadding(packetParser.getExtra());
                            payload.setMac(packetParser.getPadding());
                            byte[] srcResult = null;
                            // The native result is returned as is. Anything it throws that is not
                            // already a SecBoxCipherException is wrapped by aesDecrypt with code
                            // -1000.
                            srcResult = SecBoxNative.aesDecrypt(payload.getPayload(), key, payload.getIv());
                            return srcResult;
                        }
                    }

                }
            }
        }
    }

    /**
     * 解密方法
     *
     * @param dest 待解密
     * @param key  解密秘钥
     * @return String
     * @throws SecBoxCipherException
     */
    public String aesDecryptFromString(String dest, byte[] key) throws SecBoxCipherException {
        try {
            // Reverses aesEncryptToString: the text is Base64-decoded with flag 11, decrypted, and
            // then rebuilt into a String with the platform default charset.
            return new String(this.aesDecrypt(this.base64URLSafeDecode(dest), key));
        } catch (SecBoxCipherException e) {
            String msg = new StringBuilder().
                    append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 79))
                    .append(e.getMessage()).toString();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 54), msg);
            throw e;
        } catch (Throwable e) {
            String msg = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, 42))
                    .append(e.getMessage()).toString();

            SecLog.logError(StringDecoder.decode(new byte[]{}, 201), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    public byte[] base64URLSafeDecode(String encodeSrc) throws SecBoxCipherException {
        byte[] decodeResult = null;
        try {
            // Null or empty text fails with -1 inside the try, so it is logged by the first
            // handler before being rethrown.
            if (DigestUtil.isEmptyString(encodeSrc)) {
                throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 123), -1);
            }

            // Flag 11 matches base64URLSafeEncode, so URL-safe, unpadded, unwrapped text decodes
            // back to the original bytes.
            decodeResult = Base64.decode(encodeSrc, BASE64_FLAG);
        } catch (SecBoxCipherException e) {
            String msg = new StringBuilder().
                    append(StringDecoder.decode(new byte[]{}, 191))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 83), msg);
            throw e;
        } catch (Throwable e) {
            String msg = new StringBuilder().
                    append(StringDecoder.decode(new byte[]{}, 56))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 124), msg);
            // Android's Base64.decode throws IllegalArgumentException on malformed input. That
            // lands here and is reported with code -17 and a fixed message; unlike the other
            // wrappers, the original cause is not attached.
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 194), -17);
        }
        return decodeResult;
    }

    /**
     * 对字节进行base64编码
     *
     * @param src 待编码
     * @return String
     * @throws SecBoxCipherException
     */
    public String base64URLSafeEncode(byte[] src) throws SecBoxCipherException {
        String encodeResult = null;
        try {
            // Empty input fails with -1 inside the try, so the first handler logs it before
            // rethrowing.
            if (DigestUtil.isEmptyBytes(src)) {
                throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 27), -1);
            }

            encodeResult = Base64.encodeToString(src, BASE64_FLAG);
        } catch (SecBoxCipherException e) {
            String msg = new StringBuilder().
                    append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 136))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 88), msg);
            throw e;
        } catch (Throwable e) {
            String msg = new StringBuilder().
                    append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 237))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 142), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
        return encodeResult;
    }

    // 封装成一个map对象
    public Map<String, String> toSecurityMap(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        // Delegates without extra handling; all checks and logging happen in toSecurityMapImpl.
        return toSecurityMapImpl(params, key);
    }

    private Map<String, String> toSecurityMapImpl(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        // A null or empty map is rejected with -19 before any encoding. The check sits outside the
        // try, so this case is not logged.
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 30), -19);
        } else {
            Map<String, String> encryptedParams = null;
            try {
                // UrlCodec.encodeParams flattens all parameters into one string, which is
                // encrypted as a single blob. The charset name passed to getBytes comes from a
                // decode call; if the platform does not know it, UnsupportedEncodingException is
                // mapped to -26.
                byte[] encryptedData = aesEncrypt(UrlCodec.encodeParams(params).getBytes(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 69)), key);
                // If the ciphertext is empty, encryptedParams stays null, so this method can
                // return null instead of a map.
                if (encryptedData != null && encryptedData.length != 0) {
                    encryptedParams = new HashMap<>();
                    // The result has exactly one entry holding the Base64 text of the whole
                    // packet. It is encoded with flag 11 directly rather than through
                    // base64URLSafeEncode, so that method's empty check and logging do not apply.
                    encryptedParams.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 192), Base64.encodeToString(encryptedData, BASE64_FLAG));
                }

                return encryptedParams;
            } catch (UnsupportedEncodingException e) {
                String msg = new StringBuilder().
                        append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 13))
                        .append(e.getMessage()).toString();
                SecLog.logError(StringDecoder.decode(new byte[]{}, 143), msg);
                throw new SecBoxCipherException(e.getMessage(), e, -26);
            } catch (SecBoxCipherException e) {
                String msg = new StringBuilder().
                        append(StringDecoder.decode(new byte[]{}, 81))
                        .append(e.getMessage()).toString();
                SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 110), msg);
                throw e;
            } catch (Throwable e) {
                String msg = new StringBuilder().
                        append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 152))
                        .append(e.getMessage()).toString();
                SecLog.logError(StringDecoder.decode(new byte[]{}, 70),
                        msg);
                throw new SecBoxCipherException(e.getMessage(), e, -1000);
            }
        }
    }

    // 封装成键值对拼接的字节数组
    public byte[] toSecurityBytes(Map<String, String> params, byte[] key) throws SecBoxCipherException {
        // A null or empty map fails with -19 before toSecurityMap is called, outside the try, so
        // the case is not logged.
        if (params == null || params.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 87), -19);
        }
        try {
            Map<String, String> securityMap = toSecurityMap(params, key);
            // Key order follows securityMap's key set. Since toSecurityMapImpl builds at most one
            // entry, the loop normally runs once and takes only the last-entry branch. A null map
            // makes keySet() throw NullPointerException, which is reported as -1000.
            List<String> keyArray = new ArrayList<>(securityMap.keySet());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < keyArray.size(); i++) {
                String name = keyArray.get(i);
                String value = securityMap.get(name);
                // The last pair is written as name, separator and value with nothing after it.
                // Each earlier pair also gets a trailing delimiter, so two pairs produce name1,
                // separator, value1, delimiter, name2, separator, value2.
                if (i == keyArray.size() - 1) {
                    builder.append(name);
                    builder.append(StringDecoder.decode(new byte[]{}, 61));
                    builder.append(value);
                } else {
                    builder.append(name);
                    builder.append(StringDecoder.decode(new byte[]{}, 205));
                    builder.append(value);
                    builder.append(StringDecoder.decode(new byte[]{}, 34));
                }
            }
            // getBytes() with no argument uses the platform default charset, unlike the named
            // charset used before encryption.
            return builder.toString().getBytes();
        } catch (SecBoxCipherException e) {
            String msg = new StringBuilder().
                    append(StringDecoder.decode(new byte[]{}, 109))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 192), msg);
            throw e;
        } catch (Throwable e) {
            String msg = new StringBuilder().
                    append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 173))
                    .append(e.getMessage()).toString();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 81), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    // 封装成一个url字符串
    public String toSecurityUrl(String url, byte[] key) throws SecBoxCipherException {
        return toSecurityUrlImpl(url, key);
    }


    private String toSecurityUrlImpl(String url, byte[] key) throws SecBoxCipherException {
        if (TextUtils.isEmpty(url)) {
            throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 73), -1);
        } else {
            String path = null;
            // A path is taken only when url contains the marker string. split with limit 2 cuts at
            // the first match of its argument, which String.split treats as a regular expression,
            // and keeps the piece before it. Without the marker, path stays null and the call
            // fails with -19 below.
            if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 217))) {
                path = url.split(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 86), 2)[0];
            }

            if (TextUtils.isEmpty(path)) {
                throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 213), -19);
            } else {
                // Parameters are parsed from the full url, not just the part after the path. A
                // null or empty result fails with -19.
                Map<String, String> params = UrlCodec.parseParams(url);
                if (params != null && params.size() != 0) {
                    try {
                        // The parameters get the same single-blob treatment as in
                        // toSecurityMapImpl: they are encoded together, turned into bytes with a
                        // named charset, and encrypted with the caller's key.
                        byte[] encryptedData = aesEncrypt(UrlCodec.encodeParams(params).getBytes(StringDecoder.decode(new byte[]{}, 151)), key);
                        String finalUrl = "";
                        // Empty ciphertext yields an empty string rather than null or an
                        // exception.
                        if (encryptedData != null && encryptedData.length != 0) {
                            // The new URL is produced by String.format from a decoded pattern, the
                            // original path, and the flag-11 Base64 text of the packet.
                            finalUrl = String.format(StringDecoder.decode(new byte[]{}, 157), path, Base64.encodeToString(encryptedData, BASE64_FLAG));
                        }

                        return finalUrl;
                    } catch (UnsupportedEncodingException e) {
                        String msg = new StringBuilder().
                                append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 88))
                                .append(e.getMessage()).toString();
                        SecLog.logError(StringDecoder.decode(new byte[]{}, 0), msg);
                        throw new SecBoxCipherException(e.getMessage(), e, -26);
                    } catch (SecBoxCipherException e) {
                        String msg = new StringBuilder().
                                append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 200)).append(e.getMessage()).toString();
                        SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 173), msg);
                        throw e;
                    } catch (Throwable e) {
                        String msg = new StringBuilder().
                                append(StringDecoder.decode(new byte[]{}, 188))
                                .append(e.getMessage()).toString();
                        SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 220),
                                msg);
                        throw new SecBoxCipherException(e.getMessage(), e, -1000);
                    }
                } else {
                    throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 149), -19);
                }
            }
        }
    }

    // 封装成一个JSON String
    public String toSecurityJson(String jsonParams, byte[] key) throws SecBoxCipherException {
        // The JSON text is encrypted exactly as given, without being parsed or validated.
        // json2SecurityMap returns null only when the ciphertext is empty, and that case is logged
        // here and returned as null.
        Map<String, String> securityMap = this.json2SecurityMap(jsonParams, key);
        if (securityMap != null) {
            // Sorting is off; with the single entry json2SecurityMap builds, key order makes no
            // difference.
            return this.map2Json(securityMap, false);
        } else {
            SecLog.logError(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 129));
            return null;
        }
    }

    private Map<String, String> json2SecurityMap(String jsonParams, byte[] key) throws SecBoxCipherException {
        // Null or empty JSON text fails with -19 before any encryption, outside the try, so the
        // case is not logged.
        if (TextUtils.isEmpty(jsonParams)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 208), -19);
        } else {
            Map<String, String> encryptedParams = null;

            try {
                // The charset name comes from a decode call; an unknown name raises
                // UnsupportedEncodingException, which is mapped to -26.
                byte[] encryptedData = aesEncrypt(jsonParams.getBytes(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 104)), key);
                if (encryptedData != null && encryptedData.length != 0) {
                    encryptedParams = new HashMap<>();
                    encryptedParams.put(StringDecoder.decode(new byte[]{}, 203), Base64.encodeToString(encryptedData, BASE64_FLAG));
                }

                return encryptedParams;
            } catch (UnsupportedEncodingException e) {
                String msg = new StringBuilder().
                        append(StringDecoder.decode(new byte[]{}, 161))
                        .append(e.getMessage()).toString();
                SecLog.logError(StringDecoder.decode(new byte[]{}, 113), msg);
                throw new SecBoxCipherException(e.getMessage(), e, -26);
            } catch (SecBoxCipherException e) {
                String msg = new StringBuilder().
                        append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 3)).append(e.getMessage()).toString();
                SecLog.logError(StringDecoder.decode(new byte[]{}, 161), msg);
                throw e;
            } catch (Throwable e) {
                String msg = new StringBuilder().
                        append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 187))
                        .append(e.getMessage()).toString();
                SecLog.logError(StringDecoder.decode(new byte[]{}, 247),
                        msg);
                throw new SecBoxCipherException(e.getMessage(), e, -1000);
            }
        }
    }


    /**
     * Copies a string map into a JSONObject, sorting the keys alphabetically first when sort is
     * true. A JSONException is logged together with its throwable and yields an empty string
     * instead of an exception.
     */
    private String map2Json(Map<String, String> source, boolean sort) {
        try {
            List<String> keyArray = new ArrayList(source.keySet());
            if (sort) {
                Collections.sort(keyArray);
            }

            JSONObject jsonObj = new JSONObject();

            for (int i = 0; i < keyArray.size(); i++) {
                String key = keyArray.get(i);
                String value = source.get(key);
                jsonObj.put(key, value);
            }

            return jsonObj.toString();
        } catch (JSONException e) {
            String msg = new StringBuilder().
                    append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 211))
                    .append(e.getMessage()).toString();
            SecLog.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 251), msg, e);
            return "";
        }
    }

    public static int getSdkVersion() {
        // Fixed SDK version number 1.
        return 1;
    }

    public static String getSdkName() {
        return StringDecoder.decode(new byte[]{}, 51);
    }


    public byte[] generateAdvRandomKey() throws SecBoxCipherException {
        // 16 random bytes, which gives a 128-bit key.
        return this.generateRandom(16);
    }

    public byte[] generateRandom(int key_len) throws SecBoxCipherException {
        // A key_len of zero or below fails with -2, and the rejected length is appended to the
        // message. For example, key_len 16 returns 16 bytes filled by a new SecureRandom instance.
        if (key_len <= 0) {
            throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 197) + String.valueOf(key_len), -2);
        } else {
            byte[] randBytes = new byte[key_len];
            SecureRandom rand = new SecureRandom();
            rand.nextBytes(randBytes);
            return randBytes;
        }
    }

    public String decryptResponse(String response, byte[] randKey) throws SecBoxCipherException {
        // Same as aesDecryptFromString: the response must be flag-11 Base64 text of a packet, and
        // randKey must be the key that encrypted it.
        return this.aesDecryptFromString(response, randKey);
    }

    private String sha256Impl(byte[] content) throws SecBoxCipherException {
        // Empty content fails with -1. Otherwise the String result comes straight from
        // DigestUtil.bytesDigest.
        if (DigestUtil.isEmptyBytes(content)) {
            throw new SecBoxCipherException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 205), -1);
        } else {
            return DigestUtil.bytesDigest(content);
        }
    }

    /**
     * Public wrapper that logs failures from sha256Impl, rethrows typed errors unchanged, and
     * wraps anything else with code -1000.
     */
    public String sha256(byte[] content) throws SecBoxCipherException {
        try {
            return this.sha256Impl(content);
        } catch (SecBoxCipherException e) {
            String msg = new StringBuilder().
                    append(StringDecoder.decode(new byte[]{}, 180))
                    .append(e.getMessage()).toString();
            SecLog.logError(StringDecoder.decode(new byte[]{}, 239), msg);
            throw e;
        } catch (Throwable e) {
            String msg = new StringBuilder().
                    append(StringDecoder.decode(new byte[]{}, 198))
                    .append(e.getMessage()).toString();
            SecLog.logError(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 175), msg);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
}
