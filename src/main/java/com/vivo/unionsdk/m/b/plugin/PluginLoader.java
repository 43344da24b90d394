/*
 * Manages a downloaded plugin archive described by an UpdateInfo: verifying it, extracting its
 * native libraries once, building a class loader for it and deleting its files. loadPlugin checks
 * the archive, extracts libraries into a directory under the app's files dir named from the hash
 * of updateInfo.key, and saves the enabled flag through UpdateStore. createClassLoader and
 * deletePlugin derive their paths from the same hash-named base.
 */
package com.vivo.unionsdk.m.b.plugin;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.UpdateStore;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

public class PluginLoader {
    public static boolean loadPlugin(Context context, UpdateInfo updateInfo) {
        // Verification runs on every call, even for a plugin already enabled, so an archive that
        // fails the checks returns false before the early return.
        if (verifyPlugin(updateInfo)) {
            try {
                // enabled records that extraction has already happened, so later loads skip
                // copying the libraries again.
                if (updateInfo.enabled) {
                    return true;
                }
                String pluginDir = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(StringDecoder.decode(new byte[]{}, 140)).append(updateInfo.key.hashCode()).toString();
                PluginExtractor.extractPlugin(context, updateInfo.url, new StringBuilder(pluginDir).append(StringDecoder.decode(new byte[]{}, 63)).toString());
                // Set and saved only after extraction finishes; if extraction throws, the
                // exception is reported, the flag stays unset and false is returned.
                updateInfo.enabled = true;
                UpdateStore.getInstance(context).save(updateInfo);
                return true;
            } catch (Exception e) {
                CrashReporter.getInstance().report(e, false);
            }
        }
        return false;
    }

    public static ClassLoader createClassLoader(Context context, UpdateInfo updateInfo) {
        // Reads the archive's manifest meta-data; each non-empty key starting with a decoded
        // prefix is copied into the SDK config as a string.
        Bundle bundle = context.getPackageManager().getPackageArchiveInfo(updateInfo.url, PackageManager.GET_META_DATA).applicationInfo.metaData;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (!(TextUtils.isEmpty(key) || !key.startsWith(StringDecoder.decode(new byte[]{}, 216)))) {
                    SdkManager.getInstance().putConfig(key, bundle.getString(key));
                }
            }
        }
        SdkManager.getInstance().putConfig(Base64CipherKt.decode(new byte[]{}, 62), updateInfo.url);
        String pluginDir = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(StringDecoder.decode(new byte[]{}, 140)).append(updateInfo.key.hashCode()).toString();
        String libraryPath = new StringBuilder(pluginDir).append(Base64CipherKt.decode(new byte[]{}, 106)).toString();
        String optDir = new StringBuilder(pluginDir).append(StringDecoder.decode(new byte[]{}, 251)).toString();
        new File(optDir).mkdirs();
        // The parent is the loader that defined Context, and this class's own loader is set as the
        // fallback loader.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(updateInfo.url, optDir, libraryPath, Context.class.getClassLoader());
        pluginClassLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    public static void deletePlugin(Context context, UpdateInfo updateInfo) {
        // Removes both the hash-named plugin directory and the archive file.
        FileUtils.delete(new File(new StringBuilder(context.getFilesDir().getAbsolutePath()).append(StringDecoder.decode(new byte[]{}, 137)).append(updateInfo.key.hashCode()).toString()));
        FileUtils.delete(new File(updateInfo.url));
    }

    private static boolean verifyPlugin(UpdateInfo updateInfo) {
        // True only if updateInfo is non-null, type is 1 and versionCode exceeds 4771, the file
        // digest equals updateInfo.title, and Helpers.getSignatureSha256 matches one expected
        // decoded value; each failing check is logged.
        boolean z = false;
        String dAdcPath = null;
        if (updateInfo != null) {
            File file = new File(updateInfo.url);
            if (1 == updateInfo.type && 4771 < updateInfo.versionCode) {
                String digest = FileUtils.digest(file, Base64CipherKt.decode(new byte[]{}, 39));
                if (TextUtils.equals(digest, updateInfo.title)) {
                    String sha256 = Helpers.getSignatureSha256(updateInfo.url);
                    if (Base64CipherKt.decode(new byte[]{}, 40).equals(sha256)) {
                        z = true;
                    } else {
                        dAdcPath = StringDecoder.decode(new byte[]{}, 86) + sha256;
                        LOG.e(Base64CipherKt.decode(new byte[]{}, 18), dAdcPath);
                    }
                } else {
                    dAdcPath = Base64CipherKt.decode(new byte[]{}, 102) + updateInfo.title + Base64CipherKt.decode(new byte[]{}, 127) + digest;
                    LOG.e(Base64CipherKt.decode(new byte[]{}, 112), dAdcPath);
                }
            } else {
                LOG.e(StringDecoder.decode(new byte[]{}, 150), Base64CipherKt.decode(new byte[]{}, 221));
            }
        }
        return z;
    }
}
