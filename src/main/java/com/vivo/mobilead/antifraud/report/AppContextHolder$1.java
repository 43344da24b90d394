package com.vivo.mobilead.antifraud.report;

/** The device id that the anti-fraud server gave in this process. */
public final class AppContextHolder$1 {
    public static volatile String svid;

    private AppContextHolder$1() {
    }
}
