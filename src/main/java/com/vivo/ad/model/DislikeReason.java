/*
 * Parses a reason's id, title and subtitle, then builds each entry of subReasons recursively with
 * this same constructor, so the nesting depth follows the JSON.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A reason a user can give for not liking an ad, with its sub-reasons. */
public class DislikeReason {
    private String reasonId;
    private String title;
    private String subtitle;
    private final ArrayList<DislikeReason> subReasons = new ArrayList<>();

    public DislikeReason(JSONObject json) {
        if (json == null) {
            return;
        }
        reasonId = json.optString("reasonId");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        JSONArray subs = json.optJSONArray("subReasons");
        for (int i = 0; subs != null && i < subs.length(); i++) {
            // A non-object entry becomes an empty reason with null texts and no sub-reasons; it is
            // not skipped.
            subReasons.add(new DislikeReason(subs.optJSONObject(i)));
        }
    }

    public String getReasonId() { return reasonId; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public ArrayList<DislikeReason> getSubReasons() { return subReasons; }
}
