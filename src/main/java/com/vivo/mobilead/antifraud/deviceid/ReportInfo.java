/*
 * Collects report fields as string pairs and turns them into a JSON object. DeviceInfoCollector
 * places that JSON under "ids" after DeviceIdProvider fills it. Keys keep the order in which they
 * were first set. Setting a field again replaces its value but keeps its first position, and a
 * field that is never set does not appear.
 */
package com.vivo.mobilead.antifraud.deviceid;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** What an anti-fraud report says about the app and the device ids it stored. */
public final class ReportInfo {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setEventName(String value) {
        values.put("eventName", value);
    }

    public void setAppId(String value) {
        values.put("appId", value);
    }

    public void setPackageName(String value) {
        values.put("packageName", value);
    }

    public void setOsVersion(String value) {
        values.put("osVersion", value);
    }

    public void setDeviceModel(String value) {
        values.put("deviceModel", value);
    }

    public void setAppKey(String value) {
        values.put("appKey", value);
    }

    public void setAppSecret(String value) {
        values.put("appSecret", value);
    }

    public void setHashedDeviceId(String value) {
        values.put("hashedDeviceId", value);
    }

    public void setExternalDeviceId(String value) {
        values.put("externalDeviceId", value);
    }

    public void setDeviceId(String value) {
        values.put("deviceId", value);
    }

    public void setStackTrace(String value) {
        values.put("stackTrace", value);
    }

    public void setHashedPrefsId(String value) {
        values.put("hashedPrefsId", value);
    }

    public void setExternalFileId(String value) {
        values.put("externalFileId", value);
    }

    public void setDecodedPrefsId(String value) {
        values.put("decodedPrefsId", value);
    }

    public void setListFileId(String value) {
        values.put("listFileId", value);
    }

    public void setPackagePrefsId(String value) {
        values.put("packagePrefsId", value);
    }

    public void setMultiDirFileId(String value) {
        values.put("multiDirFileId", value);
    }

    public void setAnyId(String value) {
        values.put("anyId", value);
    }

    /**
     * Each call builds a new JSONObject from the pairs set so far.
     */
    public JSONObject toJson() {
        return new JSONObject(values);
    }
}
