/*
 * Reads one layout flag; a null JSON object or a missing key both give false.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** Layout data of an ad card. */
public class AdDataItem {
    private boolean noTopPadding;

    public AdDataItem(JSONObject json) {
        noTopPadding = json != null && json.optBoolean("noTopPadding");
    }

    public boolean isNoTopPadding() { return noTopPadding; }
}
