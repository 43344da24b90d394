/*
 * Guards every subclass against a null response by throwing RequestException 402123, and otherwise
 * delegates to parseResult. A subclass can therefore assume a non-null object when it is called
 * through parse.
 */
package com.vivo.mobilead.parse;

import app.crypto.base64.Base64CipherKt;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告解析
 */
public abstract class BaseAdParser extends AbstractParser {
    @Override
    public Object parse(JSONObject obj) throws RequestException, JSONException {
        if (obj == null) {
            throw new RequestException(402123, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 237));
        } else {
            return parseResult(obj);
        }
    }

    public abstract Object parseResult(JSONObject obj) throws RequestException, JSONException;
}
