/*
 * Reads the status code and message from a response and logs them. On code 1 it hands the nested
 * object field to the AdModelFactory singleton to build one AdModel; any other code becomes a
 * RequestException. A null response yields null rather than an error, though BaseAdParser.parse
 * rejects null before it gets here.
 */
package com.vivo.mobilead.parse;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelFactory;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeMessages;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModelParser extends BaseAdParser {
    @Override
    public Object parseResult(JSONObject obj) throws RequestException, JSONException {
        AdModel adModel = null;
        if (obj != null) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 121) + obj);
            int code = JsonParserUtil.getInt(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 15), obj);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 2), obj);
            LogUtil.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 87),
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 110) + code + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 162) + msg);
            if (code == 1) {
                // The lookup may return null. The two log branches below only record which case
                // occurred, and create is called with the value either way.
                JSONObject object = JsonParserUtil.getObject(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 229), obj);
                if (object != null) {
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 69), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 218));
                } else {
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 226));
                }
                adModel = AdModelFactory.getInstance().create(object);
            }else {
                // Uses the same error mapping as AdListParser, so callers see one code scheme from
                // both parsers.
                throw new RequestException(ErrorCodeMessages.withFourthPrefix(code), ErrorCodeMessages.getDescriptionOrDefault(code, msg));
            }
        }
        return adModel;
    }
}
