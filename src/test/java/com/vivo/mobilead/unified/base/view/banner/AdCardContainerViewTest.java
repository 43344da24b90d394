/*
 * Checks that AdCardContainerView lays its video above an AdCardView2 and reports card clicks as a
 * kind joined with a number. The single test binds an app ad through RewardViewFixtures and waits
 * for the playing state. It then reads the texts the card actually shows, and drives button and
 * background clicks before and after the completed state. shownTexts walks the card's view tree to
 * collect only visible text.
 */
package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdCardContainerViewTest {

    private static final String IMAGE_URL = "https://cdn.example/card-1.png";

    /**
     * Filled by the click recorder from RewardViewFixtures; a copy-on-write list can be appended
     * from any thread while the test reads it.
     */
    private final List<String> clicks = new CopyOnWriteArrayList<>();


    /**
     * Depth-first walk that appends the text of each TextView that isShown, so views that are
     * hidden or sit under a hidden parent are left out; the caller's list is filled and also
     * returned.
     */
    private static List<String> shownTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** An app ad without an icon: the card lies under the video, clicks carry their scene until the reward locks. */
    @Test
    public void cardUnderTheVideoShowsTheAppAndPassesClicksWithTheirScene() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardViewFixtures.cachePicture(activity, IMAGE_URL, Color.rgb(200, 120, 40));
        AdCardContainerView view = new AdCardContainerView(activity);
        view.clickCallback = RewardViewFixtures.recordClicks(clicks);
        activity.setContentView(view);
        AdItem ad = new AdItem(new JSONObject("{adId:'ad-k', adType:2, title:'Harbor Builder',"
                + " description:'Build a port, ship the goods', images:['" + IMAGE_URL + "'], material:{durationSeconds:2,"
                + " subItems:[{type:1, text:'Top pick'}]},"
                + " appItem:{name:'Harbor Builder', category:'Strategy', score:4.6, size:51200}}"));
        view.bindAdData(ad, null, "pos-9", 0, 1, false);
        RewardViewFixtures.await(view, BaseRewardVideoView.STATE_PLAYING);
        // Reaching the state is not enough: the pause and the looper run let work posted from
        // other threads during the wait run before the card is looked up.
        Thread.sleep(150);
        ShadowLooper.idleMainLooper();

        AdCardView2 card = view.findViewById(BaseRewardVideoView.AD_CARD_VIEW_ID);
        // The video container's ABOVE rule names the card's id, which is how the card comes to lie
        // under the video.
        assertEquals(card.getId(), ((RelativeLayout.LayoutParams) view.videoContainer.getLayoutParams())
                .getRules()[RelativeLayout.ABOVE]);
        List<String> texts = shownTexts(card, new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Harbor Builder") && texts.contains("4.6"));
        // The marker is matched by prefix because the shown text may carry more after the tag
        // itself.
        boolean marked = false;
        for (String text : texts) {
            marked |= text.startsWith("Top pick");
        }
        assertTrue(texts.toString(), marked);
        Screens.save(activity.getWindow().getDecorView(), "ad-card-container");

        // Expected entries: the button during play gives button0, the card click with
        // bgClickEnabled off records nothing, with it on gives background4, and the button after
        // completion gives button3.
        AdCardView2.getActionButton(card).performClick();
        view.bgClickEnabled = false;
        card.performClick();
        view.bgClickEnabled = true;
        card.performClick();
        RewardViewFixtures.await(view, BaseRewardVideoView.STATE_COMPLETED);
        AdCardView2.getActionButton(card).performClick();
        assertEquals(List.of("button0", "background4", "button3"), clicks);
    }
}
