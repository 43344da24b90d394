/*
 * Checks how the app's glue classes connect views, parameters and keys before any native call.
 * AdViewHolder finds five views in its item, BannerAdView keeps the slot object it was given, and
 * SecureBridge builds its cipher from AppConfig.secretKey. The other checks expect
 * UnsatisfiedLinkError: the adapter, AdLifecycleManager, the countdown view and its ticker, and
 * GameBridge reach a native method whose library is not loaded.
 */
package com.glue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import ad.banner.core.BannerAdView;
import ad.sdk.agent.AdEventCallback;
import app.ads.lifecycle.AdLifecycleManager;
import app.fenmenix.adapter.AdViewHolder;
import app.fenmenix.adapter.FenmeNixAdapter;
import app.nativeutil.AppConfig;
import app.security.bridge.SecureBridge;
import com.game.bridge.GameBridge;
import com.ixletro.CountdownView;
import com.ixletro.CountdownView$Ticker;
import com.xd.jjgtb.vivo.R;

/**
 * The glue's Java bodies as the program joins them; where one reaches a method whose body is in
 * the packer's library, the job stops there (UnsatisfiedLinkError).
 */
@RunWith(RobolectricTestRunner.class)
public class GlueJobsTest {
    /**
     * The Robolectric application, shared as the context for every view built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void floatAdHolderFindsTheFiveFieldsOfItsItem() {
        // Passing a parent gives the root layout params, and attachToRoot false returns the row
        // root itself.
        View item = LayoutInflater.from(context).inflate(R.layout.float_ad_item, new FrameLayout(context), false);
        AdViewHolder holder = new AdViewHolder(item);
        // assertSame shows the holder keeps the exact views that findViewById returns, one per
        // field.
        assertSame(item.findViewById(R.id.float_ad_item_pos), holder.posView);
        assertSame(item.findViewById(R.id.float_ad_item_sid), holder.sidView);
        assertSame(item.findViewById(R.id.float_ad_item_statue), holder.statueView);
        assertSame(item.findViewById(R.id.float_ad_item_time), holder.timeView);
        assertSame(item.findViewById(R.id.float_ad_item_type), holder.typeView);
        // The adapter's onCreateViewHolder reaches native code before it can return a holder.
        assertThrows(UnsatisfiedLinkError.class,
                () -> new FenmeNixAdapter().onCreateViewHolder(new FrameLayout(context), 0));
    }

    @Test
    public void bannerAdHandsItsSlotParametersToTheAdViews() {
        AdEventCallback slot = new AdEventCallback();
        BannerAdView ad = new BannerAdView(context, slot);
        // The banner returns the very slot object and context passed to its constructor.
        assertSame(slot, ad.getADParam());
        assertSame(context, ad.getContext());
    }

    @Test
    public void secureBridgeBuildsItsCipherFromTheAppKey() {
        // secretKey is static, so the value set here stays for later tests in the same JVM.
        AppConfig.secretKey = "k-123";
        assertEquals("k-123", new SecureBridge().cipher.key);
    }

    @Test
    public void adLifecycleManagerReachesTheAppThenStopsAtThePacker() {
        // Without the application it would fail on a null; with it, it registers and goes on to
        // its first packer-held step.
        assertNotNull(context.getApplicationContext());
        // The constructor registers with the application, so the test first checks the context has
        // one.
        assertThrows(UnsatisfiedLinkError.class, AdLifecycleManager::new);
    }

    @Test
    public void countdownReadsItsAttributesThenStopsAtThePacker() {
        assertThrows(UnsatisfiedLinkError.class,
                () -> new CountdownView(context, Robolectric.buildAttributeSet().build()));
    }

    @Test
    public void countdownTickerTicksIntoThePacker() {
        // A ticker with no view, a 1000 ms total and a 100 ms step. start() only posts to the main
        // looper, so the native call happens inside idleFor, once 200 ms pass the first step.
        CountdownView$Ticker ticker = new CountdownView$Ticker(null, 1000, 100);
        ticker.start();
        assertThrows(UnsatisfiedLinkError.class,
                () -> Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)));
    }

    @Test
    public void gameBridgeHandsThePayAgentAndResultsToThePacker() {
        // listeners is ready statically. Setting the pay agent and reporting a pay result both
        // reach native code.
        assertNotNull(GameBridge.listeners);
        assertThrows(UnsatisfiedLinkError.class, () -> GameBridge.setPayAgent(null));
        assertThrows(UnsatisfiedLinkError.class, () -> GameBridge.notifyPayResult(null));
    }
}
