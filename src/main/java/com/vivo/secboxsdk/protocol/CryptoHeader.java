/*
 * A holder for three header values whose fields are final, set once in the constructor and only
 * read afterwards.
 */
package com.vivo.secboxsdk.protocol;

/**
 * 加密报文头：密钥标识、密钥版本、加密类型
 */
public class CryptoHeader {
    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;

    public CryptoHeader(String keyToken, int keyVersion, int encryptType) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
    }

    public String getKeyToken() {
        return keyToken;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getEncryptType() {
        return encryptType;
    }
}
