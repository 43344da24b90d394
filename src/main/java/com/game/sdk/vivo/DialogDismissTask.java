/*
 * A Runnable built with a VivoSdk.PayDialogHelper and a text string, both fixed at construction,
 * so its native run step can act on that particular dialog helper.
 */
package com.game.sdk.vivo;

import android.support.util._0OBvqiqv;

public class DialogDismissTask implements Runnable {
    public final VivoSdk.PayDialogHelper helper;
    public final String text;

    @Override
    public native void run();

    public DialogDismissTask(VivoSdk.PayDialogHelper helper, String text) {
        this.helper = helper;
        this.text = text;
    }

    static {
        _0OBvqiqv.classes2Init0(0x131);
    }
}
