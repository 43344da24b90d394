/*
 * Decodes a packet as follows. A 4-byte total length at offset 0 must equal the array length. The
 * key version is at 6 and the encrypt type at 8. From FIXED_HEADER_LENGTH come three blocks, each
 * a 2-byte length followed by that many bytes: token, random and encrypted key. Last comes a
 * 4-byte body length and the body, which must end exactly at the end of the array. The header is
 * built from the token and the two 16-bit fields.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 解析 {@link CryptoPacket#serialize()} 生成的报文；报文不完整时各字段为 null。
 */
public class PacketParser {
    private CryptoHeader header;
    private byte[] random;
    private byte[] encryptedKey;
    private byte[] body;

    public PacketParser(byte[] data) {
        try {
            parse(data);
        } catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
            header = null;
            random = null;
            encryptedKey = null;
            body = null;
        }
    }

    private void parse(byte[] data) {
        int total = PacketFieldReader.readInt(data, 0);
        // A total that disagrees with the array size returns at once, so all four fields stay
        // null.
        if (total != data.length) {
            return;
        }
        int keyVersion = PacketFieldReader.readUnsignedShort(data, 6);
        int encryptType = PacketFieldReader.readUnsignedShort(data, 8);
        int pos = CryptoPacket.FIXED_HEADER_LENGTH;
        byte[] token = readShortBlock(data, pos);
        // Each block advances pos by 2 plus its length. For example, a 5-byte token at
        // FIXED_HEADER_LENGTH moves pos forward 7.
        pos += 2 + token.length;
        random = readShortBlock(data, pos);
        pos += 2 + random.length;
        encryptedKey = readShortBlock(data, pos);
        pos += 2 + encryptedKey.length;
        header = new CryptoHeader(new String(token, StandardCharsets.UTF_8), keyVersion, encryptType);
        int bodyLength = PacketFieldReader.readInt(data, pos);
        // If the body does not end exactly at the array end, the header, random and key stay set
        // but the body stays null.
        if (pos + 4 + bodyLength == data.length) {
            body = Arrays.copyOfRange(data, pos + 4, pos + 4 + bodyLength);
        }
    }

    private static byte[] readShortBlock(byte[] data, int pos) {
        int len = PacketFieldReader.readUnsignedShort(data, pos);
        // Arrays.copyOfRange would pad a too-long block with zeros. The explicit throw makes the
        // constructor's catch reset the fields instead.
        if (pos + 2 + len > data.length) {
            throw new IndexOutOfBoundsException();
        }
        return Arrays.copyOfRange(data, pos + 2, pos + 2 + len);
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getRandom() {
        return random;
    }

    public byte[] getIv() {
        return random;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public byte[] getExtra() {
        return null;
    }

    public byte[] getPadding() {
        return null;
    }
}
