package com.vivo.unionsdk.net;

/**
 * 请求解析后的结果；简单结果放在 data 里，复杂结果由子类携带字段。
 */
public class DataResult {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
