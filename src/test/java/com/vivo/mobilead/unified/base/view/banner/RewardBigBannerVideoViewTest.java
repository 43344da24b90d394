/*
 * Checks RewardBigBannerVideoView with an app ad that has no icon. bindAdData places an
 * AdCardView2 below the video container, and the card's description is visible until the playing
 * state and gone after it. Clicks on the card's action button are recorded through
 * RewardViewFixtures. Once the completed state is reached the view is locked, and a second button
 * click is recorded with a different number. textOf searches the card for a TextView by exact
 * text.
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardBigBannerVideoViewTest {

    private static final String IMAGE_URL = "https://cdn.example/reward-banner.png";

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when no TextView matches.
     */
    private static TextView textOf(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /** An app ad without icon under a card: the card takes its label on play, button clicks carry the reward's scene. */
    @Test
    public void videoAboveCardLabelsOnPlayAndLocksTheRewardAtTheEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardViewFixtures.cachePicture(activity, IMAGE_URL, Color.rgb(200, 120, 40));

        final List<String> clicks = new ArrayList<>();
        RewardBigBannerVideoView view = new RewardBigBannerVideoView(activity);
        view.clickCallback = RewardViewFixtures.recordClicks(clicks);
        activity.setContentView(view);
        view.bindAdData(new AdItem(new JSONObject("{adId:'ad-b', adType:2, title:'Sky Farm',"
                + " description:'Grow above the clouds', images:['" + IMAGE_URL + "'],"
                + " appItem:{name:'Sky Farm', category:'Casual', score:4.5, size:30720},"
                + " material:{durationSeconds:2}}")), null, "pos-9", 0, 1, false);

        // Looked up right after binding, before any wait, so the card and its description exist as
        // soon as bindAdData returns.
        View card = view.findViewById(BaseRewardVideoView.AD_CARD_VIEW_ID);
        assertTrue(card instanceof AdCardView2);
        assertEquals(BaseRewardVideoView.AD_CARD_VIEW_ID,
                ((RelativeLayout.LayoutParams) view.videoContainer.getLayoutParams()).getRule(RelativeLayout.ABOVE));
        TextView description = textOf(card, "Grow above the clouds");
        assertEquals(View.VISIBLE, description.getVisibility());

        RewardViewFixtures.await(view, BaseRewardVideoView.STATE_PLAYING);
        // Same TextView object as before the wait, now GONE: the description is hidden once
        // playing begins.
        assertEquals(View.GONE, description.getVisibility());
        Screens.save(activity.getWindow().getDecorView(), "reward-big-banner-video");
        AdCardView2.getActionButton((AdCardView2) card).performClick();

        RewardViewFixtures.await(view, BaseRewardVideoView.STATE_COMPLETED);
        assertTrue(view.isLocked);
        AdCardView2.getActionButton((AdCardView2) card).performClick();
        // button0 comes from the click while playing and button3 from the click after completion,
        // when isLocked is true.
        assertEquals(List.of("button0", "button3"), clicks);
    }
}
