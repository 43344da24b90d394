/*
 * Takes the channel string that the vivo union SDK reads and handles it in native code; the
 * VivoSdk passed to the constructor is not kept.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class ChannelInfoListener implements ChannelInfoCallback {
    @Override
    public native void onReadResult(String channel);

    public ChannelInfoListener(VivoSdk vivoSdk) {
    }

    static {
        _0OBvqiqv.classes2Init0(0xe8);
    }
}
