/*
 * Robolectric tests of BroadcastHelper and ActionBroadcastManager, which register a broadcast
 * receiver for an ad and pass matching messages on to an ActionListener. Each test registers the
 * ad built in setUp, whose interactionId click-1 is the id that messages must carry, and tearDown
 * unregisters it so that no receiver outlives a test. The listener appends code and message to the
 * shared heard list, and the receivers helper finds registered receivers by the action in their
 * filter. The tests cover the two action names, duplicate registration, ids of other ads, and
 * messages held while the app is in the background.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.OOoO0o;

@RunWith(RobolectricTestRunner.class)
public class ActionBroadcastManagerTest {
    /** The action the manager registers for, and the one its receiver checks (another index). */
    private static final String REGISTERED = OOoO0o.OOoO0o(new byte[]{}, 194);
    private static final String CHECKED = OOoO0o.OOoO0o(new byte[]{}, 199);

    private final List<String> heard = new ArrayList<>();
    /**
     * Each message becomes code:message; in these tests the message text is the id that was sent,
     * as the expected 1:click-1 shows.
     */
    private final ActionListener listener = m -> heard.add(m.getCode() + ":" + m.getMessage());
    private Application app;
    private AdItem ad;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The manager is initialised with the application before any ad is registered.
        AdManager.getInstance().init(app);
        ad = new AdItem(new JSONObject().put("adId", "ad1").put("interactionId", "click-1"));
    }

    @After
    public void tearDown() {
        // Runs after every test, including the one that has already unregistered, so unregister is
        // called a second time there without failing the test.
        BroadcastHelper.unregister(ad);
    }

    /**
     * Builds a broadcast with the given action, an int code extra and a string id extra, under the
     * extra names returned by the two decode calls.
     */
    private static Intent message(String action, int code, String id) {
        return new Intent(action).putExtra(OOoO0o.OOoO0o(new byte[]{}, 9), code)
                .putExtra(OOoO0o.OOoO0o(new byte[]{}, 64), id);
    }

    /**
     * Only receivers whose filter has the REGISTERED action are counted, so receivers registered
     * by other code are ignored.
     */
    private List<BroadcastReceiver> receivers() {
        List<BroadcastReceiver> found = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(REGISTERED)) {
                found.add(w.getBroadcastReceiver());
            }
        }
        return found;
    }

    @Test
    public void anAdsBroadcastReachesTheReceiverButNotItsListenerUnderTheOtherAction() {
        BroadcastHelper.register(ad, listener);
        // The broadcast is sent under REGISTERED and a receiver matches it, yet nothing is heard,
        // because the receiver acts only on CHECKED.
        app.sendBroadcast(message(REGISTERED, 3, "click-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(REGISTERED)));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void messagesReachTheAdsListenerOnceAndWaitWhileTheAppIsInTheBackground() {
        BroadcastHelper.register(ad, listener);
        // Registering the same ad and listener twice still leaves a single receiver.
        BroadcastHelper.register(ad, listener);
        assertEquals(1, receivers().size());
        BroadcastReceiver receiver = receivers().get(0);

        // onReceive is called directly under CHECKED; the message for another-ad is dropped
        // because its id does not match click-1.
        receiver.onReceive(app, message(CHECKED, 1, "click-1"));
        receiver.onReceive(app, message(CHECKED, 1, "another-ad"));
        assertEquals(List.of("1:click-1"), heard);

        // in the background the last message waits, and comes back with the codes before it
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // After pause, the code 3 message is held back, so heard still has one entry.
        controller.pause();
        receiver.onReceive(app, message(CHECKED, 3, "click-1"));
        assertEquals(1, heard.size());
        controller.resume();
        // On resume the held message is delivered with the codes before it, 1, 2 and 3 for
        // click-1, after the first 1:click-1 heard earlier.
        assertEquals(List.of("1:click-1", "1:click-1", "2:click-1", "3:click-1"), heard);
        // The activity is taken through the rest of its lifecycle so it does not stay alive into
        // the next test.
        controller.pause().stop().destroy();

        // Unregistering removes the receiver and the listener registered for click-1.
        BroadcastHelper.unregister(ad);
        assertTrue(receivers().isEmpty());
        assertFalse(ActionBroadcastManager.getInstance().hasListener("click-1", listener));
    }
}
