/*
 * Tests two material ad views built from the same ad JSON. After bindData, MaterialAdView stays
 * INVISIBLE until its cached picture has loaded and its entrance has run. It then passes button
 * and material clicks to the widget listener and icon clicks to a separate OnClickListener.
 * BlurMaterialView, given an ad with no image urls, never becomes visible but still lays out its
 * content rows. Helpers build the ad, show a view full-screen, wait for a visibility while
 * advancing the looper, and search a view tree.
 */
package com.vivo.mobilead.unified.base.view.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.animation.MaterialAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialViewsTest {

    private static final String PICTURE = "https://cdn.example/material.png";

    private static String ad(String imageUrls) {
        return "{adId:'ad-m', adType:2, title:'Play now', showAppInfo:true,"
                + " material:{title:'Build your island', imageUrls:" + imageUrls + "},"
                + " appInfo:{name:'Puzzle Land', developer:'Blue Studio', versionName:'2.4.1', score:4.5, size:20480},"
                + " advertiser:{name:'Blue Ads'}}";
    }

    /**
     * The view fills a new FrameLayout set as the activity's content.
     */
    private static FrameLayout show(Activity activity, View view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
        return root;
    }

    /** Lets the image loader's threads answer and the main looper (animations included) run. */
    private static void settle(View view, int visibility) throws InterruptedException {
        // Runs at most 60 rounds of a 50 ms sleep plus 100 ms of looper time, so about 3 s of real
        // time and 6 s of looper time. It stops early once the visibility matches and never fails
        // on its own; the caller asserts.
        for (int i = 0; i < 60 && view.getVisibility() != visibility; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Depth-first and in child index order: returns the view itself if it has the type, otherwise
     * the first match among its descendants, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tiltCardShowsOnceItsPictureAndEntranceAreDoneAndPassesClicksOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 140, 220));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInMainCache(PICTURE, new ByteArrayInputStream(png.toByteArray()));

        final List<View> clicks = new ArrayList<>();
        final List<View> iconClicks = new ArrayList<>();
        // The 1 is passed as it stands.
        MaterialAdView view = new MaterialAdView(activity, 1);
        view.setWidgetClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View v, AdConfig adConfig) {
                assertNotNull(adConfig);
                clicks.add(v);
            }
        });
        view.setIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconClicks.add(v);
            }
        });
        view.bindData(new AdItem(new JSONObject(ad("['" + PICTURE + "']"))), null);
        // The view stays invisible right after binding, before it is shown or its picture is
        // loaded.
        assertEquals(View.INVISIBLE, view.getVisibility());
        show(activity, view);
        settle(view, View.VISIBLE);
        Screens.save(activity.getWindow().getDecorView(), "material-tilt");

        assertEquals(View.VISIBLE, view.getVisibility());
        // the blurred copy of the picture went in behind the material
        assertTrue(view.materialContainer.getChildCount() >= 4);
        assertEquals("Install", view.btnInfo.getText().toString());

        view.btnInfo.performClick();
        // The material click is the second entry; only the first, the button, is checked by
        // identity.
        view.materialContainer.performClick();
        assertEquals(2, clicks.size());
        assertSame(view.btnInfo, clicks.get(0));
        // Icon clicks go only to the separate listener, so the widget click count stays at 2.
        view.iconLayout.performClick();
        assertEquals(1, iconClicks.size());
    }

    @Test
    public void adWithoutPictureKeepsTheBlurViewHidden() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlurMaterialView view = new BlurMaterialView(activity);
        view.bindData(new AdItem(new JSONObject(ad("[]"))), null);
        show(activity, view);
        // A fixed 10 rounds (about 0.5 s of sleeps and 1 s of looper time) is used because the
        // visibility is expected not to change, so settle would never stop early.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.INVISIBLE, view.getVisibility());
        // title, app line, app info, tag row and the (empty) material were laid out all the same
        assertEquals(5, view.contentLayout.getChildCount());
        // The material container is the fifth child, at index 4, even though it is empty.
        assertSame(view.materialContainer, view.contentLayout.getChildAt(4));
    }
}
