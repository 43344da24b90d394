/*
 * Turns a JSON response into an AccountInfo by reading one nested object from it and, when that
 * object exists, copying seven values into the entity through JsonParser getters: uid, user name,
 * verify type, token, open id, status and code.
 */
package com.vivo.sdkplugin.parse;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.sdkplugin.entity.AccountInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class AccountDataParser extends DataParser {

    /**
     * 解析帐号相关返回实体.
     */
    @Override
    public DataResult parseData(JSONObject o) {
        AccountInfo accountInfo = new AccountInfo();
        // If the nested object is missing, none of the setters run, so callers get an AccountInfo
        // in its default state rather than null.
        JSONObject dataObj = JsonParser.getJSONObject(o, StringDecoder.decode(new byte[]{}, 170));
        if (dataObj != null) {
            // The uid, verify type, status and code go through getInt and the rest through
            // getString, so each key's JSON type must match the getter used for it.
            accountInfo.setUid(JsonParser.getInt(dataObj, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 138)));
            accountInfo.setUserName(JsonParser.getString(dataObj, StringDecoder.decode(new byte[]{}, 57)));
            accountInfo.setVerifyType(JsonParser.getInt(dataObj, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 149)));
            accountInfo.setToken(JsonParser.getString(dataObj, StringDecoder.decode(new byte[]{}, 136)));
            accountInfo.setOpenId(JsonParser.getString(dataObj, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 144)));
            accountInfo.setStatus(JsonParser.getInt(dataObj, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 220)));
            accountInfo.setCode(JsonParser.getInt(dataObj, StringDecoder.decode(new byte[]{}, 124)));
        }
        // The AccountInfo itself is returned as the DataResult.
        return accountInfo;
    }
}
