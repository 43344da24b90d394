// Stand-in for the SDK maker's channel-reader library (com.vivounion.ic), which no registry serves:
// tells which scheme holds the APK's channel and reads it.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class ChannelReaderUtil {
    public static final int MODE_NONE = 0;
    public static final int MODE_V1 = 1;
    public static final int MODE_V2 = 2;

    private ChannelReaderUtil() {
    }

    /** 2 when the signing block holds a channel, else 1 when the zip comment does, else 0. */
    public static int getMode(File apk, String packageName) {
        try {
            String v2 = ApkChannelFile.readSigningBlockChannel(apk);
            if (v2 != null && v2.length() > 0) {
                return MODE_V2;
            }
            String v1 = ApkChannelFile.readComment(apk);
            return v1.length() > 0 ? MODE_V1 : MODE_NONE;
        } catch (Exception e) {
            return MODE_NONE;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        int mode = getMode(apk, packageName);
        if (mode == MODE_V2) {
            return V2ChannelReader.readChannl(apk, packageName);
        }
        if (mode == MODE_V1) {
            return V1ChannelReader.readChannel(apk, packageName);
        }
        return new ChannalInfo(null, null);
    }
}
