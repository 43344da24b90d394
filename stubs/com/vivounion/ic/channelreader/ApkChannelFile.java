// Stand-in for the SDK maker's channel-reader library (com.vivounion.ic), which no registry serves:
// reads the two places a channel can be written into an APK: the zip comment (scheme 1) and an
// ID-value pair of the APK Signing Block (scheme 2).
package com.vivounion.ic.channelreader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class ApkChannelFile {
    /** ID of the signing-block pair that holds the channel. */
    static final int CHANNEL_BLOCK_ID = 0x7663686e;
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private ApkChannelFile() {
    }

    private static long findEocd(RandomAccessFile raf) throws IOException {
        long length = raf.length();
        long min = Math.max(0, length - EOCD_SIZE - 0xFFFF);
        for (long pos = length - EOCD_SIZE; pos >= min; pos--) {
            raf.seek(pos);
            if (Integer.reverseBytes(raf.readInt()) == EOCD_MAGIC) {
                return pos;
            }
        }
        throw new IOException("not a zip file");
    }

    static String readComment(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long eocd = findEocd(raf);
            raf.seek(eocd + 20);
            int len = Short.reverseBytes(raf.readShort()) & 0xFFFF;
            byte[] comment = new byte[len];
            raf.readFully(comment);
            return new String(comment, StandardCharsets.UTF_8).trim();
        }
    }

    /** The channel pair of the signing block, or null when there is no block or no such pair. */
    static String readSigningBlockChannel(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long eocd = findEocd(raf);
            raf.seek(eocd + 16);
            long cdOffset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
            if (cdOffset < 32) {
                return null;
            }
            byte[] footer = new byte[24];
            raf.seek(cdOffset - 24);
            raf.readFully(footer);
            ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            long blockSize = fb.getLong(0);
            if (!SIG_BLOCK_MAGIC.equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))
                    || blockSize < 24 || blockSize > cdOffset - 8) {
                return null;
            }
            long start = cdOffset - blockSize - 8;
            byte[] block = new byte[(int) blockSize - 24];
            raf.seek(start + 8);
            raf.readFully(block);
            ByteBuffer pairs = ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN);
            while (pairs.remaining() >= 12) {
                long pairLen = pairs.getLong();
                if (pairLen < 4 || pairLen > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) pairLen - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }
}
