/*
 * A read-only view over one AdResponse, with every getter reading one of the response's public
 * fields.
 */
package app.sdk.ads.core.ad.data;

import java.util.HashMap;
import java.util.Map;

import app.sdk.ads.common.data.AdResponse;

/**
 * One ad as read from its response.
 */
public class AdInfo {
    /**
     * Held by reference, so later changes to the response's fields show through these getters.
     */
    private final AdResponse response;

    public AdInfo(AdResponse response) {
        this.response = response;
    }

    public String getAdCode() {
        return response.adCode;
    }

    /** Ready once it has material to show. */
    public boolean isReady() {
        // A null or empty url counts as not ready.
        return response.url != null && !response.url.isEmpty();
    }

    public Map<String, Object> getExtras() {
        // A null extras map gives a fresh empty map, so callers never get null, but writes to that
        // fresh map are not kept.
        return response.extras != null ? response.extras : new HashMap<String, Object>();
    }

    public String getUrl() {
        return response.url;
    }

    public String getKeyword() {
        return response.keyword;
    }

    public String getTitle() {
        return response.title;
    }

    public int getHeight() {
        return response.height;
    }

    public int getPriority() {
        return response.priority;
    }

    public int getType() {
        return response.type;
    }
}
