/*
 * Copies native libraries out of a plugin archive into a library directory, picking a single ABI.
 * The candidate ABIs are those the device supports that the host app's own archive also contains,
 * in device order. Extraction tries each candidate in turn and stops at the first that copyAbiLibs
 * reports as done. Both archives are read as zip files and closed by try-with-resources.
 */
package com.vivo.unionsdk.m.b.plugin;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PluginExtractor {

    public static void extractPlugin(Context context, String apkPath, String libDirPath) throws IOException {
        File libDir = new File(libDirPath);
        // The mkdirs result is not checked; an already existing directory is fine because files
        // are simply written into it.
        libDir.mkdirs();
        extractForAbis(apkPath, libDir, listSupportedAbis(context));
    }

    /**
     * Returns at the first ABI that copyAbiLibs reports as done; if no candidate succeeds the loop
     * ends quietly and no exception is raised.
     */
    private static void extractForAbis(String apkPath, File libDir, ArrayList<String> abis) throws IOException {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            Iterator<String> it = abis.iterator();
            while (it.hasNext()) {
                String abi = it.next();
                if (copyAbiLibs(zipFile, abi, libDir)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 74), Base64CipherKt.decode(new byte[]{}, 35) + abi);
                    return;
                }
            }
        }
    }

    // ABIs bundled in the host APK, kept in device preference order, with a default when none match
    private static ArrayList<String> listSupportedAbis(Context context) throws IOException {
        // Only entries matching a decoded prefix and suffix are considered; a name split into
        // exactly three parts yields its middle part as an ABI, and contains keeps each ABI once.
        ArrayList<String> apkAbis = new ArrayList();
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = ((ZipEntry) entries.nextElement()).getName();
                if (name.startsWith(StringDecoder.decode(new byte[]{}, 189)) && name.endsWith(StringDecoder.decode(new byte[]{}, 235))) {
                    String[] split = name.split(StringDecoder.decode(new byte[]{}, 94));
                    if (split.length == 3 && !apkAbis.contains(split[1])) {
                        apkAbis.add(split[1]);
                    }
                }
            }
        }
        LOG.d(Base64CipherKt.decode(new byte[]{}, 229), Base64CipherKt.decode(new byte[]{}, 131) + apkAbis);
        ArrayList deviceAbis = new ArrayList();
        ArrayList supportedAbis;
        // API 21 and later give a preference-ordered array; older releases give at most two ABIs,
        // adding the second only when it is non-empty.
        if (Build.VERSION.SDK_INT >= 21) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceAbis.add(Build.CPU_ABI);
            String cpuAbi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(cpuAbi2)) {
                deviceAbis.add(cpuAbi2);
            }
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 92) + deviceAbis);
        supportedAbis = new ArrayList();
        // Walks the device list rather than the archive list, so the result keeps device
        // preference; e.g. device [a, b] with archive [b, a] gives [a, b], and device [a, c] with
        // archive [c] gives [c].
        Iterator it = deviceAbis.iterator();
        while (it.hasNext()) {
            String abi = (String) it.next();
            if (apkAbis.contains(abi)) {
                supportedAbis.add(abi);
            }
        }
        // With no overlap a single decoded fallback ABI is added, so the list handed to extraction
        // is never empty.
        if (supportedAbis.isEmpty()) {
            supportedAbis.add(StringDecoder.decode(new byte[]{}, 245));
        }
        LOG.d(Base64CipherKt.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 214) + supportedAbis);
        return supportedAbis;
    }

    /**
     * Returns true when at least one library under this ABI's directory was copied, or when no
     * entry begins with 'l' and the decoded library prefix; otherwise false, which makes the
     * caller move on to the next ABI.
     */
    private static boolean copyAbiLibs(ZipFile zipFile, String abi, File libDir) throws IOException {
        LOG.d(StringDecoder.decode(new byte[]{}, 187), Base64CipherKt.decode(new byte[]{}, 52) + abi);
        String abiDirPrefix = StringDecoder.decode(new byte[]{}, 136) + abi + StringDecoder.decode(new byte[]{}, 53);
        boolean copied = false;
        boolean noLibEntries = true;
        Enumeration entries = zipFile.entries();
        byte[] abiLibs = null;
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            String entryName = zipEntry.getName();
            char charAt = entryName.charAt(0);
            // only names starting with 'l' are of interest; entries need not be sorted by name
            if (charAt < 'l') {
                continue;
            }
            if (charAt > 'l') {
                continue;
            }
            // After the first entry passes this test noLibEntries becomes false, so later entries
            // starting with 'l' skip the prefix check, though the ABI-directory check below still
            // applies.
            if (noLibEntries && !entryName.startsWith(Base64CipherKt.decode(new byte[]{}, 243))) {
                continue;
            }
            if (entryName.endsWith(StringDecoder.decode(new byte[]{}, 168)) && entryName.startsWith(abiDirPrefix)) {
                // The first match for this ABI sets copied and logs once; abiLibs being non-null
                // marks that this has already happened.
                if (abiLibs == null) {
                    LOG.d(Base64CipherKt.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 150) + abi);
                    abiLibs = new byte[8192];
                    copied = true;
                }
                // Keeps only the text after the last '/', so libraries land flat in libDir; e.g.
                // a/b/c.so becomes c.so.
                entryName = entryName.substring(entryName.lastIndexOf(47) + 1);
                File libFile = new File(libDir, entryName);
                LOG.d(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 238) + zipEntry.getName() + Base64CipherKt.decode(new byte[]{}, 159) + abi);
                FileUtils.copyToFile(zipFile.getInputStream(zipEntry), libFile, true);
            }
            noLibEntries = false;
        }
        // An archive with no library entries at all counts as success, so an ABI is reported as
        // done without copying anything.
        if (noLibEntries) {
            LOG.d(Base64CipherKt.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 73));
            return true;
        }
        return copied;
    }
}
