/*
 * Tests the brand card view under Robolectric with native graphics. The first test puts a 64x64
 * PNG in the page cache under the ad's icon url, binds an ad item and lays the card out in an
 * activity, then saves a screenshot. It reads the logo, title and action children by position and
 * clicks the card and two of its children, expecting each click to reach the one AdClickListener
 * with a non-null config and in click order. The second test binds an ad whose icon is not cached
 * and checks the placeholder and the texts taken from the item.
 */
package com.vivo.mobilead.unified.base.view.brandcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdInfoViewTest {

    @Test
    public void brandCardShowsTheAppAndPassesItsThreeClickAreasOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Encodes a solid-colour bitmap as PNG so the cache holds the same bytes a download would
        // give.
        Bitmap logo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(220, 60, 60));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The caches are set up on the activity before anything is put in them; putInMainCache
        // follows this call.
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInMainCache("https://cdn.example/logo.png", new ByteArrayInputStream(png.toByteArray()));

        final List<View> clicked = new ArrayList<>();
        // The 3 is passed as it stands.
        AdInfoView card = new AdInfoView(activity, 3);
        card.setOnADWidgetItemClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View view, AdConfig adConfig) {
                assertNotNull(adConfig);
                clicked.add(view);
            }
        });
        // The expected title is the appDetail name "Puzzle Land", not the item's title "Play now".
        // With adType 2 the button reads "Install", while adType 1 in the other test gives "Open".
        card.bindAd(new AdItem(new JSONObject("{adId:'ad-b', adType:2, title:'Play now',"
                + " iconUrl:'https://cdn.example/logo.png', appDetail:{name:'Puzzle Land', developer:'Blue'}}")));
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(card, new FrameLayout.LayoutParams(-2, -2));
        activity.setContentView(screen);
        // Runs posted main-thread work so that layout and the cached logo are in place before the
        // screenshot and the reads below.
        ShadowLooper.idleMainLooper();
        Screens.save(activity.getWindow().getDecorView(), "brand-card");

        // Children are read by index: 0 logo, 1 title, 2 action. A change in child order breaks
        // these casts.
        ImageView logoView = (ImageView) card.getChildAt(0);
        TextView title = (TextView) card.getChildAt(1);
        TextView action = (TextView) card.getChildAt(2);
        assertEquals("Puzzle Land", title.getText().toString());
        assertEquals("Install", action.getText().toString());
        // A width of 64 shows the drawable is the cached 64x64 bitmap at full size rather than a
        // placeholder.
        assertEquals(64, ((BitmapDrawable) logoView.getDrawable()).getBitmap().getWidth());

        card.performClick();
        logoView.performClick();
        action.performClick();
        // Three clicks give three entries, in the order card, logo, action.
        assertEquals(3, clicked.size());
        assertSame(card, clicked.get(0));
        assertSame(logoView, clicked.get(1));
        assertSame(action, clicked.get(2));
    }

    @Test
    public void uncachedLogoShowsThePlaceholder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageCache.getInstance().initCaches(activity);
        AdInfoView card = new AdInfoView(activity, 3);
        card.bindAd(new AdItem(new JSONObject("{adId:'ad-c', adType:1, title:'Spring sale',"
                + " iconUrl:'https://cdn.example/missing.png'}")));
        ImageView logoView = (ImageView) card.getChildAt(0);
        // The icon url was never cached, yet the logo still has a drawable.
        assertNotNull(logoView.getDrawable());
        assertEquals("Spring sale", ((TextView) card.getChildAt(1)).getText().toString());
        assertEquals("Open", ((TextView) card.getChildAt(2)).getText().toString());
    }
}
