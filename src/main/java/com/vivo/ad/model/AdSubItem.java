package com.vivo.ad.model;

import org.json.JSONObject;

/** One element of an ad's material: a text, its kind, where and how long it shows. */
public class AdSubItem {
    private int type;
    private String text;
    private int position;
    private int duration;

    public AdSubItem(JSONObject json) {
        if (json == null) {
            return;
        }
        type = json.optInt("type");
        text = json.optString("text");
        position = json.optInt("position");
        duration = json.optInt("duration");
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getPosition() { return position; }
    public int getDuration() { return duration; }
}
