package com.vivo.mobilead.util;

import java.io.Closeable;

/** Closes streams and cache snapshots without letting a failure to close escape. */
public class IoUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void closeAll(Closeable... closeables) {
        closeQuietly(closeables);
    }
}
