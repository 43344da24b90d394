/*
 * Verifies that ActivityTracker, once initialized with the application, follows the activity
 * lifecycle. It records the resumed activity as current and advances its state number. A listener
 * added late receives every state from 1 up to the current one, and the current activity is
 * cleared once that activity is destroyed.
 */
package com.vivo.unionsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    @Test
    public void tracksTheForegroundActivityAndReplaysStatesToLateListeners() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.initialize(RuntimeEnvironment.getApplication(), new SparseArray<ActivityInfo>());
        // Starting from state 2, building an activity through create, start and resume leaves
        // state 4, and pause, stop and destroy later leave state 6.
        tracker.setState(2);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), tracker.getCurrentActivity());
        assertEquals(4, tracker.getState());

        List<Integer> seen = new ArrayList<>();
        ActivityListener listener = seen::add;
        tracker.addListener(listener);
        // States are replayed only after the main looper runs, so addListener posts them rather
        // than calling the listener inline.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2, 3, 4), seen);
        // The listener is removed before the teardown steps, so states 5 and 6 are never added to
        // seen.
        tracker.removeListener(listener);

        controller.pause().stop().destroy();
        assertNull(tracker.getCurrentActivity());
        assertEquals(6, tracker.getState());
    }
}
