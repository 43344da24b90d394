/*
 * Checks the app's own manifest through PackageManager. checkActivity resolves an explicit intent
 * for a class in the app's package and throws IllegalStateException if nothing matches.
 * checkPermissions goes through PermissionList.PERMISSIONS in order and throws at the first one
 * the manifest does not declare; on API 23 and later it also logs any declared permission that is
 * not granted at runtime. isPermissionRequested searches the package's requestedPermissions and
 * reports any lookup failure as false.
 */
package com.vivo.mobilead.util.manifest;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

public class ManifestChecker {
    private static String TAG = "CheckManifestUtils";

    /**
     * Builds an explicit intent for activityClassName in the caller's own package and resolves it
     * with flags 0. A caller only ever sees true, because a failed lookup throws instead of
     * returning false.
     */
    public static boolean checkActivity(Context context, String activityClassName) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityClassName);
        // resolveActivity returns null when no declared activity matches the component, which is
        // the failure case handled below.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            Log.i(TAG, activityClassName + StringDecoder.decode(new byte[]{}, 134));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 98) + activityClassName
                    + StringDecoder.decode(new byte[]{}, 2));
        }
        return true;
    }

    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        // Each permission is checked in turn, and the first undeclared one throws, so the
        // permissions after it are not checked.
        for (String permission : PermissionList.PERMISSIONS) {
            if (!isPermissionRequested(permission, context)) {
                LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, 251));
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 178) + permission + Base64CipherKt.decode(new byte[]{}, 61));
            }
            // checkPermission reports runtime grants only from API 23; below that level, declared
            // permissions are granted at install time.
            if (Build.VERSION.SDK_INT >= 23) {
                // A missing runtime grant is only logged, not fatal
                if (PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, pkg)) {
                    LogUtil.log(TAG, Base64CipherKt.decode(new byte[]{}, 18) + permission);
                }
            }
        }
    }

    /**
     * Returns true only on an exact, case-sensitive match in requestedPermissions. Any exception,
     * such as the package not being found, is printed and turned into false, and checkPermissions
     * then throws for that permission.
     */
    public static boolean isPermissionRequested(String permission, Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String ps[] = info.requestedPermissions;
            // requestedPermissions is null when the manifest declares no permissions at all, so
            // that case falls through to false.
            if (ps != null) {
                for (String p : ps) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
