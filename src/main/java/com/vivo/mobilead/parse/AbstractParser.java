package com.vivo.mobilead.parse;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server's JSON answer into the SDK's objects. */
public abstract class AbstractParser {
    public abstract Object parse(JSONObject obj) throws RequestException, JSONException;
}
