/*
 * Drives three click view classes with synthetic down and up events. ClickView and
 * NativeJumpClickView report the lift point, the view width and a click info JSON string through a
 * shared AdClickListener into two parallel lists. AdClickView reports nothing until a listener is
 * set and then reports every tap. TouchTrackFrameLayout tells a tap from a swipe. setUp builds a
 * fresh activity before each test.
 */
package com.vivo.mobilead.unified.base.view.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClickViewsTest {

    private Activity activity;
    /**
     * Filled by the listener in click order, with the view at the same index as its config. JUnit
     * makes a new test instance for each test, so both lists start empty.
     */
    private final List<View> clickedViews = new ArrayList<>();
    private final List<AdConfig> configs = new ArrayList<>();
    private final AdClickListener listener = new AdClickListener() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            clickedViews.add(view);
            configs.add(adConfig);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Down and up at (x, y) in the view, as a finger does. */
    private static void tap(View view, float x, float y) {
        // Both events share one down time and sit at the same point, 50 ms apart. They are
        // recycled after dispatch, and the looper is idled so posted click handling finishes
        // before the asserts run.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clickViewsHandTheLiftPointAndViewInfoToTheirListener() throws Exception {
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        ClickView appInfoRow = new ClickView(activity);
        TextView name = new TextView(activity);
        name.setText("App name | Version | Permissions | Privacy");
        appInfoRow.addView(name);
        appInfoRow.setBackgroundColor(Color.rgb(230, 240, 255));
        appInfoRow.setOnADWidgetClickListener(listener);
        screen.addView(appInfoRow, new LinearLayout.LayoutParams(600, 120));
        // The 20 is passed as it stands.
        NativeJumpClickView icon = new NativeJumpClickView(activity, 20);
        icon.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.rgb(69, 123, 244)));
        icon.setOnADWidgetClickListener(listener);
        screen.addView(icon, new LinearLayout.LayoutParams(160, 160));
        activity.setContentView(screen);
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), "click-views");

        // The points are in the view's own coordinates. The tap at (30, 40) is expected back as
        // config x=30, y=40.
        tap(appInfoRow, 30, 40);
        tap(icon, 70, 80);

        assertEquals(2, configs.size());
        assertSame(appInfoRow, clickedViews.get(0));
        assertEquals(30, configs.get(0).x);
        assertEquals(40, configs.get(0).y);
        // 600 is the width given by the row's layout params.
        assertEquals(600, configs.get(0).width);
        assertSame(icon, clickedViews.get(1));
        assertEquals(70, configs.get(1).x);
        assertEquals(80, configs.get(1).y);
        // clickInfo holds a JSON string. For this icon the test expects adAlpha to be 100.
        JSONObject info = new JSONObject(configs.get(1).clickInfo);
        assertEquals(100, info.getInt("adAlpha"));
    }

    @Test
    public void actionButtonReportsEachClickAndWithoutListenerNone() {
        AdClickView button = new AdClickView(activity);
        // initStyle is called before the button is shown.
        button.initStyle();
        activity.setContentView(button);
        ShadowLooper.idleMainLooper();
        // Without a listener a tap records nothing and throws nothing.
        tap(button, 5, 5);
        assertTrue(configs.isEmpty());

        button.setOnAWClickListener(listener);
        tap(button, 5, 5);
        // A second tap at a different point also counts, so repeated taps are not merged.
        tap(button, 6, 6);
        assertEquals(2, configs.size());
        assertSame(button, clickedViews.get(0));
        assertNotNull(configs.get(1).clickInfo);
    }

    @Test
    public void touchTrackingLayoutTellsAClickFromASwipe() {
        TouchTrackFrameLayout layout = new TouchTrackFrameLayout(activity);
        layout.setClickable(true);
        activity.setContentView(layout);
        ShadowLooper.idleMainLooper();
        // Before any touch the layout reports itself not touchable.
        assertFalse(layout.isTouchable());

        tap(layout, 10, 10);
        assertTrue(layout.isTouchable());
        assertTrue(layout.isClicked());
        assertTrue(layout.getTouchTime() > 0);

        long now = SystemClock.uptimeMillis();
        // Down at (10, 10) and up at (200, 10) is a 190 px horizontal move. The layout counts it
        // as a swipe, so isClicked turns false. These events are not recycled.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 10, 0));
        assertFalse(layout.isClicked());
    }
}
