/*
 * Reacts to network-change broadcasts by cancelling all pending ad requests and reloading them
 * once a connection is reported. The handled flag makes this a one-shot action for each receiver
 * instance.
 */
package com.vivo.mobilead.receiver;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

/**
 * 网络改变监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 155), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 39));
        if (handled) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 251));
            return;
        }
        // A network type of 0 is ignored. Any other type sets handled first, so later broadcasts
        // to this instance only log and return. cancelAll runs before reload.
        if (NetworkUtil.getNetworkType(AdManager.getInstance().getContext()) != 0) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 42), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 244));
            handled = true;
            AdRequestManager.getInstance().cancelAll();
            AdRequestManager.getInstance().reload();
        }

    }
}
