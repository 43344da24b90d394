// Stand-in for the SDK maker's channel-reader library (com.vivounion.ic), which no registry serves:
// the result of reading the channel from an APK.
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    /** A channel was found and no error happened. */
    public boolean isRight() {
        return mException == null && channel != null && channel.length() > 0;
    }

    public String getChannel() {
        return channel;
    }
}
