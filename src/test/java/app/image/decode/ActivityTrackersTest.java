/*
 * Runs one activity through its lifecycle under Robolectric and checks that two singletons follow
 * it. ActivityTracker keeps the current activity, a resumed count and a list of task callbacks.
 * The callbacks are asked isFinished when the activity resumes and isExpired when it stops.
 * ActivityStateTracker keeps a state number per activity, keyed by its hashCode.
 */
package app.image.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackersTest {

    /**
     * Sets each field this test reads to a known start, so the counts below are absolute.
     * sourceBoundsState starts at -1 so the test can see it become 0.
     */
    @Before
    public void forgetActivitiesOfEarlierTests() {
        // the tracker is process-wide and the test process runs other tests' activities too
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.currentActivity = null;
        tracker.resumedCount = 0;
        tracker.sourceBoundsState = -1;
        tracker.state = ActivityTracker.TrackerState.STATE_UNKNOWN;
        tracker.tasks.clear();
    }

    @Test
    public void appStartRegistersTrackersThatFollowTheActivity() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        ActivityStateTracker states = ActivityStateTracker.getInstance();
        AtomicInteger resumeChecks = new AtomicInteger();
        AtomicInteger stopChecks = new AtomicInteger();
        // The callback counts its own calls. isFinished is false on the first resume and true on
        // the second, so the task should survive setup and go at the next resume. isExpired is
        // always false, so stopping never drops it.
        tracker.tasks.add(new ActivityTracker.TaskCallback() {
            @Override
            public boolean isFinished() {
                return resumeChecks.incrementAndGet() > 1;   // kept once, dropped the next time
            }

            @Override
            public boolean isExpired() {
                stopChecks.incrementAndGet();
                return false;
            }
        });

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, tracker.currentActivity);
        assertTrue(tracker.isActive());
        // setup runs create, start and resume, which leave state 3. After stop the state is 5, and
        // destroy removes the entry altogether.
        assertEquals(Integer.valueOf(3), states.getStateMap(activity).get(activity.hashCode()));
        assertEquals(1, resumeChecks.get());
        assertEquals(1, tracker.tasks.size());
        assertEquals(0, tracker.sourceBoundsState);     // started without source bounds

        // Stopping clears currentActivity and brings resumedCount back to 0, so isActive turns
        // false. Stop also asks the task isExpired once.
        controller.pause().stop();
        assertNull(tracker.currentActivity);
        assertEquals(0, tracker.resumedCount);
        assertFalse(tracker.isActive());
        assertEquals(1, stopChecks.get());
        assertEquals(Integer.valueOf(5), states.getStateMap(activity).get(activity.hashCode()));

        // This second resume is the task's second isFinished call, which returns true, so the list
        // empties.
        controller.start().resume();
        assertEquals(2, resumeChecks.get());
        assertTrue(tracker.tasks.isEmpty());

        controller.pause().stop().destroy();
        assertFalse(states.getStateMap(activity).containsKey(activity.hashCode()));
    }
}
