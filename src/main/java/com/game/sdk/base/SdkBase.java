/*
 * Supplies AdRequester's lifecycle, analytics, level, payment and profile hooks, all as native
 * methods, so none of their behaviour is visible in Java. Activity and Application callbacks, page
 * timing, custom events, level progress, currency and item flows, and sign-in or sign-off all
 * arrive through these overrides. The Java side holds only a TAG constant and an inited flag, plus
 * two static helpers that need no instance.
 */
package com.game.sdk.base;

import app.sdk.stats.AdRequester;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util._0OBvqiqv;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class SdkBase extends AdRequester {
    /**
     * TAG is null, so anything that logs with it passes a null tag.
     */
    public static final String TAG = null;
    /**
     * Starts false, and no Java code in this class writes it.
     */
    private boolean inited = false;

    /**
     * Returns a boolean from the native side, unlike the other lifecycle hooks, which return
     * nothing.
     */
    @Override
    public native boolean init(Context context);

    @Override
    public native void setDebugMode(boolean debug);

    @Override
    public native void onCreate(Activity activity);

    @Override
    public native void onDestroy(Activity activity);

    /**
     * Takes a list of event names tied to the first launch, together with a Context.
     */
    @Override
    public native void setFirstLaunchEvent(Context context, List<String> events);

    @Override
    public native void setOpenGLContext(GL10 gl);

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The event overloads grow step by step: an id alone, an id with one label, an id with a
     * parameter map, and eventValue, which adds an int value to the map form.
     */
    @Override
    public native void event(Context context, String eventId);

    @Override
    public native void event(Context context, String eventId, String label);

    @Override
    public native void event(Context context, String eventId, HashMap<String, String> params);

    @Override
    public native void eventValue(Context context, String eventId, HashMap<String, String> params, int value);

    @Override
    public native void applicationAttachBaseContext(Application application);

    @Override
    public native void applicationOnCreate(Application application);

    @Override
    public native void onPageStart(String page);

    @Override
    public native void onPageEnd(String page);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void setPlayerLevel(int level);

    @Override
    public native void startLevel(String level);

    @Override
    public native void failLevel(String level, String reason);

    @Override
    public native void finishLevel(String level, String reason);

    /**
     * There are two pay shapes: an amount with a coin count and a source code, or an amount with
     * an item, count, unit price and source.
     */
    @Override
    public native void pay(double amount, double coins, int source);

    @Override
    public native void pay(double amount, String item, int count, double price, int source);

    /**
     * The bonus overloads mirror this: coins with a trigger code, or an item with count, price and
     * trigger.
     */
    @Override
    public native void bonus(double coins, int trigger);

    @Override
    public native void buy(String item, int count, double price);

    @Override
    public native void use(String item, int count, double price);

    @Override
    public native void bonus(String item, int count, double price, int trigger);

    @Override
    public native void profileSignIn(String userId, String provider);

    @Override
    public native void profileSignIn(String userId);

    @Override
    public native void profileSignOff();

    /**
     * A private static helper that maps one int pay type to another, so only code in this class
     * can reach it.
     */
    private static native int convertPayType(int payType);

    /**
     * Static, so it can be called with just a Context before any instance exists.
     */
    public static native String[] getTestDeviceInfo(Context context);

    public SdkBase() {
    }

    static {
        _0OBvqiqv.classes2Init0(396);
    }
}
