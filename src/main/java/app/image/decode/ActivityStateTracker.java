/*
 * Tracks each activity's lifecycle state, grouped by task id, as an activity lifecycle callback.
 * Each callback writes a numeric state for the activity's hash code into that task's
 * insertion-ordered map. onActivityCreated checks the task's most recently inserted entry. It uses
 * that entry to drop an instance being recreated after a configuration change, or to record a
 * foreground hash. onActivityDestroyed clears that hash when its activity goes away.
 */
package app.image.decode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed tracker
     * to other threads.
     */
    public static volatile ActivityStateTracker instance;
    /**
     * Hash of an activity created while the task's last entry was stopped; 0 means none, and it
     * resets when that activity is destroyed.
     */
    public int foregroundActivityHash;
    // Per task id: activity hash -> last state (1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change)
    public SparseArray<LinkedHashMap<Integer, Integer>> taskActivityStates;

    public ActivityStateTracker() {
        taskActivityStates = new SparseArray<>();
    }

    public static ActivityStateTracker getInstance() {
        if (ActivityStateTracker.instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (ActivityStateTracker.instance == null) {
                    ActivityStateTracker.instance = new ActivityStateTracker();
                }
            }
        }
        return ActivityStateTracker.instance;
    }

    public final void recordEvent(Activity activity, String event) {
    }

    public final void setActivityState(Activity activity, final int state) {
        // Re-putting an existing hash changes only its value, because a LinkedHashMap keeps the
        // key's original insertion position.
        getStateMap(activity).put(activity.hashCode(), state);
    }

    public int getForegroundActivityHash() {
        return foregroundActivityHash;
    }

    public final LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {
        LinkedHashMap<Integer, Integer> activityStates = taskActivityStates.get(activity.getTaskId());
        if (activityStates == null) {
            activityStates = new LinkedHashMap<>();
            taskActivityStates.put(activity.getTaskId(), activityStates);
        }
        return activityStates;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        final Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            // The last entry was destroyed for a configuration change, so this creation replaces
            // it; e.g. {100:5, 200:6} becomes {100:5} before the new hash is added as 1.
            if (lastState.getValue() == 6) {
                getStateMap(activity).remove(lastState.getKey());
            } else if (lastState.getValue() == 5) {
                foregroundActivityHash = activity.hashCode();
            }
        }
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 36));
        setActivityState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Keeping state 6 lets the next creation in the task recognise and remove the old
        // instance; any other destroy removes the entry at once.
        if (activity.isChangingConfigurations()) {
            setActivityState(activity, 6);
        } else {
            getStateMap(activity).remove(activity.hashCode());
        }
        final int hashCode = activity.hashCode();
        if (hashCode == foregroundActivityHash) {
            foregroundActivityHash = 0;
        }
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 136));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 71));
        setActivityState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 114));
        setActivityState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 45));
        setActivityState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 177));
        setActivityState(activity, 5);
    }

    /**
     * Walks the whole map to reach the newest inserted entry, not the last updated one; returns
     * null for a task with no entries, creating its empty map.
     */
    public final Map.Entry<Integer, Integer> getLastState(final Activity activity) {
        final LinkedHashMap<Integer, Integer> stateMap = getStateMap(activity);
        Map.Entry<Integer, Integer> lastEntry = null;
        for (Map.Entry<Integer, Integer> entry : stateMap.entrySet()) {
            lastEntry = entry;
        }
        return lastEntry;
    }
}
