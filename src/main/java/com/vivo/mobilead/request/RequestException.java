/*
 * Carries a numeric error code with a message. The message goes both to Exception and to its own
 * field, so getMessage, getErrorMsg and getErrorMessage all return the same text.
 */
package com.vivo.mobilead.request;

/** A request that failed, with the SDK's error code. */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorMessage() {
        return errorMsg;
    }
}
