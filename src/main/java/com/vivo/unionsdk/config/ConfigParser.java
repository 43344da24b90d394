/*
 * Turns a config reply into a flat string map: it takes a nested object, reads one of its fields
 * as JSON text, parses that text again and copies each key and value into a HashMap returned
 * inside a DataResult.
 */
package com.vivo.unionsdk.config;

import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {
    /**
     * The context is accepted but not kept.
     */
    public ConfigParser(Context context) {
    }

    @Override
    public DataResult parseData(JSONObject dataJson) throws JSONException {
        // A missing key or a value of the wrong type throws JSONException, which propagates to the
        // caller of parseData.
        JSONObject jsonObject = dataJson.getJSONObject(StringDecoder.decode(new byte[]{}, 179));
        String data = jsonObject.getString(StringDecoder.decode(new byte[]{}, 253));
        JSONObject dataJsonObj = new JSONObject(data);
        Map<String, String> dataMap = new HashMap<String, String>();
        Iterator<String> keys = dataJsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dataMap.put(key, dataJsonObj.getString(key));
        }
        DataResult result = new DataResult();
        result.setData(dataMap);
        return result;

    }

}
