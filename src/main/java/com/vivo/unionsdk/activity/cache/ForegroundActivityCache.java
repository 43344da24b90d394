/*
 * Extends the lifecycle cache to remember which activity resumed most recently, kept separately
 * for SDK activities (as ActivityFilter decides) and for all others. It also turns these events
 * into ActivityTracker states. getForegroundActivity prefers the last resumed SDK activity and
 * falls back to the other one. As a listener added by restoreActivities, it reacts to a replayed
 * state 2 by detaching and pushing 3 and/or 4.
 */
package com.vivo.unionsdk.activity.cache;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.activity.ActivityListener;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ForegroundActivityCache extends ActivityCache implements ActivityListener {

    /**
     * Both start at 0, which matches no entry unless some activity's hashCode is 0.
     */
    private int sdkActivityHash;
    private int otherActivityHash;

    /**
     * 恢复activity
     *
     * @param infoSparseArray activity
     */
    public void restoreActivities(SparseArray<ActivityInfo> infoSparseArray) {
        for (int i = 0; i < infoSparseArray.size(); i++) {
            int key = infoSparseArray.keyAt(i);
            LOG.d(StringDecoder.decode(new byte[]{}, 130), Base64CipherKt.decode(new byte[]{}, 126) + key);
            // Restored entries never overwrite entries already recorded by callbacks. Any restored
            // entry in state 3 becomes the SDK candidate whatever its class; with several, the
            // last one in key order wins.
            if (activities.get(key) == null) {
                activities.put(key, infoSparseArray.valueAt(i));
                if (infoSparseArray.valueAt(i).mState == 3) {
                    sdkActivityHash = key;
                }
            }
        }
        // This triggers the asynchronous replay handled in onStateChanged.
        ActivityTracker.getInstance().addListener(this);
    }

    /**
     * 获取前台activity
     *
     * @return 前台activity
     */
    public Activity getForegroundActivity() {
        // If the stored hash points to a destroyed activity, its entry has been removed and the
        // lookup yields null, so the non-SDK activity is used.
        ActivityInfo info = activities.get(sdkActivityHash);
        LOG.d(StringDecoder.decode(new byte[]{}, 5), Base64CipherKt.decode(new byte[]{}, 68) + sdkActivityHash
                + StringDecoder.decode(new byte[]{}, 216) + info);
        if (info != null) {
            return info.mActivity;
        } else {
            ActivityInfo temp = activities.get(otherActivityHash);
            return (temp != null) ? temp.mActivity : null;
        }
    }

    @Override
    public void updateActivityState(Activity activity, int mState) {
        boolean fromIdleToActive = false;
        boolean isPicker = false;
        boolean isClosed = false;
        int id = activity.hashCode();
        // Checked before super changes the map, so true means this event adds the first tracked
        // activity, unless the event is a destroy.
        if (activities.size() == 0) {
            fromIdleToActive = true;
        }
        if (mState == 3) {
            if (ActivityFilter.isSdkActivity(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoder.decode(new byte[]{}, 155), Base64CipherKt.decode(new byte[]{}, 20));
                sdkActivityHash = id;
            } else {
                LOG.d(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 26));
                otherActivityHash = id;
            }
        } else {
            // Only the tracked SDK activity sets these flags: paused marks a picker and stopped
            // marks it closed.
            if (sdkActivityHash == id && mState == 5) {
                isClosed = true;
                LOG.d(Base64CipherKt.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 20));
            } else if (sdkActivityHash == id && mState == 4) {
                LOG.d(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 33));
                isPicker = true;
            }
        }
        LOG.i(Base64CipherKt.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 100) + id
                + Base64CipherKt.decode(new byte[]{}, 179) + mState);
        // Runs after the flags and hashes are worked out from the old map, and before the
        // emptiness check below.
        super.updateActivityState(activity, mState);
        // Leaving here while the state is 1 means the map is kept current but no transitions are
        // issued.
        if (ActivityTracker.getInstance().getState() == 1) {
            return;
        }
        if (fromIdleToActive) {
            // 第一个activity加入缓存
            ActivityTracker.getInstance().setState(3);
        }
        if (isClosed) {
            ActivityTracker.getInstance().setState(7);
        }
        // One event can issue several transitions, in this order: 3, then 7, then 5 or 4, then 6.
        // For example, an SDK activity resuming into an empty map issues setState(3) and then
        // setState(4).
        if (isPicker) {
            // sdk activity 暂停
            ActivityTracker.getInstance().setState(5);
        } else if (mState == 3 && ActivityFilter.isSdkActivity(activity.getClass().getCanonicalName())) {
            // sdk activity 可见
            ActivityTracker.getInstance().setState(4);
        }

        // Destroying the last tracked activity leaves the map empty and issues 6.
        if (activities.size() == 0) {
            ActivityTracker.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // The replay includes 2 whenever the tracker state was 2 to 6 when added, so the listener
        // removes itself on the first such replay. It then pushes 3 if any activity is known, and
        // 4 if the SDK hash resolves to a live entry.
        if (state == 2) {
            ActivityTracker.getInstance().removeListener(this);
            if (activities.size() > 0) {
                ActivityTracker.getInstance().setState(3);
            }
            if (activities.get(sdkActivityHash) != null) {
                ActivityTracker.getInstance().setState(4);
            }
        }
    }
}
