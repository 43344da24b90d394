package com.vivo.mobilead.antifraud.zip;

import app.crypto.base64.codec.strings.AdRequester;
import app.crypto.base64.StringDecoder;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 定位End Record的区域信息
 */

public final class ZipEndRecordLocator {


    /**
     * Signature of ZIP64 Locator record, as read big-endian by {@link RandomAccessFile#readInt()}.
     */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    private static final int EOCD_SIGNATURE = 0x06054b50;

    private static final int EOCD_MIN_SIZE = 22;
    private static final int CDIR_SIZE_OFFSET = 12;
    private static final int CDIR_OFFSET_OFFSET = 16;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int MAX_COMMENT_LENGTH = (1 << 16) - 1;
    private static final int ZIP64_LOCATOR_SIZE = 20;


    public static long getCentralDirectoryOffset(ByteBuffer zipEndRecord) {
        checkLittleEndian(zipEndRecord);

        /*
         * ZIP End of Central Directory (EOCD) record. Note: these are LITTLE-ENDIAN.
         *
         *  Offset     Bytes     Description
         *  ------     ------    ---------------
         *      0      4         Signature
         *      4      2         Number of this disk
         *      6      2         Disk where central directory starts
         *      8      2         Number of central directory records on this disk
         *     10      2         Total number of central directory records
         *     12      4         Size of central directory (bytes)
         *     16      4         Offset of start of central directory, relative to start of
         *                       archive (the archive may be a part of another file)
         *     20      2         Comment length (n)
         *     22      n         Comment
         */
        return readUnsignedInt(zipEndRecord, zipEndRecord.position() + CDIR_OFFSET_OFFSET);
    }


    /**
     * Searches the provided file for the end of central directory (EoCD) record.
     *
     * @param zip file
     * @return file region containing the EoCD record and long file offset of the record,
     *         or null if none is found
     * @throws IOException if an I/O error occurs
     */
    public static Pair<ByteBuffer, Long> locateEndRecord(RandomAccessFile zip) throws IOException {
        if (zip.length() < EOCD_MIN_SIZE) {
            return null;
        }

        // First assume the zip has no comment, then allow the maximum comment length.
        Pair<ByteBuffer, Long> visibleEoCD;

        visibleEoCD = searchEndRecord(zip, 0);
        if (visibleEoCD != null) {
            return visibleEoCD;
        }
        visibleEoCD = searchEndRecord(zip, MAX_COMMENT_LENGTH);
        return visibleEoCD;
    }

    /**
     * Searches the last {@code EOCD_MIN_SIZE + maxCommentSize} bytes of the file for the EoCD
     * record.
     *
     * @return a buffer starting at the EoCD record and the file offset of the record, or null
     */
    private static Pair<ByteBuffer, Long> searchEndRecord(
            RandomAccessFile zip, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(
                    StringDecoder.decode(new byte[]{}, 93) + maxCommentSize);
        }

        // Read the end of file
        long fileSize = zip.length();
        if (fileSize < EOCD_MIN_SIZE) {
            // File too small to be a zip file
            return null;
        }

        int readSize = (int) Math.min(EOCD_MIN_SIZE + (long) maxCommentSize, fileSize);
        ByteBuffer b = ByteBuffer.allocate(readSize);
        b.order(ByteOrder.LITTLE_ENDIAN);

        long bufferStartRelativeToFile = fileSize - b.capacity();
        zip.seek(bufferStartRelativeToFile);
        zip.readFully(b.array(), b.arrayOffset(), b.capacity());

        int eocdOffsetInBuffer = findEocdOffset(b);
        if (eocdOffsetInBuffer == -1) {
            return null;
        }

        ((Buffer) b).position(eocdOffsetInBuffer);
        ByteBuffer eocdBuf = b.slice();
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN);

        return Pair.create(eocdBuf, bufferStartRelativeToFile + eocdOffsetInBuffer);
    }

    public static final boolean isZip64LocatorPresent(RandomAccessFile file, long eocdStartOffset)
            throws IOException {
        long zip64LocatorOffset = eocdStartOffset - ZIP64_LOCATOR_SIZE;

        if (zip64LocatorOffset < 0) {
            return false;
        }

        // Zip64 End of Central Directory Locator signature
        file.seek(zip64LocatorOffset);
        return file.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }


    private static int findEocdOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        int capacity = eocd.capacity();
        if (capacity < EOCD_MIN_SIZE) {
            return -1;
        }

        int eocdStart = capacity - EOCD_MIN_SIZE;
        int maxCommentLength = Math.min(eocdStart, MAX_COMMENT_LENGTH);

        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int eocdStartCandidate = eocdStart - commentLength;
            if (eocd.getInt(eocdStartCandidate) == EOCD_SIGNATURE) {
                if (readUnsignedShort(eocd, eocdStartCandidate + COMMENT_LENGTH_OFFSET)
                        == commentLength) {
                    return eocdStartCandidate;
                }
            }
        }
        return -1;
    }

    /** Throws if {@code buffer} is not little endian. */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(AdRequester.decodeAndDecrypt(new byte[]{}, 174));
        }
    }

    /** Returns the uint16 at {@code offset} of {@code buffer}. */
    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    /**
     * Returns the uint32 at {@code offset} of {@code buffer}.
     */
    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }

    public static long getCentralDirectorySize(ByteBuffer zipEndRecord) {
        checkLittleEndian(zipEndRecord);
        return readUnsignedInt(zipEndRecord, zipEndRecord.position() + CDIR_SIZE_OFFSET);
    }


}
