/*
 * Feeds Android activity lifecycle events into an ActivityTracker to detect the app entering and
 * leaving the foreground. The tracker field must be set before registration, because every
 * callback reaches it. The hashCode of the activity last started or resumed is kept as a marker. A
 * resume pass runs when the marker was 0, and a stop pass runs when the marker's own activity
 * stops.
 */
package app.image.decode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public ActivityTracker tracker;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityTracker.logEvent(tracker,
                StringDecoder.decode(new byte[]{}, 154),
                activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityTracker.logEvent(tracker,
                StringDecoder.decode(new byte[]{}, 11),
                activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.logEvent(tracker,
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 5),
                activity);
        // Pausing with no marker adopts this activity, so its later stop can still end the
        // foreground.
        if (ActivityTracker.getResumedCount(tracker) == 0 && activity != null) {
            ActivityTracker.setResumedCount(tracker, activity.hashCode());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.logEvent(tracker,
                StringDecoder.decode(new byte[]{}, 67),
                activity);

        ActivityTracker.setCurrentActivity(tracker, activity);

        int prevResumed = ActivityTracker.getResumedCount(tracker);
        if (activity != null) {
            ActivityTracker.setResumedCount(tracker, activity.hashCode());
        }
        // Only the move from no marker to some marker dispatches; resuming a second activity only
        // moves the marker.
        if (prevResumed == 0) {
            ActivityTracker.triggerResume(tracker);
        }

        // Recorded once: later resumes keep the first 0 or 1 value.
        if (ActivityTracker.getSourceBoundsState(tracker) < 0
                && ActivityTracker.getCurrentActivity(tracker) != null
                && ActivityTracker.getCurrentActivity(tracker).getIntent() != null) {
            ActivityTracker.setSourceBoundsState(tracker,
                    ActivityTracker.getCurrentActivity(tracker).getIntent().getSourceBounds() == null ? 0 : 1);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.logEvent(tracker,
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 97),
                activity);

        // Trace: A starts (0 becomes hash A, resume pass), B starts (hash A becomes hash B, no
        // pass), A stops (no match, nothing happens), B stops (match, back to 0, stop pass).
        int prevStarted = ActivityTracker.getResumedCount(tracker);
        ActivityTracker.setResumedCount(tracker, activity != null ? activity.hashCode() : prevStarted);
        if (prevStarted == 0) {
            ActivityTracker.triggerResume(tracker);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker.logEvent(tracker,
                StringDecoder.decode(new byte[]{}, 236),
                activity);

        // Clears the current activity only if it is the one stopping, so a newer activity set by a
        // resume is kept.
        if (ActivityTracker.getCurrentActivity(tracker) == activity) {
            ActivityTracker.setCurrentActivity(tracker, null);
        }
        if (activity != null && activity.hashCode() == ActivityTracker.getResumedCount(tracker)) {
            ActivityTracker.setResumedCount(tracker, 0);
            ActivityTracker.triggerStop(tracker);
        }
    }
}
