/*
 * Declares two static native methods, one taking report type, severity, category and a message.
 */
package com.brisato.reporting;

public final class NativeReporter {
    private NativeReporter() {}

    public static native void OOoO0o(int reportType, int severity, int category, String message);

    public static native void XTMu();
}
