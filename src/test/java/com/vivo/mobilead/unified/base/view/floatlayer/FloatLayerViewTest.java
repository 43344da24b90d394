/*
 * Exercises FloatLayerView. It picks a float layer from the ad item whose id is in the page
 * cache's second cache and whose time window covers now, shows it in place of an icon view, passes
 * taps and swipes to its listeners, and at the layer's end time reports it and shows the icon
 * again. The first test runs this whole cycle with a screenshot. The other two start a speed-up
 * and check which layer is current after releaseAll. The events list is filled by the
 * FloatLayerListener in call order.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AnimatedAdView;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatLayerViewTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void cachedLayerShowsUntilItsEndTakesTapsAndSwipesThenReturnsTheIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageCache.getInstance().initCaches(activity);
        // Only layer-1 is put in the second cache; layer-0 is not.
        PageCache.getInstance().putInSecondCache("layer-1", new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Windows are built from the wall clock. Both layers started 1 s ago; layer-0 ends in 60 s
        // and layer-1 in 3 s.
        long now = System.currentTimeMillis();
        // the first layer was never cached: it is skipped
        AdItem adItem = new AdItem(new JSONObject("{adId:'ad-5', floatLayers:["
                + "{id:'layer-0', type:2, startTime:" + (now - 1000) + ", endTime:" + (now + 60000) + "},"
                + "{id:'layer-1', type:2, startTime:" + (now - 1000) + ", endTime:" + (now + 3000) + "}]}"));
        final List<View> clicks = new ArrayList<>();
        final double[] swipe = new double[1];
        FloatLayerView layerView = new FloatLayerView(activity, false);
        layerView.initialize(adItem, new InteractionListener() {
            @Override
            public void onInteraction(double angle, double distance, double speed) {
                swipe[0] = distance;
            }
        }, new AdClickListener() {
            @Override
            public void onAdClick(View view, AdConfig adConfig) {
                clicks.add(view);
            }
        }, new FloatLayerView.FloatLayerListener() {
            public void onEvent(String eventName, String data) { events.add("event " + data); }
            public void onLayerEvent(int index, int type, String data) { events.add("shown " + data); }
            public void onLayerRelease(int index) { events.add("released " + index); }
            public void onLayerStateChanged(int count, boolean shown) { events.add("state " + count); }
        });
        AnimatedAdView icon = new AnimatedAdView(activity);
        icon.setBackgroundColor(Color.BLUE);
        FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(Color.BLACK);
        screen.addView(icon, new FrameLayout.LayoutParams(120, 120));
        activity.setContentView(screen);

        // The first call gives null and the second gives the layer-1 view, so skipping the
        // uncached layer costs one call.
        assertNull(layerView.obtainView(now, 2, icon, false));
        RelativeLayout layer = (RelativeLayout) layerView.obtainView(now, 2, icon, false);
        assertNotNull(layer);
        // The icon is hidden while the layer stands in its place.
        assertEquals(View.GONE, icon.getVisibility());
        screen.addView(layer, new FrameLayout.LayoutParams(400, 300));
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("shown layer-1"));
        Screens.save(activity.getWindow().getDecorView(), "float-layer");

        // A move from (50, 50) to (52, 51), about 2.2 px, counts as a tap and reaches the click
        // listener.
        touch(layer, 50, 50, 52, 51);
        assertEquals(1, clicks.size());
        // A move from (50, 50) to (250, 50) is a 200 px swipe. Both the InteractionListener and
        // getDistance report 200, within 0.5.
        touch(layer, 50, 50, 250, 50);
        assertEquals(200.0, swipe[0], 0.5);
        assertEquals(200.0, layerView.getDistance(), 0.5);

        // Advancing the looper 4 s passes layer-1's 3 s end. This gives the end event, a release
        // reported with index 2, and the icon visible again.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(events.contains("event layer-1"));
        assertTrue(events.contains("released 2"));
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    /** A speed-up started again at the target position shows its pending layer again. */
    @Test
    public void speedupStartedAgainAtTargetShowsPendingLayer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInSecondCache("layer-2", new ByteArrayInputStream(new byte[]{1, 2, 3}));
        long now = System.currentTimeMillis();
        FloatLayerView layerView = new FloatLayerView(activity, false);
        layerView.initialize(new AdItem(new JSONObject("{adId:'ad-6', floatLayers:[{id:'layer-2', type:2,"
                + " startTime:" + (now - 1000) + ", endTime:" + (now + 60000) + "}]}")), null, null, null);
        View icon = new View(activity);
        // The first layer view is kept to compare against once the speed-up has run.
        View first = layerView.obtainView(now, 2, icon, false);
        assertNotNull(first);
        layerView.onAdShow();

        // Polls up to 40 times, 50 ms apart (about 2 s), until the current layer is no longer the
        // first one.
        layerView.startSpeedup(null, true, icon);
        for (int i = 0; i < 40 && layerView.getCurrentFloatLayer() == first; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // After releaseAll a current layer still exists and is a new view, not the first.
        layerView.releaseAll();
        assertNotNull(layerView.getCurrentFloatLayer());
        assertTrue(layerView.getCurrentFloatLayer() != first);
    }

    /** A speed-up started twice before its first check stops both schedulers on release. */
    @Test
    public void speedupStartedTwiceStopsOnRelease() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInSecondCache("layer-3", new ByteArrayInputStream(new byte[]{1, 2, 3}));
        long now = System.currentTimeMillis();
        FloatLayerView layerView = new FloatLayerView(activity, false);
        layerView.initialize(new AdItem(new JSONObject("{adId:'ad-7', floatLayers:[{id:'layer-3', type:2,"
                + " startTime:" + (now - 1000) + ", endTime:" + (now + 60000) + "}]}")), null, null, null);
        View icon = new View(activity);
        // Two starts in a row, then 200 ms before releaseAll. The layer captured after release
        // must still be current 1.5 s later, so neither start keeps replacing it.
        layerView.startSpeedup(null, true, icon);
        layerView.startSpeedup(null, true, icon);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        layerView.releaseAll();
        RelativeLayout shown = layerView.getCurrentFloatLayer();

        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertSame(shown, layerView.getCurrentFloatLayer());
    }

    /**
     * Down and up are 100 ms apart with no move events between them, and the events are not
     * recycled.
     */
    private static void touch(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
