/*
 * Checks AdCardView after setAdData with an app ad: the card shows the app name and an Install
 * button. Its one OnAdClickListener hears content clicks through onAdClick and button clicks
 * through onButtonClick, each with an area number. Marking the ad as disliked afterwards stops
 * further content clicks. The generic find helper locates the text views, button and clickable
 * layout inside the card by type.
 */
package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.OnAdClickListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.view.click.ClickableAdView;
import com.vivo.mobilead.unified.base.view.click.ClickableLinearLayout;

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
public class AdCardViewTest {

    /**
     * Returns the view itself, if it is of the type, followed by matching descendants in
     * depth-first order, so get(0) picks the first one met in that order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void adCardShowsTheAppAndTellsCardFromButtonClicksUntilDisliked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        AdCardView card = new AdCardView(activity);
        card.setBtnClick(new OnAdClickListener() {
            public void onAdClick(AdItem adItem, AdConfig adConfig, int area) { clicks.add("card " + area); }
            public void onButtonClick(AdItem adItem, AdConfig adConfig, int area) { clicks.add("button " + area); }
        });
        AdItem adItem = new AdItem(new JSONObject("{adId:'ad-c', adType:2, title:'Play now',"
                + " appDetail:{name:'Puzzle Land', developer:'Blue Studio', version:'2.4'},"
                + " appItem:{appName:'Puzzle Land', versionName:'2.4', size:20480}}"));
        card.setAdData(adItem);
        FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(Color.DKGRAY);
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the dark
        // frame and takes its own height.
        screen.addView(card, new FrameLayout.LayoutParams(-1, -2));
        activity.setContentView(screen);
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), "ad-card");

        List<String> texts = new ArrayList<>();
        for (TextView text : find(card, TextView.class)) {
            texts.add(text.getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("Puzzle Land"));
        ClickableAdView button = find(card, ClickableAdView.class).get(0);
        assertEquals("Install", button.getText().toString());
        ClickableLinearLayout content = find(card, ClickableLinearLayout.class).get(0);

        content.performClick();
        button.performClick();
        assertEquals(2, clicks.size());
        // Content clicks report area 4 and button clicks area 3, and they arrive in the order they
        // were performed.
        assertEquals("card 4", clicks.get(0));
        assertEquals("button 3", clicks.get(1));

        // a disliked ad takes no more card clicks
        adItem.getAdStatus().setDisliked(true);
        // The list stays at two entries: a content click on a disliked ad reaches neither listener
        // method.
        content.performClick();
        assertEquals(2, clicks.size());
    }
}
