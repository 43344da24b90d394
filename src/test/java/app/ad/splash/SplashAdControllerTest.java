/*
 * Robolectric tests of SplashAdController's lifecycle. Ad data goes in with setAdData, then comes
 * a load, a preload or a combined loadAndShow, and then a show into a container. Each step is
 * checked through the container's children, the ad priority and the events collected by the
 * callback. The cases cover a show that removes itself after its duration, replacing ad data, the
 * preload path, refusal of a second load or show, and failures from showing after a preload,
 * loading without data and showing an expired ad.
 */
package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.image.decode.ReportConfig;
import app.sdk.ads.common.data.AdResponse;
import app.sdk.ads.core.event.AdEvent;

@RunWith(RobolectricTestRunner.class)
public class SplashAdControllerTest {

    /**
     * Builds a response with fixed fields; priority 7 is the value the tests read back through
     * getAdPriority.
     */
    private static AdResponse ad(String url) {
        AdResponse response = new AdResponse();
        response.adCode = "code-1";
        response.url = url;
        response.title = "title";
        response.priority = 7;
        return response;
    }

    private static List<AdEvent> errors(SplashAdController controller) {
        List<AdEvent> errors = new ArrayList<>();
        // Every event the controller passes to its callback lands in the returned list, which the
        // tests read as the errors reported.
        controller.setAdCallback(errors::add);
        return errors;
    }

    @Test
    public void loadAndShowShowsTheImageForItsDurationThenLeaves() {
        SplashAdController controller = new SplashAdController();
        List<AdEvent> errors = errors(controller);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        controller.setAdData(ad("https://example.invalid/a.png"));
        Bitmap image = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x3 bitmap is handed over as PNG bytes, so the width check of 4 below proves the shown
        // ImageView holds the image decoded from these bytes.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        controller.setAdImage(png.toByteArray());
        controller.setDuration(3000);

        controller.loadAndShow(null);          // no container: ignored, the load is still possible
        controller.loadAndShow(container);
        assertEquals(1, container.getChildCount());
        // The single child must be the session's own adView; the priority still reads 7 from the
        // data set earlier.
        assertSame(container.getChildAt(0), controller.session.adView);
        assertEquals(4, ((BitmapDrawable) ((ImageView) container.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        assertEquals(7, controller.getAdPriority());
        controller.showAd(container);          // a second show is refused
        assertEquals(1, container.getChildCount());

        // Advancing the main looper by the 3000 ms given to setDuration runs the scheduled
        // removal, which empties the container without reporting an error.
        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, container.getChildCount());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void newAdDataReplacesTheAdReadBefore() {
        SplashAdController controller = new SplashAdController();
        controller.setAdData(ad("https://example.invalid/a.png"));
        assertEquals(7, controller.getAdPriority());
        AdResponse next = ad("https://example.invalid/b.png");
        next.priority = 9;
        controller.setAdData(next);
        assertEquals(9, controller.getAdPriority());
    }

    @Test
    public void preloadedAdShowsAsPreloaded() {
        SplashAdController controller = new SplashAdController();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        controller.setAdData(ad("https://example.invalid/a.png"));

        controller.preloadAd();
        controller.showPreloadedAd(container);

        assertEquals(1, container.getChildCount());
    }

    @Test
    public void showAfterAPreloadFailsOnceAndReleases() {
        SplashAdController controller = new SplashAdController();
        List<AdEvent> errors = errors(controller);
        controller.setAdData(ad("https://example.invalid/a.png"));
        controller.preloadAd();
        // Report counts live in the shared ReportConfig instance and carry over between tests, so
        // the check compares with the count taken just before the show.
        int failuresBefore = ReportConfig.getInstance().getCount(String.valueOf(AdReporter.EVENT_SHOW_FAILURE));

        controller.showAd(new FrameLayout(RuntimeEnvironment.getApplication()));

        // The one failure has type 101 and code 5024 and is counted once as a show failure. The
        // session is then released: no ad info, no URLs, and priority back to -1.
        assertEquals(1, errors.size());
        assertEquals(101, errors.get(0).getType());
        assertEquals(5024, errors.get(0).getCode());
        assertEquals(failuresBefore + 1,
                ReportConfig.getInstance().getCount(String.valueOf(AdReporter.EVENT_SHOW_FAILURE)));
        assertNull(controller.session.getAdInfo());
        assertEquals(0, controller.getAdUrls().length);
        assertEquals(-1, controller.getAdPriority());

        controller.onAdFailed(5012);           // already failed: no second callback
        assertEquals(1, errors.size());
    }

    @Test
    public void secondLoadIsRefused() {
        SplashAdController controller = new SplashAdController();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        controller.setAdData(ad("https://example.invalid/a.png"));

        // After loadAd the loaded state makes the following loadAndShow a refused second load, so
        // nothing is added to the container.
        controller.loadAd();
        controller.loadAndShow(container);

        assertEquals(0, container.getChildCount());
    }

    @Test
    public void sessionWithoutAdDataFailsAsLoadFailure() {
        SplashAdController controller = new SplashAdController();
        List<AdEvent> errors = errors(controller);
        int before = ReportConfig.getInstance().getCount(String.valueOf(AdReporter.EVENT_LOAD_FAILURE));

        // With no setAdData, the load fails with AdLoadTask.ERROR_NO_AD, counted as one load
        // failure. The status checker ends in STATUS_FAILED, so isReady is false.
        controller.loadAd();

        assertEquals(1, errors.size());
        assertEquals(AdLoadTask.ERROR_NO_AD, errors.get(0).getCode());
        assertEquals(before + 1, ReportConfig.getInstance().getCount(String.valueOf(AdReporter.EVENT_LOAD_FAILURE)));
        assertFalse(controller.isReady());
        assertEquals(AdStatusChecker.STATUS_FAILED, controller.statusChecker.getStatus());
    }

    @Test
    public void expiredAdIsNotShown() {
        SplashAdController controller = new SplashAdController();
        List<AdEvent> errors = errors(controller);
        controller.setAdData(ad("https://example.invalid/a.png"));
        controller.loadAd();
        // Backdating loadTime to one millisecond past TimeUtils.VALID_MILLIS makes the ad expired.
        // isValid turns false, and showAd reports code 5012 instead of adding a view.
        controller.session.loadTime = System.currentTimeMillis() - app.image.decode.TimeUtils.VALID_MILLIS - 1;
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

        assertFalse(controller.isValid());
        controller.showAd(container);

        assertEquals(0, container.getChildCount());
        assertEquals(1, errors.size());
        assertEquals(5012, errors.get(0).getCode());
    }
}
