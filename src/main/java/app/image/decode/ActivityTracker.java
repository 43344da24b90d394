/*
 * Keeps the app's foreground state and runs registered callbacks when that state changes.
 * LifecycleCallbacks drives it through the static accessors and through triggerResume and
 * triggerStop. Those two set state and then walk tasks, removing each callback that reports it is
 * done for that kind of change. isActive reads state, resolving the unknown starting value once
 * through ProcessChecker. getInstance returns one shared instance.
 */
package app.image.decode;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker {

    /**
     * Stays -1 until the first resumed activity that has an intent; it then becomes 0 if that
     * intent had no source bounds and 1 if it had them.
     */
    public volatile int sourceBoundsState = -1;
    /**
     * Read only by isActive while state is unknown, so it must be set before that first call.
     */
    public Context appContext;
    public volatile int state = TrackerState.STATE_UNKNOWN;
    public volatile Activity currentActivity;
    /**
     * Holds the hashCode of the activity taken as foreground, with 0 meaning none, rather than a
     * count.
     */
    public int resumedCount;
    /**
     * A plain ArrayList that the dispatch loops prune through their iterator; changing it
     * elsewhere while a loop runs would end that loop with a ConcurrentModificationException.
     */
    public final List<TaskCallback> tasks = new ArrayList<>();
    /**
     * True only while one callback is being checked; the loop's update clause resets it after each
     * one.
     */
    public volatile boolean isRunningTasks;

    public ActivityTracker() {
    }

    public static void triggerStop(ActivityTracker tracker) {
        tracker.dispatchStopTasks();
    }

    public static int setSourceBoundsState(ActivityTracker tracker, int value) {
        tracker.sourceBoundsState = value;
        return value;
    }

    public static void logEvent(ActivityTracker tracker, String eventType, Activity activity) {
        tracker.recordEvent(eventType, activity);
    }

    public static Activity setCurrentActivity(ActivityTracker tracker, Activity activity) {
        tracker.currentActivity = activity;
        return activity;
    }

    public static int getResumedCount(ActivityTracker tracker) {
        return tracker.resumedCount;
    }

    public static List getTasks(ActivityTracker tracker) {
        return tracker.tasks;
    }

    public static int setResumedCount(ActivityTracker tracker, int value) {
        tracker.resumedCount = value;
        return value;
    }

    public static Activity getCurrentActivity(ActivityTracker tracker) {
        return tracker.currentActivity;
    }

    public static void triggerResume(ActivityTracker tracker) {
        tracker.dispatchResumeTasks();
    }

    public static int getSourceBoundsState(ActivityTracker tracker) {
        return tracker.sourceBoundsState;
    }

    public static boolean setRunningTasks(ActivityTracker tracker, boolean running) {
        tracker.isRunningTasks = running;
        return running;
    }

    public boolean isActive() {
        if (state == TrackerState.STATE_UNKNOWN) {
            state = ProcessChecker.isForeground(appContext) ? TrackerState.STATE_RESUMED : TrackerState.STATE_PAUSED;
        }
        return state == TrackerState.STATE_RESUMED;
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public final void dispatchResumeTasks() {
        state = TrackerState.STATE_RESUMED;

        // state changes at once on the calling thread; only the task loop is handed to
        // MainThreadPoster.
        MainThreadPoster.runNowOrPostFront(new Runnable() {
            @Override
            public void run() {
                Iterator<TaskCallback> it = ActivityTracker.getTasks(ActivityTracker.this).iterator();
                for (TaskCallback task; it.hasNext(); ActivityTracker.setRunningTasks(ActivityTracker.this, false)) {
                    task = it.next();
                    ActivityTracker.setRunningTasks(ActivityTracker.this, true);
                    // A true result removes the callback for good; false keeps it for later
                    // passes.
                    if (task.isFinished()) {
                        it.remove();
                    }
                }
            }
        });
    }

    public final void dispatchStopTasks() {
        state = TrackerState.STATE_PAUSED;

        MainThreadPoster.runNowOrPostFront(new Runnable() {
            @Override
            public void run() {
                Iterator<TaskCallback> it = ActivityTracker.getTasks(ActivityTracker.this).iterator();
                for (TaskCallback task; it.hasNext(); ActivityTracker.setRunningTasks(ActivityTracker.this, false)) {
                    task = it.next();
                    ActivityTracker.setRunningTasks(ActivityTracker.this, true);
                    // Stop passes ask isExpired instead, so a callback can survive resumes and
                    // still be dropped on a stop.
                    if (task.isExpired()) {
                        it.remove();
                    }
                }
            }
        });
    }

    public final void recordEvent(String eventType, Activity activity) {
    }

    public interface TaskCallback {
        boolean isFinished();

        boolean isExpired();
    }

    public static class TrackerState {
        public static int STATE_UNKNOWN = -1;
        public static int STATE_PAUSED = 0;
        public static int STATE_RESUMED = 1;
    }

    /**
     * INSTANCE is created once, when this holder class is first initialized.
     */
    public static class InstanceHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }
}
