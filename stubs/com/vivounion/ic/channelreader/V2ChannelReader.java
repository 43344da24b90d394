// Stand-in for the SDK maker's channel-reader library (com.vivounion.ic), which no registry serves:
// scheme 2, the channel written as an ID-value pair of the APK Signing Block.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class V2ChannelReader {
    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        try {
            return new ChannalInfo(ApkChannelFile.readSigningBlockChannel(apk), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
