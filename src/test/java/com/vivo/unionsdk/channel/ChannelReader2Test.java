/*
 * Tests how the channel string is found for an installed package, either in the apk's zip comment
 * or in a signing-block pair placed before the central directory. It also tests how
 * ChannelInfoManager serves a stored channel and refreshes it. readChannel writes test bytes to a
 * temporary apk and registers a package whose sourceDir points at that file. It then runs
 * ChannelReader2.ChannelReadTask on the calling thread and collects its single result. The manager
 * tests share the AccountStore singleton and poll it, because those reads run off the test thread.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.controller.SdkInitializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelReader2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a zip with one entry and the given archive comment, which is written after the
     * 22-byte end-of-central-directory record.
     */
    private static byte[] zip(String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
            out.setComment(comment);
        }
        return bytes.toByteArray();
    }

    /** Puts an APK Signing Block holding the channel pair in front of the central directory. */
    private static byte[] withSigningBlock(byte[] zip, int commentLength, String channel) {
        ByteBuffer in = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        // The end record is 22 bytes plus the comment, so with the 7-byte comment store-a it
        // starts 29 bytes from the end. Bytes 16 to 19 of that record hold the central directory's
        // offset.
        int eocd = zip.length - 22 - commentLength;
        int cdOffset = in.getInt(eocd + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // One ID-value pair is an 8-byte length, a 4-byte ID and the UTF-8 value, so store-b gives
        // 8 + 4 + 7 = 19 bytes.
        int pairs = 8 + 4 + value.length;
        // The size field counts the pairs, the closing 8-byte size copy and the 16-byte magic, but
        // not the leading size field. That is why 8 more bytes are allocated: for store-b, size is
        // 43 and the block is 51 bytes.
        long size = pairs + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // Layout, all little-endian: size, then the pair length (ID plus value), the ID, the
        // value, the size again, and the magic.
        block.putLong(size).putLong(4 + value.length).putInt(0x7663686e).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block is spliced between the entries and the central directory, which moves the
        // directory and the end record later by the block's length.
        out.put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.length - cdOffset);
        // The end record now starts at eocd plus the block length, so its offset field at +16 is
        // rewritten to point past the inserted block.
        out.putInt(eocd + block.capacity() + 16, cdOffset + block.capacity());
        return out.array();
    }

    /**
     * Each call needs a distinct package name, since folder.newFile refuses a file that already
     * exists.
     */
    private String readChannel(String packageName, byte[] apk) throws Exception {
        File file = folder.newFile(packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = file.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        List<String> results = new ArrayList<>();
        new ChannelReader2.ChannelReadTask(context, packageName, results::add).run();
        // The task must answer exactly once, even when it finds nothing or the file is not a zip.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void readsTheChannelFromTheCommentOrTheSigningBlock() throws Exception {
        SdkInitializer.getInstance().updateState(true, 0);
        assertEquals("store-a", readChannel("com.example.one", zip("store-a")));
        // the signing block wins over the comment
        assertEquals("store-b", readChannel("com.example.two", withSigningBlock(zip("store-a"), 7, "store-b")));
        // An empty comment and bytes that are not a zip both give an empty string, not an error.
        assertEquals("", readChannel("com.example.three", zip("")));
        assertEquals("", readChannel("com.example.four", "not a zip".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aVerifiedStoredChannelIsServedWithoutReadingTheApk() {
        // With a channel stored and its status set to 1, init serves the stored value at once. A
        // callback registered later gets it after the main looper runs.
        AccountStore.getInstance(context).saveChannelInfo("store-z");
        AccountStore.getInstance(context).setChannelStatus(1);
        ChannelInfoManager manager = ChannelInfoManager.getInstance();
        manager.init(context);
        assertEquals("store-z", manager.getChannelInfo());
        List<String> results = new ArrayList<>();
        manager.registerCallback(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("store-z"), results);
    }

    /**
     * Polls every 10 ms for up to 5 seconds until the stored channel differs from old. On timeout
     * it returns silently and leaves the next assertion to fail.
     */
    private static void awaitChannelOtherThan(AccountStore store, String old) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (java.util.Objects.equals(old, store.getChannelInfo()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    public void anEmptyNetworkAnswerDoesNotBlockLaterRefreshes() throws Exception {
        AccountStore store = AccountStore.getInstance(context);
        ChannelInfoManager manager = ChannelInfoManager.getInstance();
        manager.init(context);
        // Waiting until the read started by init stores a non-null value keeps that read from
        // overwriting the marker set below.
        awaitChannelOtherThan(store, null); // the apk read started by init
        // Two rounds show that a refresh which stored an empty channel does not stop the next
        // refresh from replacing the marker again.
        for (int round = 0; round < 2; round++) {
            store.saveChannelInfo("marker");
            manager.refresh();
            awaitChannelOtherThan(store, "marker");
            // The round number in the message tells which refresh failed.
            assertEquals("refresh " + round, "", store.getChannelInfo());
        }
    }
}
