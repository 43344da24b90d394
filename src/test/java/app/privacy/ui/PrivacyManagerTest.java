/*
 * Tests two parts of the privacy screens. PrivacyManager decides from the version code and checked
 * flag stored through PrefsStore whether consent is still valid or must be asked again. FloatView
 * tells a tap from a drag by how far the touch moves, dimming its image while pressed.
 */
package app.privacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.AppInfo;
import app.res.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {

    @Test
    public void acceptedForThisVersionConfirmsWithoutDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stored version equals the current version and the checked flag is true, so check()
        // confirms at once and calls the listener exactly once.
        PrefsStore.put(activity, "privacy_version_code", AppInfo.getAppVersionCode(activity));
        PrefsStore.put(activity, "privacy_checked", true);
        AtomicInteger confirmed = new AtomicInteger();

        new PrivacyManager(activity).setConfirmClickListener(confirmed::incrementAndGet).check();

        assertEquals(1, confirmed.get());
    }

    @Test
    public void acceptedForAnOlderVersionAsksAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A stored version one below the current one sends check() to the dialog instead. It
        // throws before confirming, so the listener count stays 0.
        PrefsStore.put(activity, "privacy_version_code", AppInfo.getAppVersionCode(activity) - 1);
        PrefsStore.put(activity, "privacy_checked", true);
        AtomicInteger confirmed = new AtomicInteger();

        // The themed dialog's layout is named by a hidden string: no layout of that name exists.
        assertThrows(Resources.NotFoundException.class,
                () -> new PrivacyManager(activity).setConfirmClickListener(confirmed::incrementAndGet).check());
        assertEquals(0, confirmed.get());
    }

    /**
     * Down time and event time are both now; the last argument is metaState 0.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void floatViewTapClicksAndJitterStaysATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatView floatView = new FloatView(activity, android.R.layout.activity_list_item, android.R.id.icon);
        AtomicInteger clicks = new AtomicInteger();
        floatView.setOnClickListener(v -> clicks.incrementAndGet());

        // Pressing dims the image to half alpha.
        floatView.onTouch(floatView.getmImageView(), touch(MotionEvent.ACTION_DOWN, 100, 100));
        assertEquals(0.5f, floatView.getmImageView().getAlpha(), 0f);
        // A move of 5 px across and 8 px down is small enough that the release still counts as one
        // click, and alpha returns to 1.
        floatView.onTouch(floatView.getmImageView(), touch(MotionEvent.ACTION_MOVE, 105, 108));
        floatView.onTouch(floatView.getmImageView(), touch(MotionEvent.ACTION_UP, 105, 108));

        assertEquals(1, clicks.get());
        assertEquals(1f, floatView.getmImageView().getAlpha(), 0f);
    }
}
