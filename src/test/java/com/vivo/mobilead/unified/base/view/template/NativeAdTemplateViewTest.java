/*
 * Robolectric tests that bind JSON ad items to NativeAdTemplateView and check which template is
 * built, the text it shows, how its clicks are reported and the margins of its text block. The
 * show helper binds the data, places the view full width in a light grey frame set as the
 * activity's content, and idles the main looper, so every test inspects an attached, settled view.
 * The recursive find helper gathers views of one type from the whole tree, and the callback field
 * records clicks as strings in the shared events list. Two tests run at xhdpi to check the dp to
 * pixel conversion of the margins.
 */
package com.vivo.mobilead.unified.base.view.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.WidgetView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.view.click.ActionWidgetView;
import com.vivo.mobilead.unified.base.view.click.AdActionView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeAdTemplateViewTest {

    /**
     * Shared by the callback and the assertions; JUnit 4 makes a new test instance for each test
     * method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each click kind writes its own prefix plus the ad id, so the assertions can tell ad, widget
     * and close clicks apart and check their order.
     */
    private final AdViewCallback callback = new AdViewCallback() {
        public void onAdClick(View view, AdItem adItem, AdConfig adConfig) { events.add("ad " + adItem.getAdId()); }
        public void onWidgetClick(View view, AdItem adItem, AdConfig adConfig) { events.add("widget " + adItem.getAdId()); }
        public void onClose() { events.add("close"); }
    };

    /**
     * Depth-first pre-order search: a view is added before its children, and children are visited
     * by index, so get(0) is the first match in that order; the root itself counts when it
     * matches.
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

    private NativeAdTemplateView show(Activity activity, String json) throws Exception {
        NativeAdTemplateView view = new NativeAdTemplateView(activity);
        view.setAdViewCallback(callback);
        view.bindData(new AdItem(new JSONObject(json)), 1);
        FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(Color.LTGRAY);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the template fills the width and takes
        // its own height.
        screen.addView(view, new FrameLayout.LayoutParams(-1, -2));
        activity.setContentView(screen);
        // Runs any work the view posted to the main looper during binding or attachment before the
        // caller inspects it.
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void appTemplateShowsTheAppAndPassesAdWidgetAndCloseClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // adType 2 with appDetail and appItem is expected to pick the app template, which shows
        // the app name and an install button.
        NativeAdTemplateView view = show(activity, "{adId:'ad-t', adType:2, title:'Play now',"
                + " appDetail:{name:'Puzzle Land', developer:'Blue Studio', version:'2.4'},"
                + " appItem:{name:'Puzzle Land', developer:'Blue Studio', score:4.5, size:20480},"
                + " actionWidget:{enabled:true, text:'Get'}, closeWidget:{enabled:true, text:'X'}}");
        Screens.save(activity.getWindow().getDecorView(), "native-template");

        List<String> texts = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            texts.add(text.getText().toString());
        }
        // The full list of texts serves as the failure message, so a miss shows what was rendered.
        assertTrue(texts.toString(), texts.contains("Puzzle Land"));
        AdActionView action = find(view, AdActionView.class).get(0);
        // The AdActionView shows Install, not the text Get given for the action widget in the
        // data.
        assertEquals("Install", action.getText().toString());

        // Three clicks in turn, on the root view, on the first ActionWidgetView and on the close
        // widget; the expected events show that each one reaches a different callback method, in
        // that order.
        view.performClick();
        find(view, ActionWidgetView.class).get(0).performClick();
        WidgetView close = null;
        // The close widget is taken as the last WidgetView whose direct parent is not an
        // ActionWidgetView; if there is none, close stays null and the click throws.
        for (WidgetView widget : find(view, WidgetView.class)) {
            if (!(widget.getParent() instanceof ActionWidgetView)) {
                close = widget;
            }
        }
        close.performClick();
        assertEquals(3, events.size());
        assertEquals("ad ad-t", events.get(0));
        assertEquals("widget ad-t", events.get(1));
        assertEquals("close", events.get(2));
    }

    @Test
    public void webAdWithoutPictureGetsTheTextTemplate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // adType 1 with no picture data is expected to give the text template, which shows the
        // description and an Open button.
        NativeAdTemplateView view = show(activity, "{adId:'ad-u', adType:1, title:'Spring sale',"
                + " description:'Half price this week'}");
        List<String> texts = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            texts.add(text.getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("Half price this week"));
        assertEquals("Open", find(view, AdActionView.class).get(0).getText().toString());
        // A click on the root reports exactly one ad click.
        view.performClick();
        assertEquals(1, events.size());
        assertEquals("ad ad-u", events.get(0));
    }

    /** On a 2x screen the picture template's text keeps 27 dp (54 px) above, below and before the button. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void pictureTemplateTextMarginsAreConvertedOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The one image URL in material is what separates this case from the text-only case below.
        NativeAdTemplateView view = show(activity, "{adId:'ad-p', adType:1, description:'Half price',"
                + " material:{title:'Spring sale', imageUrls:['https://127.0.0.1/p.png']}}");
        MarginLayoutParams params = paramsOfTextBlock(view, "Spring sale");
        // Expected pixels at 2x density in the order left, top, right, bottom: 54 is 27 dp times 2
        // and 48 is 24 dp times 2, while a second conversion would give 108.
        assertEquals(Arrays.asList(48, 54, 54, 54),
                Arrays.asList(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
    }

    /** On a 2x screen the text-only template's text keeps 27 dp (54 px) above and below. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void textOnlyTemplateTextMarginsAreConvertedOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdTemplateView view = show(activity, "{adId:'ad-w', adType:1, description:'Half price',"
                + " material:{title:'Spring sale'}}");
        MarginLayoutParams params = paramsOfTextBlock(view, "Spring sale");
        // Only left, top and bottom are compared here; the right margin is left out.
        assertEquals(Arrays.asList(48, 54, 54),
                Arrays.asList(params.leftMargin, params.topMargin, params.bottomMargin));
    }

    /**
     * Finds the TextView whose text equals the title and returns its parent's layout params,
     * because the margins sit on the text block rather than on the text; the cast needs the parent
     * to sit in a layout whose params extend MarginLayoutParams.
     */
    private static MarginLayoutParams paramsOfTextBlock(NativeAdTemplateView view, String title) {
        for (TextView text : find(view, TextView.class)) {
            if (title.contentEquals(text.getText())) {
                return (MarginLayoutParams) ((View) text.getParent()).getLayoutParams();
            }
        }
        // Failing with the title keeps a missing text apart from a margin mismatch.
        throw new AssertionError("no text " + title);
    }
}
