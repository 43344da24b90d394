package com.vivo.unionsdk.cmd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One command on the channel between the game and the service app: a numeric key and string
 * parameters, carried as a JSON object.
 */
public abstract class BaseCommand {
    private final int commandKey;
    private final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int commandKey) {
        this.commandKey = commandKey;
    }

    public int getCommandKey() {
        return commandKey;
    }

    public void addParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void addParams(Map<String, String> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            addParam(entry.getKey(), entry.getValue());
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    /** Fills the parameters from a JSON object as the other side sent it; a malformed one leaves them empty. */
    public void parseJsonArg(String json) {
        params.clear();
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, obj.optString(key));
            }
        } catch (JSONException e) {
            params.clear();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{key=" + commandKey + ", params=" + params.keySet() + "}";
    }
}
