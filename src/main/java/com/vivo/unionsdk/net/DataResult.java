/*
 * Mutable holder with plain getters and setters; code is 0, and data and message are null, until
 * set.
 */
package com.vivo.unionsdk.net;

/**
 * 请求解析后的结果：服务端的 code 与 message，简单结果放在 data 里，复杂结果由子类携带字段。
 */
public class DataResult {
    private Object data;
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
