/*
 * Checks RewardDialogVideoView with an app ad that has no icon. After the playing state the view
 * holds an AdDialogView panel with the card id, a hidden icon and the app name, and its action
 * view sits in the video container. The panel's button and background clicks are recorded through
 * RewardViewFixtures, background ones only while bgClickEnabled is true. At the completed state
 * the view locks and shows its close view, and an action view click is recorded last.
 */
package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardDialogVideoViewTest {

    private static final String IMAGE_URL = "https://cdn.example/reward-1.png";

    /**
     * Copy-on-write so the click recorder may append from any thread while the assertions read it.
     */
    private final List<String> clicks = new CopyOnWriteArrayList<>();


    /**
     * Looks only at direct children and returns the first AdDialogView, or null, which the test
     * asserts against.
     */
    private AdDialogView panel(RewardDialogVideoView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof AdDialogView) {
                return (AdDialogView) view.getChildAt(i);
            }
        }
        return null;
    }

    /** An app ad without icon: the panel shows without it, clicks carry their scene, the reward locks at the end. */
    @Test
    public void rewardVideoWithPanelCountsDownAndPassesClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardViewFixtures.cachePicture(activity, IMAGE_URL, Color.rgb(40, 160, 90));

        RewardDialogVideoView view = new RewardDialogVideoView(activity);
        view.clickCallback = RewardViewFixtures.recordClicks(clicks);
        activity.setContentView(view);
        AdItem ad = new AdItem(new JSONObject("{adId:'ad-r', adType:2, title:'Garden Run',"
                + " description:'Plant, water, race', images:['" + IMAGE_URL + "'],"
                + " appDetail:{name:'Garden Run', developer:'Green Studio', version:'2.1'},"
                + " material:{durationSeconds:2}}"));
        view.bindAdData(ad, null, "pos-7", 0, 1, false);
        RewardViewFixtures.await(view, BaseRewardVideoView.STATE_PLAYING);
        // The pause followed by a looper run lets tasks posted from other threads during the wait
        // run before the panel is inspected.
        Thread.sleep(150);
        ShadowLooper.idleMainLooper();

        AdDialogView panel = panel(view);
        assertNotNull(panel);
        assertEquals(BaseRewardVideoView.AD_CARD_VIEW_ID, panel.getId());
        // Child 0 is the icon view and child 1 the title; with no icon in the ad the icon is GONE.
        assertEquals(View.GONE, ((ImageView) panel.getChildAt(0)).getVisibility());
        assertEquals("Garden Run", ((TextView) panel.getChildAt(1)).getText().toString());
        // The action view is placed inside the video container rather than in the panel.
        assertSame(view.videoContainer, view.actionView.getParent());
        assertFalse(view.isLocked);
        Screens.save(activity.getWindow().getDecorView(), "reward-dialog-video");

        panel.getButtonView().performClick();
        view.bgClickEnabled = false;
        // With bgClickEnabled false this panel click adds nothing; the next one, with it true,
        // adds background4.
        panel.performClick();
        view.bgClickEnabled = true;
        panel.performClick();

        RewardViewFixtures.await(view, BaseRewardVideoView.STATE_COMPLETED);
        assertTrue(view.isLocked);
        assertEquals(View.VISIBLE, view.topBar.getCloseView().getVisibility());
        view.actionView.performClick();
        // The action view click after completion is recorded as button3, unlike the panel button's
        // button0 during play.
        assertEquals(List.of("button0", "background4", "button3"), clicks);
    }
}
