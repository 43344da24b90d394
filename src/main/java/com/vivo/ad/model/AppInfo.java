/*
 * Reads an app's texts, package name, download url and count, file path, padding height, score and
 * size from JSON. A null object leaves the strings null and the numbers 0.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** The app behind an app ad: what to download and where to keep it. */
public class AppInfo {
    private String name;
    private String title;
    private String packageName;
    private String developer;
    private String versionName;
    private String downloadUrl;
    /**
     * Kept as the server's string, not as a number.
     */
    private String downloadCount;
    private String filePath;
    private int paddingHeight;
    private float score;
    private long size;

    public AppInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        name = json.optString("name");
        title = json.optString("title");
        packageName = json.optString("packageName");
        developer = json.optString("developer");
        versionName = json.optString("versionName");
        downloadUrl = json.optString("downloadUrl");
        downloadCount = json.optString("downloadCount");
        // Missing keys give "", not null, so an empty filePath or downloadUrl means the key was
        // absent or empty.
        filePath = json.optString("filePath");
        paddingHeight = json.optInt("paddingHeight");
        // optDouble with fallback 0 covers a missing or non-numeric score; the result is then
        // narrowed to float.
        score = (float) json.optDouble("score", 0);
        size = json.optLong("size");
    }

    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getPackageName() { return packageName; }
    public String getDeveloper() { return developer; }
    public String getVersionName() { return versionName; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getDownloadCount() { return downloadCount; }
    public String getFilePath() { return filePath; }
    public int getPaddingHeight() { return paddingHeight; }
    public float getScore() { return score; }
    public long getSize() { return size; }
}
