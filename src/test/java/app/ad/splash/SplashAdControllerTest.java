package app.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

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
        controller.setAdCallback(errors::add);
        return errors;
    }

    @Test
    public void loadedAdShowsOnceForItsDurationThenLeaves() {
        SplashAdController controller = new SplashAdController();
        List<AdEvent> errors = errors(controller);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        controller.setAdData(ad("https://example.invalid/a.png"));
        controller.setDuration(3000);

        controller.showAd(container);          // not loaded yet: refused
        assertEquals(0, container.getChildCount());
        controller.startAdSession();
        assertTrue(controller.isValid());
        assertTrue(controller.isReady());
        assertEquals(7, controller.getAdPriority());

        controller.showAd(null);               // no container: ignored, the show is still possible
        controller.showAd(container);
        assertEquals(1, container.getChildCount());
        assertSame(container.getChildAt(0), controller.session.adView);
        controller.showAd(container);          // a second show is refused
        assertEquals(1, container.getChildCount());

        ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, container.getChildCount());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void showInTheWrongModeFailsOnceAndReleases() {
        SplashAdController controller = new SplashAdController();
        List<AdEvent> errors = errors(controller);
        controller.setAdData(ad("https://example.invalid/a.png"));
        controller.startAdSession();
        int failuresBefore = ReportConfig.getInstance().getCount(String.valueOf(AdReporter.EVENT_SHOW_FAILURE));

        // loaded with showAd in mind (not preloaded), shown as a preloaded ad
        controller.showPreloadedAd(new FrameLayout(RuntimeEnvironment.getApplication()));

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
    public void sessionWithoutAdDataFailsAsLoadFailure() {
        SplashAdController controller = new SplashAdController();
        List<AdEvent> errors = errors(controller);
        int before = ReportConfig.getInstance().getCount(String.valueOf(AdReporter.EVENT_LOAD_FAILURE));

        controller.startAdSession();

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
        controller.startAdSession();
        controller.session.loadTime = System.currentTimeMillis() - app.image.decode.TimeUtils.VALID_MILLIS - 1;
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

        assertFalse(controller.isValid());
        controller.showAd(container);

        assertEquals(0, container.getChildCount());
        assertEquals(1, errors.size());
        assertEquals(5012, errors.get(0).getCode());
    }
}
