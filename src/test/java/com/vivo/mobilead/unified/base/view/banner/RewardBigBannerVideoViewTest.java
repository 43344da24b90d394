package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.AdConfig;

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
public class RewardBigBannerVideoViewTest {

    private static final String IMAGE_URL = "https://cdn.example/reward-banner.png";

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

    private static void await(BaseRewardVideoView view, int state) throws InterruptedException {
        for (int i = 0; i < 100 && view.playState != state; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** An app ad without icon under a card: the card takes its label on play, button clicks carry the reward's scene. */
    @Test
    public void videoAboveCardLabelsOnPlayAndLocksTheRewardAtTheEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInMainCache(IMAGE_URL, new ByteArrayInputStream(png.toByteArray()));

        final List<String> clicks = new ArrayList<>();
        RewardBigBannerVideoView view = new RewardBigBannerVideoView(activity);
        view.clickCallback = new BaseRewardVideoView.ClickCallback() {
            @Override
            public void onButtonClick(AdConfig adConfig, int scene) {
                clicks.add("button" + scene);
            }

            @Override
            public void onBackgroundClick(AdConfig adConfig, int scene) {
                clicks.add("background" + scene);
            }
        };
        activity.setContentView(view);
        view.bindAdData(new AdItem(new JSONObject("{adId:'ad-b', adType:2, title:'Sky Farm',"
                + " description:'Grow above the clouds', images:['" + IMAGE_URL + "'],"
                + " appItem:{name:'Sky Farm', category:'Casual', score:4.5, size:30720},"
                + " material:{durationSeconds:2}}")), null, "pos-9", 0, 1, false);

        View card = view.findViewById(BaseRewardVideoView.AD_CARD_VIEW_ID);
        assertTrue(card instanceof AdCardView2);
        assertEquals(BaseRewardVideoView.AD_CARD_VIEW_ID,
                ((RelativeLayout.LayoutParams) view.videoContainer.getLayoutParams()).getRule(RelativeLayout.ABOVE));
        TextView description = textOf(card, "Grow above the clouds");
        assertEquals(View.VISIBLE, description.getVisibility());

        await(view, BaseRewardVideoView.STATE_PLAYING);
        assertEquals(View.GONE, description.getVisibility());
        Screens.save(activity.getWindow().getDecorView(), "reward-big-banner-video");
        AdCardView2.getActionButton((AdCardView2) card).performClick();

        await(view, BaseRewardVideoView.STATE_COMPLETED);
        assertTrue(view.isLocked);
        AdCardView2.getActionButton((AdCardView2) card).performClick();
        assertEquals(List.of("button0", "button3"), clicks);
    }
}
