/*
 * Checks RewardVideoView built over a hand-made template. show assembles a Layout holding a video
 * player, a skip text and a bottom bar, each tagged through named, wraps it in a Container and
 * binds an ad whose playerStyle is the address to play. The fields material and forceMute must be
 * set before show, which reads them into the ad JSON and bindData. show also fills the activity,
 * container and element fields the tests inspect. The tests cover the leave dialog for an
 * unplayable video, the reward time, a template click, the thread of the show callback and forced
 * mute.
 */
package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VafTemplate;
import com.vivo.mobilead.unified.base.vaf.view.BottomBarView;
import com.vivo.mobilead.unified.base.vaf.view.VideoPlayerView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.xd.jjgtb.vivo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardVideoViewTest {

    /**
     * The attribute key used by named is the hash code of the string name, since setAttribute
     * takes int keys.
     */
    private static final int NAME = "name".hashCode();

    /**
     * Sets the name attribute and returns the same element, so creating and tagging fit in one
     * expression.
     */
    private static <T extends ViewBase> T named(T view, String name) {
        view.setAttribute(NAME, name);
        return view;
    }

    /**
     * Depth-first search for the first Button whose text equals the given string; contentEquals
     * compares against the CharSequence the button holds.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private Container container;
    private VideoPlayerView video;
    private BottomBarView bar;
    private NativeText skip;
    /**
     * Extra material fields spliced in front of the fixed ones in the ad JSON; a non-empty value
     * must end with a comma and space.
     */
    private String material = "";
    /**
     * Passed as the last argument of bindData.
     */
    private boolean forceMute;

    /** Shows a video, skip text and bottom bar template for the ad, which plays the player address it names. */
    private RewardVideoView show(String playerStyle) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VafContext vafContext = new VafContext(activity);
        ViewCache cache = new ViewCache();
        Layout root = new Layout(vafContext, cache);
        video = named(new VideoPlayerView(vafContext, cache),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 161));
        bar = named(new BottomBarView(vafContext, cache), StringDecoder.decode(new byte[]{}, 48));
        skip = named(new NativeText(vafContext, cache), StringDecoder.decode(new byte[]{}, 101));
        root.addView(video);
        root.addView(skip);
        root.addView(bar);
        container = new Container(activity, root);

        // The 9 given here matches adStyle 9 in the ad JSON.
        RewardVideoView view = new RewardVideoView(activity, new VafTemplate(vafContext, container), 9);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onAdShow() { events.add("show"); }
            public void onRewardVerify() { events.add("reward"); }
        });
        AdItem ad = new AdItem(new JSONObject("{adId:'ad-r', requestId:'req-1', adStyle:9, title:'Tower Run',"
                + " description:'Climb the tower', video:{videoUrl:'https://127.0.0.1/v.mp4', coverUrl:'', sourceId:'s1'},"
                + " playerStyle:'" + playerStyle + "', material:{" + material + "rewardSeconds:5, rewardPercent:80, checkInterval:5, skipSeconds:5}}"));
        // bindData runs before setContentView, so the view is bound before it is attached to the
        // window.
        view.bindData(ad, null, "pos-1", 1, 0, forceMute);
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();
        return view;
    }

    /** A video that can't be played (no address for the player) ends the reward: back asks before it leaves. */
    @Test
    public void unplayableVideoAsksBeforeLeavingAndClosesWithoutReward() throws Exception {
        // An empty playerStyle leaves the player with no address.
        RewardVideoView view = show("");

        assertSame(view, container.getParent());
        assertEquals("Tower Run", ((TextView) ((ViewGroup) bar.getNativeView()).getChildAt(0)).getText().toString());
        // The skip text is GONE while the video cannot play.
        assertEquals(ViewBase.GONE, skip.getVisibility());

        // Back does not leave at once: the view is marked pausedByUser and a dialog is shown.
        view.onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(view.pausedByUser);
        Screens.save(dialog.getWindow().getDecorView(), "reward-video-stay");

        // The button is found by the text of the rv_close string resource; pressing it logs close
        // alone, with no reward, and finishes the activity.
        button(dialog.getWindow().getDecorView(), activity.getString(R.string.rv_close)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[close]", events.toString());
        assertTrue(activity.isFinishing());
    }

    /** A 20 s video reports its position while it plays: the reward comes at the reward seconds, before the end. */
    @Test
    public void playingVideoRewardsAtRewardSeconds() throws Exception {
        show("https://localhost/run.mp4");
        VideoView player = (VideoView) video.getNativeView();
        // With a 20000 ms duration, 80 percent would fall at 16 s, yet the loop expects the reward
        // exactly at 5 s, the rewardSeconds value.
        shadowOf(player).setDuration(20000);
        for (int second = 1; second <= 5; second++) {
            player.seekTo(second * 1000); // Robolectric's video view moves only when told
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Each pass moves the position and the looper clock one second; the reward must be
            // absent through second 4 and present at second 5.
            assertEquals(second == 5, events.contains("reward"));
        }
        assertTrue(player.isPlaying());
    }

    /** Tapping the template's click element while the video plays tells the listener of one click. */
    @Test
    public void templateClickWhilePlayingReportsOneClick() throws Exception {
        RewardVideoView view = show("https://localhost/run.mp4");
        // Invokes the prepared listener by hand so the view treats the video as ready.
        shadowOf((VideoView) video.getNativeView()).getOnPreparedListener().onPrepared(null);
        // Gives the skip element an action attribute so the event below is handled as a template
        // click; events is cleared so earlier callbacks don't count.
        skip.setAttribute("action".hashCode(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 115));
        events.clear();

        // The event names the skip element, its native view and the container, as a template would
        // send it.
        view.process(new EventData(skip, skip.getNativeView(), container));
        assertEquals("[click]", events.toString());
    }

    /** Once the video has moved, the exposure shown at play is told to the listener on the main thread. */
    @Test
    public void exposureAtPlayIsToldOnTheMainThread() throws Exception {
        // stayType 1 is added to the material for this test only.
        material = "stayType:1, ";
        RewardVideoView view = show("https://localhost/run.mp4");
        final List<Thread> threads = new ArrayList<>();
        // Replacing the listener after show means only callbacks from here on are seen, including
        // onAdShow once the video has moved.
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdClick() { }
            public void onAdClose() { }
            public void onAdShow() { threads.add(Thread.currentThread()); }
            public void onRewardVerify() { }
        });
        ((VideoView) video.getNativeView()).seekTo(1000);
        // Polls up to 40 times with 50 ms sleeps, about 2 s, running the main looper each time so
        // a callback posted from another thread can arrive.
        for (int i = 0; i < 40 && threads.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Robolectric runs the main looper on the test thread, so one call on this thread means
        // the callback went through the main looper.
        assertEquals(Arrays.asList(Thread.currentThread()), threads);
    }

    /** An ad bound with forced mute stays muted though its material asks for sound. */
    @Test
    public void forcedMuteOutweighsTheMaterial() throws Exception {
        material = "mute:false, ";
        forceMute = true;
        // mute:false in the material is overruled by forceMute true passed to bindData.
        assertTrue(show("https://localhost/run.mp4").muted);
    }
}
