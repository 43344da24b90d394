/*
 * Reads a layer's id, type and start and end times from JSON. A null object leaves the type and
 * both times at 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** One float layer of a video ad and the time span it shows in. */
public class FloatLayerInfo {
    private String id;
    private int type;
    private long startTime;
    private long endTime;

    public FloatLayerInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id");
        type = json.optInt("type");
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
    }

    public String getId() { return id; }
    public int getType() { return type; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }

    /**
     * An end equal to the start counts as valid. For example, start 5000 with end 3000 is invalid,
     * while the all-zero default is valid.
     */
    public boolean isValid() {
        return endTime >= startTime;
    }
}
