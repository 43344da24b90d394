/*
 * Runnable whose run method is native, with class setup through _0OBvqiqv.classes2Init0(41).
 */
package com.pay.host;

import android.support.util._0OBvqiqv;

public class PayHostTask implements Runnable {
    static {
        _0OBvqiqv.classes2Init0(41);
    }

    public PayHostTask(PayHost host) {
    }

    @Override
    public native void run();
}
