/*
 * Collects the static helpers the SDK calls directly. The version getters all go through one
 * PackageManager lookup that returns null on any failure. Device and host checks read Build fields
 * and the process name, and string conversions fall back to a caller default. The rest covers the
 * process, the browser, the window and the APK signing-certificate digest. The only state is two
 * constants, so the methods do not depend on call order.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexClassLoader;

/**
 * 通用工具：包版本、字符串转换、进程与浏览器。
 */
public final class Helpers {
    private static final String TAG = "Helpers";
    /** 厂商名，与 SDK 包名一致 */
    private static final String MAKER = "vivo";

    private Helpers() {
    }

    /**
     * Shared lookup behind the version getters. A null context, an empty name, a missing package
     * or any runtime error from the package manager all become null, so callers only need a null
     * test.
     */
    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 已装应用的版本号；未安装时为 -1。 */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Returns "" when the package is absent. When it is installed, it returns whatever versionName
     * the package declares, which may itself be null.
     */
    public static String getAppVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? "" : info.versionName;
    }

    /** 宿主应用的 "版本名_版本号"。 */
    public static String formatPackageVersion(Context context) {
        if (context == null) {
            return "";
        }
        // Looks up the host's own package. For example, versionName "2.1" with versionCode 21
        // gives "2.1_21", and a failed lookup gives "".
        PackageInfo info = packageInfo(context, context.getPackageName());
        return info == null ? "" : info.versionName + "_" + info.versionCode;
    }

    public static boolean isVivoMobile() {
        // A case-insensitive match on either field is enough, so a device whose manufacturer
        // differs but whose brand matches MAKER still counts.
        return MAKER.equalsIgnoreCase(Build.MANUFACTURER) || MAKER.equalsIgnoreCase(Build.BRAND);
    }

    /** 运行在 SDK 的动态插件里（由 DexClassLoader 加载）时为真。 */
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof DexClassLoader;
    }

    /** 宿主不是厂商自己的应用时为真。 */
    public static boolean isThirdApp() {
        // Before Android P, Application.getProcessName does not exist, so the name stays null and
        // the host counts as third-party. From P on, only a process name starting with "com." +
        // MAKER + "." marks the maker's own app.
        String process = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return process == null || !process.startsWith("com." + MAKER + ".");
    }

    /**
     * Only "true"/"false" in any case and "1"/"0" are recognised. Anything else, such as "yes" or
     * " true" with a leading space, gives defValue.
     */
    public static boolean stringToBoolean(String value, boolean defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defValue;
    }

    /**
     * Surrounding whitespace is trimmed, so " 42 " gives 42. Text that does not parse, or a value
     * outside int range such as "3000000000", gives defValue.
     */
    public static int stringToInt(String value, int defValue) {
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Ends the calling process at once; nothing after this call should be relied on to run.
     */
    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The BROWSABLE category limits the match to activities that accept links. If none
            // exists, startActivity throws, and the catch below logs that instead of passing it to
            // the caller.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "open browser failed", e);
        }
    }

    /**
     * True only when the activity has a window whose attribute flags include FLAG_FULLSCREEN; a
     * null activity or window gives false.
     */
    public static boolean isFullScreen(Activity activity) {
        return activity != null && activity.getWindow() != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static String getCurrentProcessNameNew(Context context) {
        // Prefers Application.getProcessName on Android P and later. If that yields nothing and
        // there is no context, the value is returned unchanged (null or ""). Otherwise the running
        // processes are scanned for this pid.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (!TextUtils.isEmpty(name) || context == null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        // Reached when the service is missing, the process list is null, or no entry has this pid.
        return null;
    }

    /** APK 签名证书的 SHA-256（大写十六进制）；未签名或读失败时为空串。 */
    public static String getSignatureSha256(String apkPath) {
        JarFile jar = null;
        try {
            // The second argument turns on verification, so reading an entry fills in its
            // certificates from the signature files.
            jar = new JarFile(apkPath, true);
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Directories have no content, and META-INF entries hold the signature data
                // themselves, so neither yields signer certificates.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                InputStream in = jar.getInputStream(entry);
                try {
                    // JarFile only attaches certificates once the entry has been read to the end,
                    // so the bytes are drained and discarded.
                    while (in.read(buffer) != -1) {
                        // 读完才能拿到证书
                    }
                } finally {
                    in.close();
                }
                Certificate[] certs = entry.getCertificates();
                // The first entry that carries certificates decides the result. Only its first
                // certificate is hashed, and entries without certificates are skipped.
                if (certs != null && certs.length > 0) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    return toHex(md.digest(certs[0].getEncoded())).toUpperCase();
                }
            }
        } catch (Exception e) {
            LOG.e(TAG, "signature read failed", e);
        } finally {
            // Closing happens on both the success and the exception paths, so the jar is never
            // left open.
            FileUtils.closeQuietly(jar);
        }
        return "";
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first. Masking with 0xF after the
     * shift keeps negative bytes in range: byte 0xAB (-85) shifts to -6, masks to 0xA, and gives
     * "ab".
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
