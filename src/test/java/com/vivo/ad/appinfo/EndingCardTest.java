/*
 * Drives the app ending card and the app info block on a real activity with native graphics, so
 * views are measured, drawn and saved as pictures. Each test builds an AdItem from a JSON literal,
 * binds it to a view, attaches the view, flushes the main looper, then reads child views by
 * position and clicks them. Ad clicks reach the shared listener, which records the clicked view so
 * a test can check which view raised the click.
 */
package com.vivo.ad.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndingCardTest {

    /**
     * org.json accepts this lenient form, with single quotes and unquoted keys; adType 2 with a
     * name, developer and version is the input for which the card builds its five-element strip.
     */
    private static final String APP_AD = "{adId:'ad-1', adType:2, title:'Play now',"
            + " appDetail:{name:'Puzzle Land', developer:'Blue Studio', version:'2.4.1'}}";

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<View> clicked = new ArrayList<>();
    private final AdClickListener listener = new AdClickListener() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            // An assertion failing here, inside the click dispatch, fails the test that clicked.
            assertNotNull(adConfig);
            clicked.add(view);
        }
    };

    /**
     * A solid orange 60 by 60 bitmap used as the app icon, so drawing has pixels to paint.
     */
    private static Bitmap icon() {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 140, 0));
        return bitmap;
    }

    /**
     * The land qualifier resolves resources as landscape for this test.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeCardShowsTheAppsFiveElementsAndTheirDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdItem adItem = new AdItem(new JSONObject(APP_AD));
        EndingCardView card = new EndingCardView(activity);
        card.setIcon(icon());
        card.setScore(4f);
        card.setDefaultDesc();
        card.bindAd(adItem, "src");
        card.setAdClickListener(adItem, listener);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.DKGRAY);
        // A fixed 900 pixel width with wrap_content height gives the card a definite width to
        // measure its rows against.
        root.addView(card, new FrameLayout.LayoutParams(900, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Runs pending main-thread work, such as layout and posted updates, before the views are
        // read.
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), "ending-card");

        assertEquals("Install", card.getAdInstallView().getText().toString());
        EndingCardFiveElementView five = card.getEndingCardFiveElementView();
        assertEquals(View.VISIBLE, five.getVisibility());
        // The test relies on child order: child 0 is the row whose first text is the app name,
        // child 1 is the links row.
        LinearLayout topRow = (LinearLayout) five.getChildAt(0);
        assertEquals("Puzzle Land", ((TextView) topRow.getChildAt(0)).getText().toString());

        // the middle link opens the app's permissions
        LinearLayout links = (LinearLayout) five.getChildAt(1);
        links.getChildAt(2).performClick();
        // Idling lets a dialog shown by the click become the latest dialog Robolectric tracks.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdDialog && dialog.isShowing());
        // contains compares whole strings, so one TextView in the dialog must read exactly
        // Permissions.
        assertTrue(textsOf(dialog.getWindow().getDecorView()).contains("Permissions"));

        // The card itself must give exactly one listener call with the card as the view; the
        // earlier link click must not have counted as an ad click.
        card.performClick();
        assertEquals(1, clicked.size());
        assertSame(card, clicked.get(0));
    }

    @Test
    @Config(qualifiers = "land")
    public void appWithoutDeveloperGetsNoFiveElements() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No developer in appDetail: the card then creates no five-element view at all, so the
        // getter returns null rather than a hidden view.
        AdItem adItem = new AdItem(new JSONObject("{adId:'ad-2', adType:2, appDetail:{name:'Nameless dev'}}"));
        EndingCardView card = new EndingCardView(activity);
        card.bindAd(adItem, "src");
        assertNull(card.getEndingCardFiveElementView());
    }

    @Test
    public void appInfoIconPassesItsClickOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfoView info = new AppInfoView(activity);
        info.setTitle("Puzzle Land");
        info.setScore(3f);
        info.setIcon(icon());
        info.setDefaultDesc();
        // The icon forwards its click to the listener; the test checks that the icon, child 0 of
        // the info view, is the view reported.
        info.setIconClick(listener);
        activity.setContentView(info);
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), "app-info");

        View iconView = info.getChildAt(0);
        iconView.performClick();
        assertEquals(1, clicked.size());
        assertSame(iconView, clicked.get(0));
    }

    /**
     * Pre-order depth-first collection of the text of every TextView under view, view included;
     * subclasses such as Button count too.
     */
    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
