/*
 * Robolectric tests that build each banner view, listener and posted task with null or placeholder
 * collaborators. Each is driven through its normal Android entry point: a click, a touch, a layout
 * pass, a looper run or a download callback. Every case goes through stopsAt, which expects an
 * UnsatisfiedLinkError naming the method reached. So a pass shows that control got exactly as far
 * as that native method.
 */
package ads.view.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import ad.banner.core.Logger2;
import ad.sdk.agent.AdEventCallback;
import app.download.cache.DownloadCache;

/**
 * The banner views and their listeners as the program joins them; each job stops where it reaches
 * a method whose body is in the packer's library (UnsatisfiedLinkError naming that method).
 */
@RunWith(RobolectricTestRunner.class)
public class BannerViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void stopsAt(String method, ThrowingRunnable job) {
        // The message check matters: an UnsatisfiedLinkError from any other method fails the
        // assertion, so each case pins the exact method reached.
        UnsatisfiedLinkError e = assertThrows(UnsatisfiedLinkError.class, job);
        assertTrue(e.getMessage(), e.getMessage().contains(method));
    }

    @Test
    public void eachViewBuiltOnAnAdStopsAtItsOwnInitView() {
        // One shared core ad object feeds all six constructors, and each constructor is expected
        // to stop in its own class's initView.
        ad.banner.core.BannerAdView ad = new ad.banner.core.BannerAdView(context, new AdEventCallback());
        stopsAt("BannerAdView.initView()", () -> new BannerAdView(context, ad));
        stopsAt("ButtonAdView.initView()", () -> new ButtonAdView(context, ad));
        stopsAt("ImageAdView.initView()", () -> new ImageAdView(context, ad));
        stopsAt("OnboardView.initView()", () -> new OnboardView(context, ad));
        stopsAt("GuidePageView.initView()", () -> new GuidePageView(context, ad));
        stopsAt("IntroPageView.initView()", () -> new IntroPageView(context, ad));
        // Without the ad's slot parameters there is no initView: the template asks isAdReady.
        stopsAt("ImageAdView.isAdReady()", () -> new ImageAdView(context, null));
    }

    @Test
    public void clickListenersHandTheTapToThePacker() {
        // PrivacyClickListener is the only one given a real collaborator, an ImageTracker; the
        // others get null.
        View.OnClickListener[] listeners = {
                new ClickListener(null), new DefaultClickListener(null), new HostClickListener(null),
                new ItemClickListener(null), new NextClickListener(null), new OnboardClickListener(null),
                new PageClickListener(null), new ParentClickListener(null), new PrimaryClickListener(null),
                new PrivacyClickListener(new ImageTracker()), new QuaternaryClickListener(null),
                new SecondaryClickListener(null), new SkipClickListener(null), new TertiaryClickListener(null),
                new BannerAdView.ViewClickListener(null), new BannerAdView.BannerClickListener(null),
                new ButtonAdView.ButtonClickListener(null)};
        for (View.OnClickListener listener : listeners) {
            // A fresh View per listener means only one listener is attached. performClick calls
            // onClick synchronously, so the error surfaces inside stopsAt.
            View view = new View(context);
            view.setOnClickListener(listener);
            stopsAt(listener.getClass().getName() + ".onClick", view::performClick);
        }
    }

    @Test
    public void touchListenersHandTheEventToThePacker() {
        View.OnTouchListener[] listeners = {new TouchListener(null), new OnboardTouchListener(null)};
        for (View.OnTouchListener listener : listeners) {
            View view = new View(context);
            view.setOnTouchListener(listener);
            long now = SystemClock.uptimeMillis();
            // A single ACTION_DOWN at (1,1) is enough: dispatchTouchEvent gives the event to the
            // attached OnTouchListener first, and that call is where the error arises.
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
            stopsAt(listener.getClass().getName() + ".onTouch", () -> view.dispatchTouchEvent(down));
        }
    }

    @Test
    public void postedTasksRunIntoThePacker() {
        RelativeLayout layout = new RelativeLayout(context);
        LayoutAttachTask attach = new LayoutAttachTask(null, layout);
        // LayoutAttachTask is the only task given a real object, and it must keep that exact
        // layout in its public field.
        assertSame(layout, attach.layout);
        Runnable[] tasks = {new DelayedShowTask(null), new OnboardRefreshTask(null), new StartShowTask(null), attach};
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable task : tasks) {
            // Posting only queues the task; the error is expected from idle(), which runs it.
            // Posting one task per round ties each error to its own task.
            handler.post(task);
            stopsAt(task.getClass().getName() + ".run", () -> Shadows.shadowOf(Looper.getMainLooper()).idle());
        }
    }

    @Test
    public void layoutListenersKeepTheirSizesInConstructorOrderAndReachThePackerOnLayout() {
        LayoutListener a = new LayoutListener(null, 1, 2, 3, 4, 0.5f, 1.5f, 7, 8);
        SizeLayoutListener b = new SizeLayoutListener(null, 1, 2, 3, 4, 0.5f, 1.5f, 7, 8);
        // Both listener types take the same eight constructor values. The expected string checks
        // them in argument order, followed by two counters that start at 0.
        assertEquals("1 2 3 4 0.5 1.5 7 8 0 0", a.targetWidth + " " + a.targetHeight + " " + a.paddingLeft + " "
                + a.paddingTop + " " + a.startScale + " " + a.endScale + " " + a.maxWidth + " " + a.maxHeight
                + " " + a.stableFrames + " " + a.layoutCount);
        assertEquals("1 2 3 4 0.5 1.5 7 8 0 0", b.targetWidth + " " + b.targetHeight + " " + b.paddingLeft + " "
                + b.paddingTop + " " + b.startScale + " " + b.endScale + " " + b.maxWidth + " " + b.maxHeight
                + " " + b.stableFrames + " " + b.layoutCount);
        FrameLayout view = new FrameLayout(context);
        view.getViewTreeObserver().addOnGlobalLayoutListener(a);
        stopsAt("LayoutListener.onGlobalLayout", () -> view.getViewTreeObserver().dispatchOnGlobalLayout());
        // Each listener is removed before the next is added, so a dispatch reaches only one
        // listener and the message names the right class.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(a);
        view.getViewTreeObserver().addOnGlobalLayoutListener(b);
        stopsAt("SizeLayoutListener.onGlobalLayout", () -> view.getViewTreeObserver().dispatchOnGlobalLayout());
        view.getViewTreeObserver().removeOnGlobalLayoutListener(b);
        view.getViewTreeObserver().addOnPreDrawListener(new OnboardPreDrawListener(null, null));
        stopsAt("OnboardPreDrawListener.onPreDraw", () -> view.getViewTreeObserver().dispatchOnPreDraw());
    }

    @Test
    public void imageDownloadListenersTakeTheDownloadCacheCallsIntoThePacker() {
        ImageView image = new ImageView(context);
        DownloadCache.DownloadListener2[] listeners = {
                new ImageLoadCallback(null, image), new AdImageLoadCallback(null, null, image),
                new ImageLoadListener(null, null, image),
                new BannerAdView.ImageLoadListener(null, new FrameLayout(context), image),
                new ImageAdView.ImageAdLoadListener(null, null, image)};
        for (DownloadCache.DownloadListener2 listener : listeners) {
            String name = listener.getClass().getName();
            // Each download listener is called through both DownloadListener2 methods, and each
            // call must end in the listener's own method of the same name.
            stopsAt(name + ".OOoO0o", () -> listener.OOoO0o("path", "url"));
            stopsAt(name + ".o0ooO0o0", () -> listener.o0ooO0o0("url", null));
        }
        Logger2.AdDownloadCallback download = new BannerAdView.AppDownloadListener(null, null);
        // Here only the simple class name is matched, which contains also accepts; the progress
        // value passed is 50.
        stopsAt("AppDownloadListener.downloadActive", () -> download.downloadActive(50));
    }
}
