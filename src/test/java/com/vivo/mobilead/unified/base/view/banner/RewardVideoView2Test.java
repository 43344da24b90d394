/*
 * Checks the countdown and close flow of RewardVideoView2, which draws its page from a template
 * looked up in PageCache. The show helper wires reward and media listeners that log each callback
 * into one events list, binds the ad and runs the main looper. endCard takes the RewardEndCardView
 * as the view's last child, and clickClose taps the last element of its first child. The tests
 * advance the main looper clock through the reward and close-icon delays, then close through the
 * stay dialog or directly.
 */
package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardVideoView2Test {

    /**
     * One ordered log shared by both listeners; the media listener adds only errors, each joined
     * with its code.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Listeners are set before bindData, so nothing reported during binding or the looper run
     * after it is missed.
     */
    private RewardVideoView2 show(Activity activity, String json) throws Exception {
        RewardVideoView2 view = new RewardVideoView2(activity);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onRewardVerify() {
                events.add("reward");
            }
        });
        view.setMediaListener(new MediaListener() {
            public void onVideoCached() { }
            public void onVideoCompletion() { }
            public void onVideoError(VivoAdError error) { events.add("error" + error.getCode()); }
            public void onVideoPause() { }
            public void onVideoPlay() { }
            public void onVideoStart() { }
        });
        activity.setContentView(view);
        view.bindData(new AdItem(new JSONObject(json)), null, "pos-2", 0, 1, false);
        ShadowLooper.idleMainLooper();
        return view;
    }

    /**
     * Relies on the end card being the last child of the view.
     */
    private static RewardEndCardView endCard(RewardVideoView2 view) {
        return (RewardEndCardView) view.getChildAt(view.getChildCount() - 1);
    }

    /**
     * A cached template counts down to the reward; closing early asks to stay, and opening the ad from
     * there earns the reward. An ad whose template is not cached fails to load and may be closed at once.
     */
    @Test
    public void templateRewardCountsDownAndStayDialogEarnsReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // initCaches must run before putInMainCache, and the cache key must equal templateInfo.key
        // in the ad JSON for the page to be found.
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInMainCache("tpl-run",
                new ByteArrayInputStream("<page video='run.mp4'/>".getBytes(StandardCharsets.UTF_8)));
        RewardVideoView2 view = show(activity, "{adId:'ad-1', requestId:'rq-1', styleId:'st-1', adType:2,"
                + " templateInfo:{key:'tpl-run'}, appItem:{packageName:'com.example.garden'},"
                + " appDetail:{name:'Garden Run', developer:'Green Studio', version:'2.1'},"
                + " material:{rewardTime:3, iconAppearTime:1, retainStyle:1}}");
        RewardEndCardView endCard = endCard(view);
        assertEquals(List.of("show"), events);
        // With iconAppearTime 1 the icon status is 0 at start and 1 after one second of looper
        // time, while rewardTime 3 keeps the reward unreached at that point.
        assertEquals(0, endCard.getIconStatus());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, endCard.getIconStatus());
        assertFalse(endCard.isRewardReached());
        Screens.save(activity.getWindow().getDecorView(), "reward-video-view2");

        // Tapping child 0 adds exactly one click to the log.
        view.getChildAt(0).performClick();
        assertEquals(List.of("show", "click"), events);

        // Closing before the reward time shows a dialog instead of ending the ad.
        clickClose(endCard);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button marks the reward reached and logs reward, with no further click
        // event.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(endCard.isRewardReached());
        assertEquals(List.of("show", "click", "reward"), events);

        // With the reward reached, the second close logs close and finishes the activity.
        clickClose(endCard);
        assertEquals(List.of("show", "click", "reward", "close"), events);
        assertTrue(activity.isFinishing());

        events.clear();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // tpl-missing was never put in the cache, so this ad's page cannot be found.
        RewardVideoView2 failed = show(second, "{adId:'ad-2', requestId:'rq-2', adType:2,"
                + " templateInfo:{key:'tpl-missing'}, material:{rewardTime:3, iconAppearTime:2}}");
        // One error is logged before show and one after, and the close icon is already at status 1
        // without any wait.
        assertEquals(List.of("error402129", "show", "error402135"), events);
        RewardEndCardView failedCard = endCard(failed);
        assertEquals(1, failedCard.getIconStatus());
        clickClose(failedCard);
        // The latest dialog is still the first one, so closing the failed ad shows no stay dialog
        // and goes straight to close.
        assertSame(dialog, ShadowAlertDialog.getLatestDialog());
        assertEquals(List.of("error402129", "show", "error402135", "close"), events);
        assertTrue(second.isFinishing());
    }

    /** A close button that comes later than the reward still comes at its own delay. */
    @Test
    public void closeButtonAppearsAfterRewardWhenItsDelayIsLonger() throws Exception {
        // rewardTime 1 and iconAppearTime 3: after one second the reward is reached but the icon
        // status is still 0; two more seconds, three in all, bring it to 1.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInMainCache("tpl-late",
                new ByteArrayInputStream("<page video='run.mp4'/>".getBytes(StandardCharsets.UTF_8)));
        RewardEndCardView endCard = endCard(show(activity, "{adId:'ad-3', requestId:'rq-3', adType:2,"
                + " templateInfo:{key:'tpl-late'}, material:{rewardTime:1, iconAppearTime:3}}"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(endCard.isRewardReached());
        assertEquals(0, endCard.getIconStatus());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, endCard.getIconStatus());
    }

    /**
     * The close control is taken to be the last child of the end card's first child.
     */
    private static void clickClose(RewardEndCardView endCard) {
        ViewGroup bar = (ViewGroup) endCard.getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }
}
