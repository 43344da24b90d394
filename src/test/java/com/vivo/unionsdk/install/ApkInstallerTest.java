/*
 * Exercises the plugin update path: UpdateInfo parsing and version ordering, ApkInstaller and
 * PluginLoader turning away a file that is not a real APK, PluginExtractor creating its output
 * directory, and PluginClassLoader failing on a class the plugin lacks. Each test builds its files
 * in a TemporaryFolder. zipWith makes minimal archives with a single classes.dex entry, so the
 * code under test meets a readable zip.
 */
package com.vivo.unionsdk.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.install.apk.ApkInstaller;
import com.vivo.unionsdk.m.b.plugin.PluginExtractor;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.module.update.check.params.InstallParams;
import com.vivo.unionsdk.update.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void updateInfoParsesAndBrokenPluginsAreRefused() throws Exception {
        // The keys come from the decoders; the asserts show that the one holding "plugin.apk"
        // fills key, the one holding 4800 fills versionCode and "ABCD" fills title.
        JSONObject json = new JSONObject()
                .put(StringDecoder.decode(new byte[]{}, 22), "plugin.apk")
                .put(StringDecoder.decode(new byte[]{}, 107), 4800)
                .put(Base64CipherKt.decode(new byte[]{}, 172), 1)
                .put(Base64CipherKt.decode(new byte[]{}, 247), "/data/plugin.apk")
                .put(StringDecoder.decode(new byte[]{}, 220), "ABCD")
                .put(StringDecoder.decode(new byte[]{}, 30), -1)
                .put(Base64CipherKt.decode(new byte[]{}, 55), false);
        UpdateInfo info = UpdateInfo.parse(json.toString());
        assertEquals("plugin.apk", info.key);
        assertEquals(4800, info.versionCode);
        assertEquals("ABCD", info.title);
        // JSON lacking the expected fields parses to null rather than a half-filled object.
        assertNull(UpdateInfo.parse("{\"key\":1}"));
        UpdateInfo older = new UpdateInfo();
        older.versionCode = 4771;
        // compareTo follows versionCode: 4800 against 4771 gives a positive result.
        assertTrue(info.compareTo(older) > 0);

        Context context = RuntimeEnvironment.getApplication();
        File plugin = folder.newFile("plugin.apk");
        try (FileOutputStream out = new FileOutputStream(plugin)) {
            out.write("not an apk".getBytes());
        }
        InstallParams params = new InstallParams();
        params.key = "plugin.apk";
        params.versionCode = 4800;
        params.title = "ABCD";
        // Null params make install return -1, while with params set the same non-APK file returns
        // 3; the asserts fix these codes.
        assertEquals(-1, ApkInstaller.install(context, plugin.getPath(), null));
        assertEquals(3, ApkInstaller.install(context, plugin.getPath(), params));

        // a plugin whose digest does not match what the server announced is not loaded
        info.url = plugin.getPath();
        assertFalse(PluginLoader.loadPlugin(context, info));
    }

    /**
     * Writes a zip holding one entry of three bytes, enough for code that opens the archive and
     * lists its entries.
     */
    private File zipWith(String name, String entry) throws Exception {
        File file = folder.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        return file;
    }

    @Test
    public void extractingAPluginWithoutNativeLibrariesMakesItsDirectoryAndAMissingFileFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The host's sourceDir is pointed at a temporary zip so any read of the host archive finds
        // a valid file instead of the test app's own path.
        context.getApplicationInfo().sourceDir = zipWith("host.apk", "classes.dex").getPath();
        File plugin = zipWith("plugin.apk", "classes.dex");
        File out = new File(folder.getRoot(), "plugin-out");
        PluginExtractor.extractPlugin(context, plugin.getPath(), out.getPath());
        // A plugin with only classes.dex and no native libraries still leaves the output directory
        // created.
        assertTrue(out.isDirectory());
        try {
            // A missing input throws IOException, and the directory from the first call is left
            // standing.
            PluginExtractor.extractPlugin(context, new File(folder.getRoot(), "absent.apk").getPath(), out.getPath());
            fail("a missing plugin file must fail");
        } catch (IOException expected) {
            assertTrue(out.isDirectory());
        }
    }

    @Test
    public void aClassThePluginLacksIsNotFoundWhenNoFallbackIsSet() throws Exception {
        File plugin = zipWith("empty.apk", "classes.dex");
        // The parent is the system loader's parent, so the test's own classes are not reachable
        // through delegation, and the null argument sets no fallback.
        PluginClassLoader loader = new PluginClassLoader(plugin.getPath(), folder.newFolder("opt").getPath(),
                null, ClassLoader.getSystemClassLoader().getParent());
        try {
            loader.loadClass("com.example.Absent");
            fail("an absent class must not be found");
        } catch (ClassNotFoundException expected) {
            // The exception message is the class name alone.
            assertEquals("com.example.Absent", expected.getMessage());
        }
    }
}
