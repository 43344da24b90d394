/*
 * A checked exception carrying an int error code alongside the message, with an optional cause.
 * The code is fixed at construction.
 */
package com.vivo.secboxsdk;

/**
 * SecBoxSDK的异常，带错误码
 */
public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
