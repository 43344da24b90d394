package com.vivo.ad.model;

/** The channel and local server setting of the app window that requests ads. */
public class WindowInfo {
    private final int channel;
    private final int localServer;

    public WindowInfo(int channel, int localServer) {
        this.channel = channel;
        this.localServer = localServer;
    }

    public int getChannel() { return channel; }
    public int getLocalServer() { return localServer; }
}
