/*
 * Social login, sharing, invitation and mini-program facade whose behavior lives in native
 * methods, while Java holds only the state: the agent list, callback lists, an init flag, a login
 * type and an appid. Callers get an object from the native getInstance and make login, share and
 * invite calls keyed by an int type. They also forward Activity lifecycle events through the
 * activityOn methods. Results come back through AdEventListener, NativeAdCallback and
 * StringCallback objects.
 */
package com.torletor.sdk;

import app.sdk.callback.AdEventListener;
import ad.callback.NativeAdCallback;
import ad.callback.StringCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util._0OBvqiqv;

import com.torletor.api.SocialApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocialSdk {
    /**
     * The list is created eagerly, so it is never null. getAgents hands out this same list, so
     * changes made by callers alter the SDK's own registry.
     */
    private List<SocialApi> agents = new ArrayList<SocialApi>();
    /**
     * Not initialized in Java, so it starts null.
     */
    private List<NativeAdCallback> miniProgramCallbacks;
    /**
     * Starts null. A CopyOnWriteArrayList copies its array on each write, so readers that iterate
     * see a stable snapshot while other threads register callbacks.
     */
    private CopyOnWriteArrayList<StringCallback> wxConfigCallbacks;
    /**
     * Defaults false and 0. No Java method in this class writes these two fields.
     */
    private boolean initialized = false;
    private int loginType = 0;
    /**
     * volatile makes a value written on one thread visible to reads on other threads without
     * locking.
     */
    private volatile String wxAppid;

    /**
     * Static and final, so one list is shared by all instances. The empty braces make it an
     * anonymous ArrayList subclass.
     */
    private static final List<String> pendingKeys;

    private static SocialSdk instance;

    static {
        // Runs before pendingKeys and instance are assigned, so both are still at their default
        // null while this call executes.
        _0OBvqiqv.classes2Init0(636);
        pendingKeys = new ArrayList<String>() {
        };
        instance = null;
    }

    /**
     * Returns the given SDK's live agents list, not a copy. A null sdk throws
     * NullPointerException.
     */
    public static List getAgents(SocialSdk sdk) {
        return sdk.agents;
    }

    /**
     * Native. The static instance field is null right after class initialization.
     */
    public static native SocialSdk getInstance();

    private native void attachContext(Context context);

    private native void initNative();

    private native void loadConfig(String token);

    public native void init();

    public native void setWxAppid(String appid);

    public native void login(int type);

    /**
     * The login overloads differ only in their second argument: none, an AdEventListener for the
     * outcome, or an int skinType.
     */
    public native void login(final int type, final AdEventListener callback);

    public native void setUserInfo(final int type, HashMap<String, String> params);

    public native HashMap<String, String> getUserInfo(int type);

    public native HashMap<String, String> getLoginResult(int type);

    public native boolean isInited(final int type);

    public native boolean isLogined(final int type);

    public native void login(final int type, final int skinType);

    public native void updateUserInfo(final int type, final int direction);

    /**
     * The two updateUserInfo overloads take either an int direction or an AdEventListener after
     * the type.
     */
    public native void updateUserInfo(final int type, final AdEventListener callback);

    public native Boolean inviteEnable(final HashMap<String, String> params);

    public native void invite(final HashMap<String, String> params);

    /**
     * Each of share and shareWithDialog comes in a form with an AdEventListener and a form without
     * one, and all take the same parameter map.
     */
    public native void share(final HashMap<String, String> params, final AdEventListener callback);

    public native void share(final HashMap<String, String> params);

    public native void shareWithDialog(final HashMap<String, String> params, final AdEventListener callback);

    public native void shareWithDialog(final HashMap<String, String> params);

    public native void launchPage(int type, String action, String object);

    public native void launchMiniProgram(int type, String srcId, String path);

    public native void logout(int type);

    public native void openApplication(final int type);

    public native SocialApi getAgent(final int type);

    public native SocialApi getDefaultAgent();

    public native boolean isSupportSocialAgent(final int type);

    /**
     * Both dispatch methods pass an int code together with content and message strings; the app
     * variant also carries an action string.
     */
    public native void dispatchLaunchMiniProgramResult(int code, String content, String msg);

    public native void dispatchLaunchAppResult(String action, int code, String content, String msg);

    public native void registerMiniProgramCallbacks(NativeAdCallback callback);

    /**
     * There is one native forward for each Activity lifecycle callback. Each takes the Activity
     * and, where the callback has them, its Intent, Bundle, Configuration, or request and result
     * codes.
     */
    public native void activityonStart(final Activity activity);

    public native void activityOnRestart(final Activity activity);

    public native void activityOnCreate(final Activity activity);

    public native void activityOnResume(final Activity activity);

    public native void activityOnPause(final Activity activity);

    public native void activityOnStop(final Activity activity);

    public native void activityOnDestroy(final Activity activity);

    public native void activityOnNewIntent(final Activity activity, final Intent intent);

    public native void activityOnSaveInstanceState(final Activity activity, final Bundle bundle);

    public native void activityOnConfigurationChanged(final Activity activity, final Configuration newConfig);

    public native void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent);

    public native void registerWxConfigCallback(StringCallback callback);

    public native void openWxCustomer(String source, String corpId, AdEventListener callback);

    /**
     * Takes int flags, an array of permission names, two message strings and an int request code,
     * all handed to native code as given.
     */
    public native void askPeopleForSomething(int flags, String[] permissions, String turnOnPermissionInfo, String
            permissionFailToast, int requestCode);
}
