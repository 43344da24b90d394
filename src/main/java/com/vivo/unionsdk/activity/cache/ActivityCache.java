/*
 * Records every activity of the application in a SparseArray keyed by hashCode, together with its
 * last lifecycle phase. The phases are 1 created, 2 started, 3 resumed, 4 paused and 5 stopped,
 * and a destroy (6) removes the entry. register casts the application context to Application and
 * hooks the callbacks below into it, so updates arrive without any other calls.
 */
package com.vivo.unionsdk.activity.cache;

import app.crypto.base64.Base64CipherKt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityCache {

    /**
     * Public, and getActivities returns this same instance, so callers share and can mutate the
     * live map rather than a snapshot.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();
    // Activity状态监听
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            updateActivityState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateActivityState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateActivityState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            updateActivityState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            updateActivityState(activity, 5);
        }

        // Saving instance state does not change the recorded phase.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            updateActivityState(activity, 6);
        }
    };

    /**
     * 注册监听
     *
     * @param context 上下文
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 取消注册监听
     *
     * @param context 上下文
     */
    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 更新状态
     *
     * @param activity activity
     * @param mState   状态
     */
    public void updateActivityState(Activity activity, int mState) {
        // Two activities with the same hashCode would share one entry.
        int id = activity.hashCode();
        LOG.d(Base64CipherKt.decode(new byte[]{}, 112), Base64CipherKt.decode(new byte[]{}, 98) + id
                + Base64CipherKt.decode(new byte[]{}, 239) + mState);
        // Removing on destroy keeps only live activities in the map. Removing a key that is not
        // there has no effect.
        if (mState == 6) {
            activities.remove(id);
        } else {
            // An existing entry is updated in place. Any other event creates the entry, so an
            // activity first seen when it resumes is stored with state 3.
            if (activities.get(id) != null) {
                activities.get(id).mState = mState;
            } else {
                activities.put(id, new ActivityInfo(activity, mState));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }

}
