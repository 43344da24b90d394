package com.vivo.mobilead.player;

/**
 * What a finished playback reports: the ad, page, token and session it belongs to, the event,
 * when it started and ended, extra data and the source.
 */
public class ReportParams {

    public String adId;
    public String pageId;
    public String adToken;
    public String sessionId;
    public int eventType;
    public long startTime;
    public long endTime;
    public String extra;
    public String source;
}
