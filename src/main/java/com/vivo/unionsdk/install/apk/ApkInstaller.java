/*
 * Downloads a plugin package, checks it and hands it to the plugin loader, returning or reporting
 * a numeric result code. downloadAndInstall writes the downloaded stream into the app's files
 * directory and passes that path to install. install reads an integer from the package's manifest
 * metadata, compares a file digest with the expected value in InstallParams.title, and then asks
 * PluginLoader to load the file. The outcome is sent to StabilityReporter, and a failed load is
 * followed by a plugin delete.
 */
package com.vivo.unionsdk.install.apk;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.module.update.check.params.InstallParams;
import com.vivo.unionsdk.net.DownloadCallback;
import com.vivo.unionsdk.net.Downloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class ApkInstaller {
    public static int install(Context context, String path, InstallParams installParams) {
        return verifyAndInstall(context, path, installParams);
    }

    // Returns 0 on success; any other value identifies the step that failed.
    private static int verifyAndInstall(Context context, String path, InstallParams installParams) {
        if (context == null || installParams == null) {
            LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 50));
            return -1;
        }
        int i = 0;
        try {
            // The flag 128 is PackageManager.GET_META_DATA, which is needed so that
            // applicationInfo.metaData is filled in for the lookup below.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(path, 128);
            if (packageArchiveInfo == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 96), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 180));
                return 3;
            }
            // A missing metaData bundle throws here, and the catch below absorbs it, so i stays 0
            // and the method returns 2.
            Object obj = packageArchiveInfo.applicationInfo.metaData.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 60));
            if (obj != null) {
                i = Helpers.stringToInt(obj.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 195), e);
        }
        // A metadata value of "7" gives i = 7, which becomes updateInfo.type. An absent entry or
        // an exception leaves 0 and stops here.
        if (i == 0) {
            LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 239));
            return 2;
        }
        File file = new File(path);
        String digest = FileUtils.digest(file, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 217));
        // The match ignores case, so upper- and lower-case hex digests are treated as equal. An
        // empty expected or computed digest is rejected before the comparison.
        if (TextUtils.isEmpty(installParams.title) || TextUtils.isEmpty(digest) || !installParams.title.equalsIgnoreCase(digest)) {
            LOG.e(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 219));
            return 4;
        }
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.interval = -1;
        // The title is recomputed with a second, separately decoded algorithm name, so it need not
        // equal the digest checked above.
        updateInfo.title = FileUtils.digest(file, StringDecoder.decode(new byte[]{}, 35));
        updateInfo.key = installParams.key;
        updateInfo.versionCode = installParams.versionCode;
        updateInfo.type = i;
        updateInfo.url = path;
        boolean loadPlugin = PluginLoader.loadPlugin(context, updateInfo);
        String decodeAndDecrypt = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 229);
        LOG.d(StringDecoder.decode(new byte[]{}, 55), decodeAndDecrypt + loadPlugin);
        // Codes returned by this method: -1 for null arguments, 3 for an unreadable archive, 2 for
        // no usable metadata integer, 4 for a digest mismatch, 5 for a refused load, and 0 for
        // success.
        if (loadPlugin) {
            return 0;
        }
        return 5;
    }

    public static void downloadAndInstall(final Context context, final InstallParams params) {
        if (params == null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 42), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 223));
            return;
        }
        String logPrefix = StringDecoder.decode(new byte[]{}, 203);
        LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 193), logPrefix + params.key);
        Downloader.download(params.url, 1, null, new DownloadCallback() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                // This UpdateInfo carries only the key, version and interval. It is used for the
                // version report and, on failure, to identify the plugin to delete.
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.versionCode = params.versionCode;
                updateInfo.key = params.key;
                updateInfo.interval = -1;
                String versionCode = String.valueOf(updateInfo.versionCode);
                StabilityReporter.reportVersion(context, String.valueOf(updateInfo.versionCode));
                // The target file name is derived from params.key, so a later download with the
                // same key writes to the same path.
                String apkPath = context.getFilesDir().getAbsolutePath() + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 147) + params.key;
                if (!FileUtils.copyToFile(inputStream, new File(apkPath), false)) {
                    // A failed copy is reported with result code 1. No install is attempted and
                    // nothing is deleted.
                    StabilityReporter.reportResult(context, 1, 1, versionCode);
                    LOG.e(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 186));
                    return;
                }
                int result = ApkInstaller.install(context, apkPath, params);
                if (result == 0) {
                    LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 239), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 176));
                    StabilityReporter.reportResult(context, 0, result, versionCode);
                    return;
                }
                LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 231), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 145));
                try {
                    // Any exception from the delete is logged and not rethrown, so the failure
                    // report below is still sent.
                    PluginLoader.deletePlugin(context, updateInfo);
                } catch (Exception e) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 181));
                }
                StabilityReporter.reportResult(context, 1, result, versionCode);
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // A failed download is only logged. Unlike the other failure paths, it sends no
                // StabilityReporter result.
                LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 125), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 225));
            }
        }, null);
    }
}
