/*
 * Turns a response object into a list of ad items. A code of 1 yields one AdItem per element of
 * the array field. Any other code is raised as a RequestException built from the code and message.
 * The category and variant given at construction matter only on failure, where one error code for
 * one pairing also switches off the exit float manager before throwing.
 */
package com.vivo.mobilead.parse;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.ad.model.AdItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析广告列表
 */
public class AdListParser extends BaseAdParser {

    /**
     * Read only in the error branch of parseResult, and only together with variant.
     */
    private int category;
    private int variant;

    public AdListParser(int category, int variant) {
        super();
        this.category = category;
        this.variant = variant;
    }

    @Override
    public Object parseResult(JSONObject obj) throws RequestException, JSONException {
        if (obj != null) {
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 133), obj);
            String msg = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 10), obj);
            LogUtil.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 89),
                    StringDecoder.decode(new byte[]{}, 187) + code + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 87) + msg);
            // A success code with no array field does not return here; control falls past the
            // branches to the final throw with code 402121.
            if (code == 1) {
                JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 59), obj);
                List<AdItem> list = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemObj = array.getJSONObject(i);
                        list.add(new AdItem(itemObj));
                    }
                    return list;
                }
            } else {
                // All three values must match. Code 20240401 with category 5 and variant 43
                // disables the exit float, while the same code with category 4 only throws.
                if (code == 20240401 && category == 5 && variant == 43) {
                    // 返回20240401关闭退出挽留增强
                    ExitFloatManager.getInstance().setEnabled(false);
                }
                throw new RequestException(ErrorCodeMessages.withFourthPrefix(code), ErrorCodeMessages.getDescriptionOrDefault(code, msg));
            }
        }
        throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 137));
    }
}
