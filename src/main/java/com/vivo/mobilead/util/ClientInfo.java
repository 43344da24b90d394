package com.vivo.mobilead.util;

/** What the ad requests say about the client: its user agent. */
public class ClientInfo {
    private static final ClientInfo INSTANCE = new ClientInfo();

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** Whether the request names the ad type in words: only on the maker's own phones, and off here. */
    public boolean isEnabled() {
        return false;
    }
}
