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

    public static void extractPlugin(Context context, String str, String str2) throws IOException {
        File file = new File(str2);
        file.mkdirs();
        extractForAbis(str, file, listSupportedAbis(context));
    }

    private static void extractForAbis(String str, File file, ArrayList<String> arrayList) throws IOException {
        try (ZipFile zipFile2 = new ZipFile(str)) {
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                String abi = it.next();
                if (copyAbiLibs(zipFile2, abi, file)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 74), Base64CipherKt.decode(new byte[]{}, 35) + abi);
                    return;
                }
            }
        }
    }

    // ABIs bundled in the host APK, kept in device preference order, with a default when none match
    private static ArrayList<String> listSupportedAbis(Context context) throws IOException {
        ArrayList<String> arrayList = new ArrayList();
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = ((ZipEntry) entries.nextElement()).getName();
                if (name.startsWith(StringDecoder.decode(new byte[]{}, 189)) && name.endsWith(StringDecoder.decode(new byte[]{}, 235))) {
                    String[] split = name.split(StringDecoder.decode(new byte[]{}, 94));
                    if (split.length == 3 && !arrayList.contains(split[1])) {
                        arrayList.add(split[1]);
                    }
                }
            }
        }
        LOG.d(Base64CipherKt.decode(new byte[]{}, 229), Base64CipherKt.decode(new byte[]{}, 131) + arrayList);
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3;
        if (Build.VERSION.SDK_INT >= 21) {
            arrayList2.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            arrayList2.add(Build.CPU_ABI);
            String str = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(str)) {
                arrayList2.add(str);
            }
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 92) + arrayList2);
        arrayList3 = new ArrayList();
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            if (arrayList.contains(str2)) {
                arrayList3.add(str2);
            }
        }
        if (arrayList3.isEmpty()) {
            arrayList3.add(StringDecoder.decode(new byte[]{}, 245));
        }
        LOG.d(Base64CipherKt.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 214) + arrayList3);
        return arrayList3;
    }

    private static boolean copyAbiLibs(ZipFile zipFile, String str, File file) throws IOException {
        LOG.d(StringDecoder.decode(new byte[]{}, 187), Base64CipherKt.decode(new byte[]{}, 52) + str);
        String dAdcPath = StringDecoder.decode(new byte[]{}, 136) + str + StringDecoder.decode(new byte[]{}, 53);
        boolean z = false;
        boolean z2 = true;
        Enumeration entries = zipFile.entries();
        byte[] abiLibs = null;
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            String entryName = zipEntry.getName();
            char charAt = entryName.charAt(0);
            // relies on entries being sorted by name: only names starting with 'l' are of interest
            if (charAt < 'l') {
                continue;
            }
            if (charAt > 'l') {
                break;
            }
            if (z2 && !entryName.startsWith(Base64CipherKt.decode(new byte[]{}, 243))) {
                continue;
            }
            if (entryName.endsWith(StringDecoder.decode(new byte[]{}, 168)) && entryName.startsWith(dAdcPath)) {
                if (abiLibs == null) {
                    LOG.d(Base64CipherKt.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 150) + str);
                    abiLibs = new byte[8192];
                    z = true;
                }
                entryName = entryName.substring(entryName.lastIndexOf(47) + 1);
                File file2 = new File(file, entryName);
                LOG.d(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 238) + zipEntry.getName() + Base64CipherKt.decode(new byte[]{}, 159) + str);
                FileUtils.copyToFile(zipFile.getInputStream(zipEntry), file2, true);
            }
            z2 = false;
        }
        if (z2) {
            LOG.d(Base64CipherKt.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 73));
            return true;
        }
        return z;
    }
}
