/*
 * Assembles an encrypted message. The constructor takes the header values and three byte blocks,
 * and serialize lays them into one array in the order documented below. The payload is copied as
 * given; nothing is encrypted here.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;

/**
 * 加密报文。布局（大端序）：
 * [0,4) 报文总长, [4,6) 头长, [6,8) 密钥版本, [8,10) 加密类型, [10,12) 协议版本(500),
 * 之后依次为 2字节长度+密钥标识, 2字节长度+随机数(IV), 2字节长度+加密后的密钥, 4字节长度+密文。
 */
public class CryptoPacket {
    public static final int PROTOCOL_VERSION = 500;
    static final int FIXED_HEADER_LENGTH = 12;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] payload;
    private final byte[] random;
    private final byte[] encryptedKey;
    private byte[] iv;
    private byte[] padding;
    private byte[] mac;

    public CryptoPacket(String keyToken, int keyVersion, int encryptType, byte[] payload, byte[] random, byte[] encryptedKey) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.payload = payload;
        this.random = random;
        this.encryptedKey = encryptedKey;
        // iv starts out as the same array as random. setIv can later replace it without changing
        // what serialize writes.
        this.iv = random;
    }

    public byte[] serialize() {
        // Null inputs become empty arrays, so a missing field is still written with a length of 0
        // and every later offset stays consistent.
        byte[] token = keyToken == null ? new byte[0] : keyToken.getBytes(StandardCharsets.UTF_8);
        byte[] rand = random == null ? new byte[0] : random;
        byte[] ekey = encryptedKey == null ? new byte[0] : encryptedKey;
        byte[] body = payload == null ? new byte[0] : payload;
        // Example: a 2-byte token, a 16-byte random, no encrypted key and a 10-byte payload give
        // 12+2+2+2+16+2+0 = 36 header bytes. The whole packet is then 36+4+10 = 50 bytes, with the
        // payload length at offset 36 and the payload from offset 40.
        int headerLength = FIXED_HEADER_LENGTH + 2 + token.length + 2 + rand.length + 2 + ekey.length;
        byte[] out = new byte[headerLength + 4 + body.length];
        PacketFieldReader.writeInt(out, 0, out.length);
        PacketFieldReader.writeShort(out, 4, headerLength);
        PacketFieldReader.writeShort(out, 6, keyVersion);
        PacketFieldReader.writeShort(out, 8, encryptType);
        PacketFieldReader.writeShort(out, 10, PROTOCOL_VERSION);
        int pos = FIXED_HEADER_LENGTH;
        pos = putShortBlock(out, pos, token);
        pos = putShortBlock(out, pos, rand);
        pos = putShortBlock(out, pos, ekey);
        PacketFieldReader.writeInt(out, pos, body.length);
        System.arraycopy(body, 0, out, pos + 4, body.length);
        return out;
    }

    /**
     * Writes a two-byte length, then the block, and returns the offset just past it. The two-byte
     * field can hold lengths up to 65535 only.
     */
    private static int putShortBlock(byte[] out, int pos, byte[] block) {
        PacketFieldReader.writeShort(out, pos, block.length);
        System.arraycopy(block, 0, out, pos + 2, block.length);
        return pos + 2 + block.length;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public void setPadding(byte[] padding) {
        this.padding = padding;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }
}
