package app.sdk.ads.common.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad data handed to a splash ad: what it shows and how it is ranked.
 */
public class AdResponse {
    public String adCode;
    public String url;
    public String keyword;
    public String title;
    public int height;
    public int priority;
    public int type;
    public Map<String, Object> extras = new HashMap<>();
}
