// Stand-in for the SDK maker's channel-reader library (com.vivounion.ic), which no registry serves:
// the channel server can't be had, so the fetch answers "no channel" on a worker thread.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public final class NetChannelReader {
    private NetChannelReader() {
    }

    public static void getChannelInfo(Context context, String packageName, final ChannelInfoCallback callback) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        }, "NetChannelReader").start();
    }
}
