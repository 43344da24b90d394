/*
 * Checks that the agreement activity, started fresh with only the application set up, takes its
 * screen orientation from shared preferences. The test writes landscape under
 * ProtocolHelper.KEY_ORIENTATION into the Settings.NAME file before building the activity, then
 * reads back the orientation the activity asked for.
 */
package com.ralmevio.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.core.ui.protocol.ProtocolHelper;
import app.sdk.core.util.Settings;

/** The agreement screen as the first screen of a new process: only the app's start has run. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogFirstStartTest {
    @Test
    public void firstStartAsksForTheStoredOrientation() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is on disk and in memory before the activity
        // is built.
        context.getSharedPreferences(Settings.NAME, Context.MODE_PRIVATE).edit()
                .putInt(ProtocolHelper.KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .commit();
        // setup() runs create, start and resume, so any orientation requested while starting is
        // already recorded.
        ProtocolDialogActivity activity = Robolectric.buildActivity(ProtocolDialogActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
