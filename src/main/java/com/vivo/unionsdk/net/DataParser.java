package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把服务器返回的 JSON 解析成 {@link DataResult}。
 */
public abstract class DataParser {
    public abstract DataResult parseData(JSONObject json) throws JSONException;

    /** 解析器自己看返回码时覆盖为 true。 */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
