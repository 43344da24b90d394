/*
 * Reads and writes big-endian 16- and 32-bit integers at a given offset in a byte array, which
 * PacketParser uses for the length and type fields of a packet. The caller must make sure the
 * whole field fits in the array, or the array access throws.
 */
package com.vivo.secboxsdk.protocol;

/**
 * 报文字段读写（大端序）
 */
public final class PacketFieldReader {
    private PacketFieldReader() {
    }

    public static int readUnsignedShort(byte[] bytes) {
        return readUnsignedShort(bytes, 0);
    }

    public static int readUnsignedShort(byte[] bytes, int offset) {
        // Masking each byte with 0xFF stops sign extension, so the bytes 0x12, 0xFE give 0x12FE =
        // 4862 rather than a negative number.
        return ((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF);
    }

    public static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    public static void writeShort(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >> 8);
        bytes[offset + 1] = (byte) value;
    }

    public static void writeInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >> 24);
        bytes[offset + 1] = (byte) (value >> 16);
        bytes[offset + 2] = (byte) (value >> 8);
        bytes[offset + 3] = (byte) value;
    }
}
