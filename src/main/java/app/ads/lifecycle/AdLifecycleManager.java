/*
 * Watches activity lifecycle events for ad handling. On construction it takes the application
 * context, registers itself for every activity lifecycle callback of the application, calls
 * O0oooO0 and logs. Lifecycle callbacks and helper methods share two sets of activity names, a
 * lock object, an int counter, fetching and loaded flags and the current activity name. Work can
 * go to the main handler or to a scheduler, and three static dispatch helpers give the nested
 * Runnable classes a way into the manager's final instance methods.
 */
package app.ads.lifecycle;

import app.base.text.encoding.strings.StringCipher;
import app.crypto.base64.StringDecoder;
import ad.sdk.agent.AdEventCallback;
import app.core.common.sdk.env.AdEventListener;
import app.sdk.core.util.nativeutil.Logger;
import app.nativeutil.MainHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.util._0OBvqiqv;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 广告生命周期管理器
 * 
 * 监听 Activity 生命周期
 */
public class AdLifecycleManager implements Application.ActivityLifecycleCallbacks {

    public Context context;
    /**
     * Static single-instance field; the static accessor O0O0Oo returns an AdLifecycleManager.
     */
    public static AdLifecycleManager instance;
    
    /**
     * Sets of activity names: a HashSet keeps each name once however often it is added, and
     * neither set keeps any order.
     */
    public final Set<String> shownActivities = new HashSet<>();
    /**
     * Final, so every user of this manager synchronizes on the same object.
     */
    public final Object lock = new Object();
    public final Set<String> skippedActivities = new HashSet<>();
    /**
     * The handler is fetched once when the manager is built.
     */
    public final Handler handler = MainHandler.get();
    /**
     * The constructor does not set it, so it stays null until it is assigned.
     */
    public ScheduledExecutorService scheduler;
    /**
     * The counter starts at zero, and both flags start false.
     */
    public int resumedCount = 0;
    public boolean fetching = false;
    public boolean loaded = false;
    public String activityName;

    static {
        _0OBvqiqv.classes2Init0(663);
    }
    
    public AdLifecycleManager() {
        // Uses the application context, which lives as long as the process, so keeping it in a
        // field does not hold on to any single activity.
        context = AdEventListener.getInstance().getApplication().getApplicationContext();
        // 注册生命周期回调
        AdEventListener.getInstance().getApplication().registerActivityLifecycleCallbacks(this);
        // Runs after registration, so lifecycle callbacks can already arrive while or after it
        // runs.
        O0oooO0();
        Logger.log(StringDecoder.decode(new byte[]{}, 204), StringCipher.decodeAndDecrypt(new byte[]{}, 34));
    }

    public static native AdLifecycleManager O0O0Oo();

    // 转发到实例方法
    public static void dispatchActivity(AdLifecycleManager manager, String name) {
        // Each static forwarder gives a nested Runnable one entry point: a name goes to o0Oo0,
        // refresh to o0OOo and foreground to OOoO0o.
        manager.o0Oo0(name);
    }

    // 转发到实例方法
    public static void dispatchRefresh(AdLifecycleManager manager) {
        manager.o0OOo();
    }

    // 转发到实例方法
    public static void dispatchForeground(AdLifecycleManager manager) {
        manager.OOoO0o();
    }

    public native void O0OOo0O(AdEventCallback container);

    public final native void O0oO0O0(String name);

    public final native void O0oO0o(String name);

    public final native void O0oooO0();

    public native boolean OOo0Ooo(String name);

    public final native void OOoO0o();

    public final native boolean OOoOOo0();

    public final native void OOoooOO();

    public final native void OoO0o0();

    public final native void o0OOo();

    public final native void o0Oo0(String name);

    public final native int o0o0OOo();

    public native boolean oOOOOo(Context context, String unit);

    /**
     * The application invokes these overrides on the main thread as each activity moves through
     * its lifecycle.
     */
    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    public native void onActivityDestroyed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    public final native int oo0oO();

    public final native void ooOOOOoo(String name);

    public final native boolean ooo0Ooo();

    public final native void ooooooOO();
}
