/*
 * Runs VideoAdPlayer on an ad whose image is served from PageCache and records each
 * VideoPlayCallback event, in order, in a list. awaitEvent alternates short sleeps with idling the
 * main looper, so callbacks posted to the main thread get run while the test waits. The tests
 * cover four cases: an image played for its duration with pause and resume, and an ad without an
 * image that raises no event. They also cover the completion log line naming the ad, and progress
 * steps queued past the end that still lead to completion.
 */
package com.vivo.mobilead.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.Screens;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.PageCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoAdPlayerTest {

    private static final String IMAGE_URL = "https://cdn.example/ad-1.png";

    /**
     * JUnit makes a new test instance for each method, so each test starts with an empty list.
     * CopyOnWriteArrayList lets callbacks add entries while the test reads them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final VideoPlayCallback callback = new VideoPlayCallback() {
        public void onVideoPrepared() { events.add("prepared"); }
        public void onVideoStart() { events.add("start"); }
        public void onVideoPause() { events.add("pause"); }
        public void onVideoResume() { events.add("resume"); }
        public void onVideoCompletion() { events.add("complete"); }
        public void onPlayError(int code, int extra, String message) { events.add("error"); }
    };

    /** Runs the main looper until the event arrives or five seconds pass. */
    private void awaitEvent(String event) throws InterruptedException {
        // On timeout the loop just returns, so a missing event shows up as a failure in the
        // assertion that follows.
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void cachedAdImagePlaysForItsDurationWithPauseAndResume() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A solid 160x90 bitmap is compressed to PNG bytes, so the cache holds a decodable image
        // under IMAGE_URL.
        Bitmap picture = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 160, 90));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // initCaches comes before putInMainCache. The player then finds the image through the URL
        // listed in the ad's images array.
        PageCache.getInstance().initCaches(activity);
        PageCache.getInstance().putInMainCache(IMAGE_URL, new ByteArrayInputStream(png.toByteArray()));

        VideoAdPlayer player = new VideoAdPlayer(activity);
        player.setMediaCallback(callback);
        FrameLayout screen = new FrameLayout(activity);
        // The player gets a fixed 320x180 size inside the content view, so the saved screenshot
        // has an area to draw.
        screen.addView(player, new FrameLayout.LayoutParams(320, 180));
        activity.setContentView(screen);
        player.loadAd(new AdItem(new JSONObject("{adId:'ad-v', images:['" + IMAGE_URL + "'],"
                + " material:{durationSeconds:1}}")));
        awaitEvent("start");
        // prepared must be the first event and start the second.
        assertEquals("prepared", events.get(0));
        assertEquals("start", events.get(1));
        assertTrue(player.isPlaying());
        Screens.save(activity.getWindow().getDecorView(), "video-player");

        player.pausePlayback();
        // The main looper is idled after each call, before its event is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("pause"));
        player.resumePlayback();
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("resume"));
        // With durationSeconds 1, completion follows about one second of play, after which
        // isPlaying must be false.
        awaitEvent("complete");
        assertTrue(events.contains("complete"));
        assertTrue(!player.isPlaying());
    }

    @Test
    public void adWithoutImagePlaysNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdPlayer player = new VideoAdPlayer(activity);
        player.setMediaCallback(callback);
        player.loadAd(new AdItem(new JSONObject("{adId:'ad-n', material:{durationSeconds:5}}")));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
        // With no images key, no callback fires within 200 ms of looper time, and the player's
        // second child must stay VISIBLE.
        assertEquals(View.VISIBLE, player.getChildAt(1).getVisibility());
    }

    @Test
    public void completionReportNamesTheAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdPlayer player = new VideoAdPlayer(activity);
        player.loadAd(new AdItem(new JSONObject("{adId:'ad-r', material:{durationSeconds:1}}")));
        // onPlaybackComplete is called directly, without any playback; the first AdEvent log line
        // must start with "play", the ad id and a space.
        player.onPlaybackComplete();
        assertTrue(ShadowLog.getLogsForTag("AdEvent").get(0).msg.startsWith("play ad-r "));
    }

    @Test
    public void progressQueuedPastTheEndStillCompletes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageCache.getInstance().initCaches(activity);
        // A single zero byte is cached, which is not a PNG, yet start is still awaited below.
        PageCache.getInstance().putInMainCache(IMAGE_URL, new ByteArrayInputStream(new byte[]{0}));
        VideoAdPlayer player = new VideoAdPlayer(activity);
        player.setMediaCallback(callback);
        player.loadAd(new AdItem(new JSONObject("{adId:'ad-l', images:['" + IMAGE_URL + "'],"
                + " material:{durationSeconds:2}}")));
        awaitEvent("start");

        // the main thread is late: several one-second steps queue up and run together
        Thread.sleep(2500);
        // Sleeping 2.5 s with durationSeconds 2 lets several steps pile up past the end. One idle
        // then runs them together, and completion must still be reported.
        ShadowLooper.idleMainLooper();
        awaitEvent("complete");
        assertTrue(events.contains("complete"));
        // resetPlayback is called last, only after completion has been seen.
        player.resetPlayback();
    }
}
