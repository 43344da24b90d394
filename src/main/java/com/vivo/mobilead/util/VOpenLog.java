package com.vivo.mobilead.util;

/** The open SDK's log; goes to the SDK log. */
public class VOpenLog {

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }
}
