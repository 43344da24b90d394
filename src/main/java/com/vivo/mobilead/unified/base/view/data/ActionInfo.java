/*
 * Holds one action entry read from a JSONObject: the constructor pulls a label, type and link as
 * strings and a nested data object, each under a key produced by a decode call. Only link and data
 * have getters; label and type are read only by toString.
 */
package com.vivo.mobilead.unified.base.view.data;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.ic.webview.JsonParserUtil;

import org.json.JSONObject;

public class ActionInfo {
    private String link;
    private String label;
    private String type;
    private JSONObject data;

    public ActionInfo(JSONObject jsonObject) {
        this.label = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 21), jsonObject);
        this.data = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 192), jsonObject);
        this.type = JsonParserUtil.getString(Base64CipherKt.decode(new byte[]{}, 3), jsonObject);
        this.link = JsonParserUtil.getString(Base64CipherKt.decode(new byte[]{}, 136), jsonObject);
    }

    public String getLink() {
        return link;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        // Joins decoded prefixes with each field; label, link and type are each followed by a
        // quote character, and a closing brace ends the text.
        return Base64CipherKt.decode(new byte[]{}, 57)
                + label + '\''
                + StringDecoder.decode(new byte[]{}, 169) + data +
                Base64CipherKt.decode(new byte[]{}, 206) + link + '\'' +
                Base64CipherKt.decode(new byte[]{}, 62) + type + '\'' +
                '}';
    }

}
