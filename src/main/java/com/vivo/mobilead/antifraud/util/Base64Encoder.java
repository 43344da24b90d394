/*
 * Static helpers for the anti-fraud part. encode gzips bytes, or a ReportInfo's JSON as UTF-8
 * bytes, and then Base64-encodes them without line breaks. The other helpers check a permission
 * against the context that AppContextHolder holds, read a whole file as UTF-8 text, close streams
 * quietly and hash text through shared utilities.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.request.UrlUtils;
import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** Packs what the anti-fraud part sends and stores: gzip and Base64, hashes, files, permissions. */
public final class Base64Encoder {
    private Base64Encoder() {
    }

    /** Gzips the data and encodes it as Base64 on one line. */
    public static String encode(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The try block closes the gzip stream before out is read, which writes the gzip trailer;
        // reading out inside the block would give truncated data.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String encode(ReportInfo info) throws IOException {
        return encode(info.toJson().toString().getBytes("UTF-8"));
    }

    public static boolean hasPermission(String permission) {
        Context context = AppContextHolder.context;
        // Answers false rather than failing while AppContextHolder.init has not yet set the
        // context.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            return new String(UrlUtils.readAllBytes(in), "UTF-8");
        } finally {
            close(in);
        }
    }

    public static void close(Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }

    public static String hash(String text) {
        return HashUtils.hash(text);
    }
}
