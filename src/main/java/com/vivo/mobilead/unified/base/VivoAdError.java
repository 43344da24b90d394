package com.vivo.mobilead.unified.base;

/**
 * An ad failure as the unified ad listeners receive it: a numeric code and its message.
 */
public class VivoAdError {

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
