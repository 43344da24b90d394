/*
 * Exercises AdCardView2 on its own: it binds an app ad with bindAd, places the card in a 720 by
 * 900 frame, and checks the app name, category, description and rating it shows. It then calls
 * showTitleWithMarker and sends a button click, a card click and a dragged touch. Only the first
 * two may reach the listeners set by setBtnClick and setBgClick. Finally it measures, lays out and
 * draws the frame into target/ad-card-view2.png.
 */
package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.ClickableAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdCardView2Test {

    /**
     * Collects every TextView under the view, visible or not, depth first; the caller checks
     * visibility itself where it matters.
     */
    private static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void cardShowsTheAppWithItsScoreAndTellsButtonFromBackgroundClicksButNoSlides() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        AdCardView2 card = new AdCardView2(activity);
        card.setBtnClick(new AdClickListener() {
            public void onAdClick(View view, AdConfig adConfig) { clicks.add("button"); }
        });
        card.setBgClick(new AdClickListener() {
            public void onAdClick(View view, AdConfig adConfig) { clicks.add("card"); }
        });
        // An app ad without an icon: the card shows without one.
        AdItem adItem = new AdItem(new JSONObject("{adId:'ad-c2', adType:2, title:'Play now',"
                + " description:'Match three gems a day', material:{subItems:[{type:1, text:'Top pick'}]},"
                + " appItem:{name:'Gem Land', category:'Puzzle', score:3.62, size:20480}}"));
        card.bindAd(adItem, "src-2");
        FrameLayout root = new FrameLayout(activity);
        root.addView(card, new FrameLayout.LayoutParams(720, 900));
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();

        List<TextView> shown = new ArrayList<>();
        texts(card, shown);
        List<String> words = new ArrayList<>();
        for (TextView t : shown) {
            words.add(t.getText().toString());
        }
        assertEquals("Gem Land", AdCardView2.getTitleView(card).getText().toString());
        // A score of 3.62 is expected to appear as 4.0, so the rating shown is not the score
        // rounded to one decimal, which would give 3.6.
        assertTrue(words.toString(), words.contains("4.0"));
        assertTrue(words.contains("Puzzle"));
        assertTrue(words.contains("Match three gems a day"));

        card.showTitleWithMarker(adItem);
        boolean tagShown = false;
        // Reuses the list gathered before showTitleWithMarker, so only a TextView that was already
        // in the card can satisfy this check by now being visible with the marker text.
        for (TextView t : shown) {
            tagShown |= t.getVisibility() == View.VISIBLE && t.getText().toString().startsWith("Top pick");
        }
        assertTrue(tagShown);

        ClickableAdView button = AdCardView2.getActionButton(card);
        button.performClick();
        card.performClick();
        // A down at x 10 and an up at x 40 fifty milliseconds later form a 30-pixel slide on the
        // button; the expected list shows it adds no click.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("button", "card"), clicks);

        // Measuring and laying out by hand fixes the frame at 720 by 900 pixels so that the bitmap
        // drawn next is filled at the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 900);
        Bitmap png = Bitmap.createBitmap(720, 900, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        // Creates the target folder when absent so the file stream can open; mkdirs just returns
        // false when the folder already exists.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/ad-card-view2.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
