/*
 * Abstract plugin base: subclasses supply the pay type and the Application-level onCreate and
 * attachBaseContext hooks. onInitFinish and isInited are final natives that subclasses cannot
 * override, and mIsInited starts false.
 */
package com.pay.plugin;

import android.app.Application;
import android.content.Context;
import android.support.util._0OBvqiqv;

public abstract class PayPlugin {

    public boolean mIsInited = false;

    static {
        _0OBvqiqv.classes2Init0(626);
    }
    
    public final native void onInitFinish();
    
    public abstract int getPayType();
    
    public abstract void onCreate(Application application);
    
    public abstract void attachBaseContext(Application application, Context base);
    
    public final native boolean isInited();
    
}
