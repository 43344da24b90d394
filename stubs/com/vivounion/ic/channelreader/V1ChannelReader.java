// Stand-in for the SDK maker's channel-reader library (com.vivounion.ic), which no registry serves:
// scheme 1, the channel written as the APK's zip comment.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class V1ChannelReader {
    private V1ChannelReader() {
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try {
            return new ChannalInfo(ApkChannelFile.readComment(apk), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
