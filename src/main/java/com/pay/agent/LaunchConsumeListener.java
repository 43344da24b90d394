/*
 * A LoginHook bound at construction to one PaySuccessTask, which it holds in a final field; its
 * single callback OOoO0o, taking an ItemInfo and a ConfigData, is native.
 */
package com.pay.agent;

import app.account.api.LoginHook;
import app.dialog.info.ConfigData;
import app.dialog.info.ItemInfo;

import android.support.util._0OBvqiqv;

public class LaunchConsumeListener implements LoginHook {

    public final PaySuccessTask task;

    static {
        _0OBvqiqv.classes2Init0(437);
    }

    public LaunchConsumeListener(PaySuccessTask task) {
        this.task = task;
    }

    @Override
    public native void OOoO0o(ItemInfo itemInfo, ConfigData configData);

}
