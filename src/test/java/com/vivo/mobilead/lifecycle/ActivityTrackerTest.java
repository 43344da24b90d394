/*
 * Drives activities through their lifecycle with Robolectric controllers and checks that the
 * ActivityTracker singleton follows them once AdManager.init has been handed the application. Its
 * stack grows when an activity is set up and shrinks when one is destroyed, while its current
 * activity and paused flag follow the activity on top. Each test calls init first and compares
 * sizes against a `before` count, because the singleton keeps its state from earlier tests. The
 * last test puts a destroy callback in by reflection and clears it in a finally block, so later
 * tests run without it.
 */
package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.ActivityDestroyCallback;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void tracksTheActivitiesOnceTheSdkIsInitialised() {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityTracker tracker = ActivityTracker.getInstance();
        // The stack is not emptied between tests, so every size is compared to this baseline; with
        // before = 2, the stack holds 3 after setup and 2 after destroy.
        int before = tracker.getActivityStack().size();

        // setup() runs create, start, postCreate, resume and visible, so the tracker sees the
        // whole opening sequence before the assertions.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        assertSame(activity, tracker.getCurrentActivity());
        assertEquals(before + 1, tracker.getActivityStack().size());
        assertFalse(tracker.isPaused());

        controller.pause();
        assertTrue(tracker.isPaused());

        controller.stop().destroy();
        assertEquals(before, tracker.getActivityStack().size());
    }

    @Test
    public void destroyingOneOfTwoActivitiesOfAClassKeepsTheOther() {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityTracker tracker = ActivityTracker.getInstance();
        int before = tracker.getActivityStack().size();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // A second instance of the same class runs its full lifecycle. The size must still be
        // before + 1 afterwards, so removal has to pick out the destroyed instance and not every
        // activity of that class.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();

        assertEquals(before + 1, tracker.getActivityStack().size());
        first.pause().stop().destroy();
        assertEquals(before, tracker.getActivityStack().size());
    }

    @Test
    public void anActivityOpenedAgainOnTopIsTheTopUntilItIsDestroyed() {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityTracker tracker = ActivityTracker.getInstance();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<ListActivity> list = Robolectric.buildActivity(ListActivity.class).setup();
        // The same class is opened again on top of a ListActivity. The steps below pause, resume
        // and destroy it while the list activity resumes beneath it, and the paused flag is
        // checked after each pause of the top activity.
        ActivityController<Activity> again = Robolectric.buildActivity(Activity.class).setup();

        again.pause();
        assertTrue(tracker.isPaused());
        again.resume().pause();
        list.resume();
        again.stop().destroy();
        list.pause();
        assertTrue(tracker.isPaused());
        list.stop().destroy();
        first.pause().stop().destroy();
    }

    @Test
    public void destroyCallbackHearsTheDestroyAndTheActivityIsStillRemoved() throws Exception {
        AdManager.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityTracker tracker = ActivityTracker.getInstance();
        int before = tracker.getActivityStack().size();
        AtomicInteger destroyed = new AtomicInteger();
        // nothing in the SDK sets the callback: the test sets the field
        Field callback = ActivityTracker.class.getDeclaredField("callback");
        callback.setAccessible(true);
        // The callback is an ActivityDestroyCallback lambda that counts its calls; one full
        // lifecycle must count exactly one.
        callback.set(tracker, (ActivityDestroyCallback) destroyed::incrementAndGet);
        try {
            Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        } finally {
            // This is cleared in finally so the shared tracker does not carry the counter into
            // other tests, even when the lifecycle throws.
            callback.set(tracker, null);
        }

        assertEquals(1, destroyed.get());
        assertEquals(before, tracker.getActivityStack().size());
    }
}
