/*
 * Follows Activity lifecycle callbacks, after register is called with the Application, to tell
 * whether the app is in the foreground. When an activity is created, its simple class name is
 * appended to activityStack; when one is destroyed, the last occurrence of its name is removed. A
 * pause counts as going to the background only when it matches the last entry. Resume and pause
 * update the paused flag, the optional ActivityListener and AppStateManager, and destroying the
 * last tracked activity calls NetworkUtil.release(). A single instance is reached through Holder,
 * and the static accessors read and write that instance's fields.
 */
package com.vivo.mobilead.lifecycle;

import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.util.ActivityDestroyCallback;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/*
应用前台跟后台的监听：通过Activity的生命周期回调判断应用处于前台还是后台，栈顶Activity处于paused的状态即视为后台。
* ActivityTracker的功能：
* 1.记录当前运行的Activity，并记录Activity的创建和销毁，
* 2.设置合适的监听器。
* */
public class ActivityTracker {

    private final static String tag = StringDecoder.decode(new byte[]{}, 233);

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private ActivityListener listener;

    private ActivityDestroyCallback callback;

    private final LinkedList<String> activityStack;

    private Activity currentActivity;

    private boolean paused;//表示当前是否应用退到后台。

    public static boolean isPausedFor(ActivityTracker tracker) {
        return tracker.paused;
    }

    public static Activity setCurrentActivity(ActivityTracker tracker, Activity activity) {
        tracker.currentActivity = activity;
        return activity;
    }

    public static void removeActivityOf(ActivityTracker tracker, Activity activity) {
        tracker.removeActivity(activity);
    }

    /**
     * Returns the live list itself, so changes made by callers alter the tracker's state.
     */
    public LinkedList<String> getActivityStack() {
        return activityStack;
    }

    /**
     * Returns an empty string rather than null when no activity is tracked.
     */
    public String getTopActivityName() {
        return activityStack.isEmpty() ? "" : activityStack.getLast();
    }

    public boolean isPaused() {
        return paused;
    }

    public static boolean setPaused(ActivityTracker tracker, boolean b) {
        tracker.paused = b;
        return b;
    }

    public static ActivityTracker getInstance() {
        return Holder.get();
    }

    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        this.activityStack = new LinkedList<>();
        this.paused = false;
        // These callbacks do nothing until register hands them to an Application.
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                trackCreated(ActivityTracker.this, activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume marks the app as foreground, whichever activity it is, so
                // setForeground below receives true.
                ActivityTracker.setPaused(ActivityTracker.this, false);
                if (getListener(ActivityTracker.this) != null) {
                    getListener(ActivityTracker.this).onForeground();
                }
                com.vivo.mobilead.manager.AppStateManager.getInstance().onForeground();
                com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!isPausedFor(ActivityTracker.this));
                setCurrentActivity(ActivityTracker.this, activity);
            }

            @Override
            public void onActivityPaused(final Activity activity) {
                // A pause of an activity that is not last in the stack is ignored. With an empty
                // stack, isTopActivity returns true, so any pause counts as going to the
                // background.
                if (isTopActivity(activity)) {
                    ActivityTracker.setPaused(ActivityTracker.this, true);
                    if (getListener((ActivityTracker.this)) != null) {
                        getListener(ActivityTracker.this).onBackground();
                    }
                    com.vivo.mobilead.manager.AppStateManager.getInstance().onBackground();
                    com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!isPausedFor(ActivityTracker.this));
                }

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The destroy callback fires for every destroyed activity, before its name is
                // removed.
                if (getCallback(ActivityTracker.this) != null) {
                    getCallback(ActivityTracker.this).onDestroyed();
                }

                removeActivityOf(ActivityTracker.this, activity);
                // Example: MainActivity then SecondActivity are created; destroying SecondActivity
                // leaves a size of 1, and destroying MainActivity leaves 0, which triggers the
                // release.
                if (stackOf(ActivityTracker.this).size() == 0) {//最后一个Activity被销毁
                    LogUtil.d(getTag(), StringDecoder.decode(new byte[]{}, 220));
                    NetworkUtil.release();
                }
            }

        };
        new LinkedHashMap<>();
    }

    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }


    /**
     * Activities whose simple name is empty, such as anonymous classes, are never tracked, so
     * their pauses are always treated as the top activity.
     */
    private void pushActivity(Activity activity) {
        if (activity == null ||
                activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }

        String simpleName = activity.getClass().getSimpleName();
        this.activityStack.add(simpleName);
    }

    private void removeActivity(Activity activity) {
        if (activity == null ||
                activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }

        // Names are used instead of instances, so with two live activities of the same class, the
        // newest entry is removed whichever instance was destroyed.
        this.activityStack.removeLastOccurrence(activity.getClass().getSimpleName());
    }

    /**
     * Answers true whenever it cannot compare, meaning an empty stack, a null activity or an empty
     * name.
     */
    public boolean isTopActivity(Activity activity) {
        if (activityStack.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String simpleName = activity.getClass().getSimpleName();
        return simpleName.equals(activityStack.get(activityStack.size() - 1));
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public static void trackCreated(ActivityTracker tracker, Activity activity) {
        tracker.pushActivity(activity);
    }

    public static ActivityListener getListener(final ActivityTracker tracker) {
        return tracker.listener;
    }

    public static ActivityDestroyCallback getCallback(final ActivityTracker tracker) {
        return tracker.callback;
    }

    public static LinkedList stackOf(ActivityTracker tracker) {
        return tracker.activityStack;
    }

    public interface ActivityListener {
        void onForeground();

        void onBackground();
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    public static String getTag() {
        return tag;
    }

    public static class Holder {
        /**
         * Built eagerly when Holder is first loaded, which happens on the first getInstance call;
         * JVM class initialization makes that creation happen once.
         */
        private final static ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker get() {
            return instance;
        }
    }


}
