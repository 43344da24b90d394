/*
 * Tests the interstitial base view through a minimal image subclass that supplies only the
 * clickable anchor, so the policy links, close button and feedback button come from
 * InterstitialAdView itself. The main test attaches the view, sets style 0, idles the looper and
 * forces a pre-draw pass so the show listener reports the anchor's bounds. It then clicks the
 * anchor, the bottom button, a policy link and the feedback button, checking the click listener,
 * the close listener and the dialogs each opens. A second test checks that an ad without app
 * details gets no policy strip.
 */
package com.vivo.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.ListenerClickView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterstitialAdViewTest {

    /**
     * An app ad with developer and version details plus two dislike reasons, so both the policy
     * strip and the feedback button have data.
     */
    private static final String APP_AD = "{adId:'ad-9', adType:2, title:'Puzzle Land',"
            + " appDetail:{name:'Puzzle Land', developer:'Blue Studio', version:'2.4.1'},"
            + " dislikeReasons:[{reasonId:'1', title:'Not interested'}, {reasonId:'2', title:'Seen it'}]}";

    /** An image interstitial: the ad's picture and title in the clickable anchor. */
    static class ImageInterstitial extends InterstitialAdView {

        /**
         * rootLayout is already set when this constructor returns, which the second test relies on
         * without ever attaching the view.
         */
        ImageInterstitial(Context context, AdItem adItem, AdClickListener clickListener) {
            super(context, adItem, null, new AdParams2(), "pos-3", clickListener, null, 0);
        }

        @Override
        public void initExtraViews() {
        }

        /**
         * Builds the anchor: a ListenerClickView with the title centred, wired to the base's
         * widgetClickListener, added to contentLayout at full width (-1 is MATCH_PARENT) and 400
         * pixels high.
         */
        @Override
        public void initContentViews() {
            anchorView = new ListenerClickView(getContext());
            anchorView.setBackgroundColor(Color.rgb(255, 200, 120));
            TextView title = new TextView(getContext());
            title.setText(adModel.getTitle());
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            anchorView.addView(title, titleParams);
            anchorView.setOnADWidgetClickListener(widgetClickListener);
            contentLayout.addView(anchorView, new LinearLayout.LayoutParams(-1, 400));
        }
    }

    @Test
    public void interstitialShowsPolicyLinksDislikeAndPassesClicksOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> clicked = new ArrayList<>();
        // One-element arrays serve as counters the anonymous listeners can change, since captured
        // locals must be effectively final.
        final int[] closes = new int[1];
        // Only left and right are stored; slots 1 and 3 stay zero and are never checked.
        final int[] bounds = new int[4];
        AdItem adItem = new AdItem(new JSONObject(APP_AD));
        InterstitialAdView adView = new ImageInterstitial(activity, adItem, new AdClickListener() {
            @Override
            public void onAdClick(View view, AdConfig adConfig) {
                clicked.add(view);
            }
        });
        adView.setOnCloseListener(new InterstitialAdView.CloseListener() {
            @Override
            public void onClose() {
                closes[0]++;
            }
        });
        adView.setOnShowListener(new InterstitialAdView.ShowListener() {
            @Override
            public void onLocationReady(int left, int top, int right, int bottom) {
                bounds[0] = left;
                bounds[2] = right;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.argb(160, 0, 0, 0));
        root.addView(adView, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        adView.setInterstitialStyle(0);
        ShadowLooper.idleMainLooper();
        // Fires the pre-draw listeners by hand; the test relies on this pass to get
        // onLocationReady called before the width check.
        adView.getViewTreeObserver().dispatchOnPreDraw();
        Screens.save(activity.getWindow().getDecorView(), "interstitial");

        // Right minus left must equal the anchor width, for example left 0 and right 1080 for an
        // anchor 1080 wide.
        assertEquals(adView.anchorView.getWidth(), bounds[2] - bounds[0]);
        adView.anchorView.performClick();
        assertEquals(1, clicked.size());
        assertSame(adView.anchorView, clicked.get(0));
        // One click on the bottom button must give exactly one onClose call.
        adView.bottomButton.performClick();
        assertEquals(1, closes[0]);

        // the second policy link opens the permissions section
        LinearLayout policy = findPolicy(adView.rootLayout);
        assertNotNull(policy);
        // Child 1 is the second link; the dialog it opens must be an AdDialog that is showing.
        policy.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());

        // the feedback button on the anchor opens the dislike reasons
        adView.dislikeDialog.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DislikeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adWithoutAppDetailsGetsNoPolicyLinks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem adItem = new AdItem(new JSONObject("{adId:'ad-10', adType:1, title:'Web offer'}"));
        // A web ad, adType 1, with no appDetail and a null click listener; only the built layout
        // is searched.
        InterstitialAdView adView = new ImageInterstitial(activity, adItem, null);
        assertNull(findPolicy(adView.rootLayout));
    }

    /** The policy strip: the root's vertical layout of three links, beside the content. */
    private static LinearLayout findPolicy(ViewGroup root) {
        // Only direct children of root are checked; a strip nested deeper is not found.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildCount() == 3
                    && ((LinearLayout) child).getChildAt(0) instanceof TextView) {
                return (LinearLayout) child;
            }
        }
        return null;
    }
}
