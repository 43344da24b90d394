/*
 * Decides whether the current app process is in the foreground by trying several probes in turn.
 * On SDK levels below 21, isForeground first asks ActivityManager for the top task. It then reads
 * a per-process file, chosen by whether a certain path exists, and finally scans running app
 * processes for the package. A probe that throws a handled exception has it logged, and control
 * passes to the next probe. readFile supplies the file contents to both file-based checks.
 */
package app.image.decode;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import app.crypto.base64.StringCipher;
import app.crypto.base64.StringDecoder;
import app.image.core.AppContextProvider;
import app.image.text.Encoding;

public class ProcessChecker {
    static {
        // Runs once when the class loads, storing the value 1 in the shared store of
        // AppContextProvider.
        AppContextProvider.getInstance().getStore().put(StringDecoder.decode(new byte[0], 66), 1);
    }

    public static boolean isForeground(Context context) {
        // Below API 21 the top-task query runs first, and any exception it throws falls through to
        // the file checks. That includes the IllegalStateException raised by isTopActivity.
        if (VERSION.SDK_INT < 21) {
            try {
                return isTopActivity(context);
            } catch (SecurityException e) {
                AppLog.logFormat(StringDecoder.decode(new byte[0], 66));
            } catch (Exception e) {
                AppLog.logException(e.getMessage(), e);
            }
        }
        int pid = Process.myPid();
        // The existence of this path selects the marker check over the field check, and an
        // IOException from either leads on to the process list.
        if (new File(StringDecoder.decode(new byte[0], 37)).exists()) {
            try {
                return isProcessCgroupForeground(pid);
            } catch (IOException e) {
                AppLog.logFormat(StringDecoder.decode(new byte[0], 35));
            }
        } else {
            try {
                return isProcessForeground(pid);
            } catch (IOException e) {
                AppLog.logFormat(StringCipher.decode(new byte[0], 64));
            }
        }
        // Reached only when no earlier probe returned an answer.
        return isAppInForeground(context);
    }

    /**
     * Compares the package of the most recent task's top activity with this app's package name.
     * Throws IllegalStateException when context is null or the task list is null or empty, and a
     * null topActivity counts as not on top.
     */
    public static boolean isTopActivity(Context context) throws IllegalStateException {
        if (context != null) {
            boolean isTop;
            ActivityManager am = (ActivityManager) context.getSystemService(StringCipher.decode(new byte[0], 65));
            String pkgName = context.getPackageName();
            // Only one task is requested, the most recent one.
            List<RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                throw new IllegalStateException(StringCipher.decode(new byte[0], 124));
            }
            RunningTaskInfo topTaskInfo = tasks.get(0);
            ComponentName topActivity = topTaskInfo.topActivity;
            if (topActivity == null || !pkgName.equals(topActivity.getPackageName())) {
                isTop = false;
            } else {
                isTop = true;
            }
            return isTop;
        }
        throw new IllegalStateException(StringCipher.decode(new byte[0], 250));
    }

    // Foreground when field 40 of the process file is 0.
    public static boolean isProcessForeground(int pid) throws IOException {
        boolean foreground = true;
        // The pid is substituted into a format string to build the path.
        String fileContent = readFile(String.format(StringDecoder.decode(new byte[0], 145), new Object[]{Integer.valueOf(pid)}));
        AppLog.logWithArgs(StringDecoder.decode(new byte[0], 230), StringDecoder.decode(new byte[0], 118), fileContent);
        if (TextUtils.isEmpty(fileContent)) {
            throw new IOException(StringCipher.decode(new byte[0], 158));
        }
        // Splitting must give at least 41 pieces so that index 40 exists. Fewer pieces raise
        // IOException, as empty content does.
        String[] lineSplit = fileContent.split(StringCipher.decode(new byte[0], 233));
        if (lineSplit == null || lineSplit.length <= 40) {
            throw new IOException(StringDecoder.decode(new byte[0], 24));
        }
        // Any nonzero value in field 40, such as 1 or -2, reports background.
        if (Integer.parseInt(lineSplit[40]) != 0) {
            foreground = false;
        }
        return foreground;
    }

    // Foreground unless the process file contains either marker.
    public static boolean isProcessCgroupForeground(int pid) throws IOException {
        boolean foreground;
        String fileContent = readFile(String.format(StringCipher.decode(new byte[0], 209), new Object[]{Integer.valueOf(pid)}));
        AppLog.logWithArgs(StringDecoder.decode(new byte[0], 109), StringDecoder.decode(new byte[0], 26), fileContent);
        // Empty content is treated as an error rather than an answer, so the caller moves on to
        // its next probe.
        if (TextUtils.isEmpty(fileContent)) {
            throw new IOException(StringDecoder.decode(new byte[0], 204));
        }
        // A match on either marker anywhere in the joined content means background.
        if (fileContent.contains(StringDecoder.decode(new byte[0], 250)) || fileContent.contains(StringDecoder.decode(new byte[0], 16))) {
            foreground = false;
        } else {
            foreground = true;
        }
        return foreground;
    }

    // Reads the whole file, joining lines with a separator.
    public static String readFile(String filePath) throws IOException {
        // The reader is closed on the normal path and on any throwable. If opening the file fails,
        // in stays null and nothing is closed.
        BufferedReader in = null;
        String content;
        try {
            StringBuilder fileData = new StringBuilder();
            in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), Encoding.CHARSET));
            String line = in.readLine();
            // The separator starts empty and is set after each read. Lines a, b and c therefore
            // give a, sep, b, sep, c, with no leading or trailing separator.
            String splitter = "";
            while (line != null) {
                fileData.append(splitter).append(line);
                line = in.readLine();
                splitter = StringDecoder.decode(new byte[0], 148);
            }
            // An empty file yields an empty string, which both callers reject.
            content = fileData.toString();
        } catch (Throwable th) {
            if (in != null) {
                in.close();
            }
            throw th;
        }
        in.close();
        return content;
    }

    /**
     * Returns true only when a running process has importance 100 and a name exactly equal to the
     * package name. A null context, or a null or empty list, gives false.
     */
    public static boolean isAppInForeground(Context context) {
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(StringCipher.decode(new byte[0], 209));
            List<RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null && !infos.isEmpty()) {
                String pkgName = context.getPackageName();
                for (RunningAppProcessInfo info : infos) {
                    if (info.importance == 100 && pkgName.equals(info.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
