/*
 * Payment host that overrides the plugin's attach, create and pay-type hooks and adds initPayment,
 * all native; loading the class first runs _0OBvqiqv.classes2Init0(159).
 */
package com.pay.host;

import android.app.Application;
import android.content.Context;
import android.support.util._0OBvqiqv;

import com.pay.plugin.PayPlugin;

public class PayHost extends PayPlugin {
    static {
        _0OBvqiqv.classes2Init0(159);
    }

    @Override
    public native void attachBaseContext(Application app, Context base);

    @Override
    public native void onCreate(Application app);

    public final native void initPayment();

    @Override
    public native int getPayType();
}
