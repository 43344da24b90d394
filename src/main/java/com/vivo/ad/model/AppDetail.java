/*
 * Reads an app's name, developer and version strings from JSON. A null object leaves all three
 * null, while a missing key gives an empty string.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The name, developer and version shown on an ending card. */
public class AppDetail {
    private String name;
    private String developer;
    private String version;

    public AppDetail(JSONObject json) {
        if (json == null) {
            return;
        }
        name = json.optString("name");
        developer = json.optString("developer");
        version = json.optString("version");
    }

    public String getName() { return name; }
    public String getDeveloper() { return developer; }
    public String getVersion() { return version; }
}
