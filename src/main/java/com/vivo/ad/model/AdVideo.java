/*
 * Reads a video's url, cover url and source id from JSON. A null object leaves all three null, and
 * a missing key gives "".
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The video of a video ad. */
public class AdVideo {
    private String videoUrl;
    private String coverUrl;
    private String sourceId;

    public AdVideo(JSONObject json) {
        if (json == null) {
            return;
        }
        videoUrl = json.optString("videoUrl");
        coverUrl = json.optString("coverUrl");
        sourceId = json.optString("sourceId");
    }

    public String getVideoUrl() { return videoUrl; }
    public String getCoverUrl() { return coverUrl; }
    public String getSourceId() { return sourceId; }
}
