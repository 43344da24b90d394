/*
 * Holds four string properties and turns them into a JSONObject. Extra and type start as empty
 * strings, while name and value start as null until set.
 */
package com.vivo.mobilead.storage;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

public class JsonPayload {
    private String extra = "";
    private String name;
    private String type = "";
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Builds a new object on each call. Because JSONObject.put with a null value removes the key,
     * an unset name or value is left out of the result. On any exception it logs and returns null,
     * so callers must handle a null result.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, 111), this.name);
            json.put(StringDecoder.decode(new byte[]{}, 124), this.value);
            json.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 73), this.type);
            json.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 239), this.extra);
            return json;
        } catch (Exception e) {
            String str = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 51) + e;
            LogUtil.e(StringDecoder.decode(new byte[]{}, 7), str);
            return null;
        }
    }
}
