/*
 * Builds GameSdkManager, VivoSdk, WebActivity and TextActivity and checks the state their Java
 * code sets up, until a call reaches a native method whose library is not loaded in the test JVM.
 * There UnsatisfiedLinkError is expected.
 */
package com.glue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.DialogConfig;
import app.cache.GameSdkManager;
import com.braratra.WebActivity;
import com.demo.text.TextActivity;
import com.game.sdk.vivo.VivoSdk;

/**
 * The game SDK glue and the two manifest screens: their Java parts run, then each stops at its
 * first packer-held step.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSdkJobsTest {

    @Test
    public void gameSdkManagerStartsWithAHiddenPresetAndForwardsEventsToThePacker() {
        GameSdkManager manager = new GameSdkManager();
        // Only the shape of the preset is checked: "#" followed by six decimal digits.
        assertTrue(GameSdkManager.getPresetText(manager).matches("#\\d{6}"));
        // Both routes, through the returned callback and through forwardEvent, reach a native
        // method with the DialogConfig.
        assertThrows(UnsatisfiedLinkError.class, () -> GameSdkManager.getEventCallback(manager).OOoO0o(new DialogConfig()));
        assertThrows(UnsatisfiedLinkError.class, () -> GameSdkManager.forwardEvent(manager, new DialogConfig()));
    }

    @Test
    public void vivoSdkIsBuiltUnsignedAndItsPayDialogStopsAtTheConfigLookup() {
        VivoSdk sdk = new VivoSdk();
        // A new VivoSdk starts logged out as Boolean.FALSE, not null, and already has a pay status
        // holder. Building the inner PayDialogHelper reaches native code in its constructor.
        assertEquals(Boolean.FALSE, sdk.loginState);
        assertNotNull(VivoSdk.getPayStatusHolder(sdk));
        assertThrows(UnsatisfiedLinkError.class, () -> sdk.new PayDialogHelper());
        // Stops the SDK's scheduler threads so they don't outlive the test.
        sdk.scheduler.shutdownNow();
    }

    @Test
    public void manifestScreensStopAtTheirPackerHeldOnCreate() {
        // create() is enough to reach onCreate, where both activities stop.
        assertThrows(UnsatisfiedLinkError.class, () -> Robolectric.buildActivity(WebActivity.class).create());
        assertThrows(UnsatisfiedLinkError.class, () -> Robolectric.buildActivity(TextActivity.class).create());
        // get() without create() gives an activity instance with no lifecycle run, only to build
        // the inner DownloadHandler.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).get();
        WebActivity.DownloadHandler handler = web.new DownloadHandler(RuntimeEnvironment.getApplication());
        assertThrows(UnsatisfiedLinkError.class, () -> WebActivity.DownloadHandler.startDownload(handler, "app.apk"));
    }
}
