package com.vivo.secboxsdk.utils;

import app.crypto.base64.Base64CipherKt;

import android.util.Log;

/**
 * SecBoxSDK自定义的日志类
 */
public final class SecLog
{
    private static String prefixTag(String tag) {
        String tagThis = String.valueOf(tag);
        return Base64CipherKt.decodeAndDecrypt(new byte[]{}, 38).concat(tagThis);
    }

    /**
     * 记录ERROR类型的日志
     * @param TAG 日志tag
     * @param msg 日志信息
     * @return 日志记录结果
     */
    public static int logError(String TAG, String msg) {
        return Log.e(prefixTag(TAG), msg);
    }

    /**
     * 记录info类型的日志
     * @param TAG 日志tag
     * @param msg 日志信息
     * @return 日志记录结果
     */
    public static int logInfo(String TAG, String msg) {
        return Log.i(prefixTag(TAG), msg);
    }

    /**
     * 记录ERROR类型的日志，当参数中有Throwable时记录
     * @param TAG 日志tag
     * @param msg 日志信息
     * @param tr 日志包含的异常信息
     * @return 日志记录结果
     */
    public static int logErrorWithThrowable(String TAG, String msg, Throwable tr) {
        return Log.e(prefixTag(TAG), msg, tr);
    }
}
