/*
 * Builds a real ZIP with two entries and an archive comment, then checks ZipEndRecordLocator
 * against it: the end record is found behind the comment, the central directory offset plus size
 * lands exactly on the end record's position, and no ZIP64 locator is reported. A file of 100 zero
 * bytes has no end record, so locateEndRecord returns null.
 */
package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.vivo.mobilead.antifraud.zip.ZipEndRecordLocator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipEndRecordLocatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsTheEndRecordBehindAComment() throws Exception {
        File zip = folder.newFile("made.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"a.txt", "b/c.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
                out.closeEntry();
            }
            out.setComment("a comment after the end record");
        }
        try (RandomAccessFile file = new RandomAccessFile(zip, "r")) {
            // The pair holds the end record's bytes first and its offset in the file second.
            Pair<ByteBuffer, Long> end = ZipEndRecordLocator.locateEndRecord(file);

            long eocd = end.second;
            // ZipOutputStream writes the central directory directly before the end record, so
            // offset plus size equals the end record's position.
            assertEquals("the central directory ends where the end record starts", eocd,
                    ZipEndRecordLocator.getCentralDirectoryOffset(end.first)
                            + ZipEndRecordLocator.getCentralDirectorySize(end.first));
            // Two tiny entries need no ZIP64 structures.
            assertFalse(ZipEndRecordLocator.isZip64LocatorPresent(file, eocd));
        }

        File notZip = folder.newFile("plain.bin");
        try (FileOutputStream out = new FileOutputStream(notZip)) {
            out.write(new byte[100]);
        }
        try (RandomAccessFile file = new RandomAccessFile(notZip, "r")) {
            assertNull(ZipEndRecordLocator.locateEndRecord(file));
        }
    }
}
