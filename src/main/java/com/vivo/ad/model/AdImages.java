/*
 * Copies a JSON array's entries as strings, in order. A null array gives an empty list, and
 * getUrls returns that same list.
 */
package com.vivo.ad.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** The image urls of an ad. */
public class AdImages {
    private final List<String> urls = new ArrayList<>();

    public AdImages(JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            urls.add(array.optString(i));
        }
    }

    public List<String> getUrls() { return urls; }
}
