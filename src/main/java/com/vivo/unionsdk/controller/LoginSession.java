/*
 * Keeps one process-wide login session that routes account results to callbacks registered per
 * activity class and tracks which activity is in the foreground. init stores the application
 * context, package name and app type, then hooks the activity lifecycle. The lifecycle callbacks
 * keep currentActivity and resumedActivities up to date and drop an activity class's callback when
 * that activity is destroyed. notifyLoginResult saves a success flag to the default shared
 * preferences, passes the login key to DeviceInfo, then calls each registered callback and reports
 * the outcome. init must run before notifyLoginResult, or the preference write is skipped and null
 * contexts reach DeviceInfo and PayReporter.
 */
package com.vivo.unionsdk.controller;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class LoginSession {

    /**
     * Set only when an activity accepted by ActivityFilter resumes, and cleared only when that
     * same instance is destroyed; openUrl launches from it when it is set.
     */
    private Activity currentActivity = null;
    /**
     * Keyed by canonical class name, so two live instances of one activity class share a single
     * entry and the last lifecycle event wins.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap<>();

    /**
     * True only between an accepted activity's resume and the next lifecycle event of any
     * activity, since every other callback resets it.
     */
    private boolean loginActive;
    /**
     * Created lazily by registerCallback; it holds one callback per activity class, so a second
     * registration from the same class replaces the first.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private Context appContext;
    private PluginInfo loginInfo;
    private String packageName;
    private int appType;

    private static LoginSession instance;

    public PluginInfo getLoginInfo() {
        return loginInfo;
    }

    public boolean hasResumedActivity() {
        // Scans the values, e.g. {A=false, B=true} gives true, while an empty map or all-false
        // entries give false.
        return resumedActivities.containsValue(Boolean.TRUE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the fields are read
     * and written without this lock.
     */
    public static synchronized LoginSession getInstance() {
        if (null == instance) {
            instance = new LoginSession();
        }
        return instance;
    }

    /**
     * A non-null appContext marks the session as initialised, so only the first call takes effect
     * and later calls just log, ignoring their configInfo.
     */
    public void init(Context c, VivoConfigInfo configInfo) {
        if (appContext == null) {
            appContext = c.getApplicationContext();
            packageName = appContext.getPackageName();
            appType = configInfo.getAppType();
            String packageInfo = StringDecoder.decode(new byte[]{}, 89) + packageName + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 154) + appType;
            LOG.i(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 4), packageInfo);
            // Runs only on the first init, so the lifecycle callbacks are registered once per
            // process.
            registerLifecycle((Application) appContext);
        } else {
            LOG.w(StringDecoder.decode(new byte[]{}, 28), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 130));
        }
    }

    /**
     * A null activity is ignored; the key is the class's canonical name, the same key
     * onActivityDestroyed removes.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (null == activity) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * resultCode 0 with non-null info is a login, 2 is a logout, and anything else is a cancel;
     * e.g. 0 with null info takes the cancel branch and is saved as a failed login.
     */
    public void notifyLoginResult(int resultCode, PluginInfo info, int logoutReason) {
        if (appContext != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            boolean loginSuccess = resultCode == 0 && info != null;
            // commit writes synchronously, so the flag is on disk before any callback runs.
            preferences.edit().putBoolean(StringDecoder.decode(new byte[]{}, 121), loginSuccess).commit();
        }

        if (info != null) {
            // Runs whether or not init was called, in which case appContext passed here is null.
            DeviceInfo.getInstance(appContext).setKey(info.getKey());
        }

        // With no callbacks registered, the preference and key are still updated but nothing is
        // reported.
        if (callbacks == null) {
            return;
        }
        for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
            VivoAccountCallback callback = entry.getValue();
            if (callback == null) {
                continue;
            }
            if (entry.getKey() != null && entry.getKey() instanceof String) {
                String className = entry.getKey();
                String classInfo = StringDecoder.decode(new byte[]{}, 131) + className;
                LOG.d(StringDecoder.decode(new byte[]{}, 235), classInfo);
            }
            String callbackInfo = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 40) + callback.toString();
            LOG.d(StringDecoder.decode(new byte[]{}, 128), callbackInfo);

            // Reporting happens once per callback, so two registered callbacks produce two login
            // reports; the logout branch reports nothing.
            if (resultCode == 0 && info != null) {
                callback.onVivoAccountLogin(info.getOpenId(), info.getAccessToken(), info.getNickname());
                reportLogin(resultCode, info.getKey(), info.getAccessToken());
            } else if (resultCode == 2) {
                callback.onVivoAccountLogout(logoutReason);
            } else {
                callback.onVivoAccountLoginCancel();
                reportLogin(resultCode, null, null);
            }
        }
    }

    /**
     * 上报登录结果
     */
    private void reportLogin(int resultCode, String key, String accessToken) {
        String loginType = null;
        if (resultCode == 0) {
            loginType = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 16);
        } else if (resultCode != 2) {
            loginType = StringDecoder.decode(new byte[]{}, 147);
        }
        HashMap<String, String> otherMap = new HashMap<>();
        otherMap.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 54));
        otherMap.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 88), loginType);
        otherMap.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 11));
        PayReporter.reportData(otherMap, appContext, appType, packageName, key, accessToken);
    }

    public void reportEvent(String openId) {
        PayReporter.reportEvent(appContext, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 65), new String[]{TextUtils.isEmpty(openId) ? StringDecoder.decode(new byte[]{}, 187) : StringDecoder.decode(new byte[]{}, 182)});
    }

    public void openUrl(Activity activity, String url, int usealiapy) {
        // URLUtil.isNetworkUrl accepts only http and https URLs, so any other scheme returns
        // without launching anything.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> extparam = new HashMap<>();
        // Both ints become decimal strings, e.g. 1001 becomes "1001" and a usealiapy of 1 becomes
        // "1".
        String clientActivity = String.valueOf(1001);
        extparam.put(StringDecoder.decode(new byte[]{}, 220), clientActivity);
        extparam.put(StringDecoder.decode(new byte[]{}, 165), url);
        String alipayurl = String.valueOf(usealiapy);
        extparam.put(StringDecoder.decode(new byte[]{}, 7), alipayurl);
        String className = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 100);
        // Prefers the tracked foreground activity, but the package name on the next line always
        // comes from the caller's activity.
        Activity toActivity = currentActivity == null ? activity : currentActivity;
        String pkgName = activity.getPackageName();
        JumpUtils.jumpToClientActivity(toActivity, className, pkgName, extparam);
    }

    public void setLoginInfo(PluginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                loginActive = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                loginActive = false;
                // An identity check, so destroying another instance of the same class leaves
                // currentActivity alone.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
                if (callbacks != null) {
                    // Removal is by class name, so it also drops a callback registered by another
                    // live instance of that class.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                loginActive = false;
                // Pauses record false for every activity, but resumes record true only for classes
                // the filter accepts.
                resumedActivities.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (ActivityFilter.accepts(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    loginActive = true;
                    resumedActivities.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                loginActive = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                loginActive = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                loginActive = false;
            }
        });
    }

}
