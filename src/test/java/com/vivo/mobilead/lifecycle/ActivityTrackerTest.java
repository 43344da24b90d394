package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.mobilead.manager.AdManager;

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
        int before = tracker.getActivityStack().size();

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
}
