/*
 * Robolectric test that takes an AdOverlayView through its end-card cycle on a live activity: it
 * loads an ad and a page URL, adds a tag, attaches to a layout, shows, takes a click and detaches.
 * Events from the EndCardCallback and from the skip click listener go into one shared list, so the
 * order they arrive in is part of what is checked. The test calls load and showTag before
 * attachTo, and idles the main looper before asserting so that posted work has run. The decor view
 * is passed to Screens.save under the name end-card-overlay.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;

import org.json.JSONObject;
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
public class AdOverlayViewTest {

    @Test
    public void endCardOverlayShowsItsPageTagAndSkipThenLeaves() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Collects callback and listener events in arrival order; index 0 must be the show event
        // and index 1 the skip button click.
        final List<String> events = new ArrayList<>();
        AdOverlayView overlay = new AdOverlayView(activity);
        overlay.setCallback(new EndCardCallback() {
            public void onSkip(String reason) { events.add("skip"); }
            public void onEndCardShow() { events.add("show"); }
            public void onClick(int templateId, boolean limitClose, ApiConfig.ClickArea clickArea) { }
            public void onDismiss() { }
        });
        overlay.setOnSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add("skip button");
            }
        });
        overlay.load(new AdItem(new JSONObject("{adId:'ad-e'}")), "https://ads.example/end", null, 0, 0);
        overlay.showTag("https://cdn.example/none.png", "Puzzle Land", "Ad");
        RelativeLayout screen = new RelativeLayout(activity);
        activity.setContentView(screen);
        // Attaching to null comes first; the test still expects exactly four children on the
        // screen afterwards, so that call must neither throw nor add views.
        overlay.attachTo(null, true);
        overlay.attachTo(screen, true);
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), "end-card-overlay");

        assertTrue(overlay.isAttached(screen));
        // Four children are expected, with the WebView at index 1 and the skip TextView at index
        // 3, so a change to the overlay's child order breaks the casts below.
        assertEquals(4, screen.getChildCount());
        WebView page = (WebView) screen.getChildAt(1);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://ads.example/end", shadowOf(page).getLastLoadedUrl());
        // Only the show event has fired before the click, so attaching alone does not reach
        // onSkip.
        assertEquals(1, events.size());
        assertEquals("show", events.get(0));
        TextView skip = (TextView) screen.getChildAt(3);
        skip.performClick();
        // The click reaches the listener set by setOnSkipClickListener; only index 1 is read, so
        // whether onSkip also fired after it is not checked.
        assertEquals("skip button", events.get(1));

        // Detaching removes every child the overlay added, which leaves the screen empty.
        overlay.detachFrom(screen);
        assertEquals(0, screen.getChildCount());
    }
}
