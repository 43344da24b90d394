/*
 * Checks that a connectivity broadcast makes AdRequestManager act on a reported failure at once.
 * The test releases NetworkUtil, reports an exception with true as the second argument, and clears
 * the log. It then sends CONNECTIVITY_ACTION and idles the main looper so the receiver runs.
 * Finally it polls for up to five seconds for any AdRequestManager log line.
 */
package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.util.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void networkBackRunsTheWaitingRetriesAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(app);
        NetworkUtil.release();
        AdRequestManager.getInstance().reportException(new RuntimeException("offline"), true, "app", "pos", "src");
        // The log is cleared after the report, so only lines written after the broadcast count.
        ShadowLog.clear();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        long deadline = System.currentTimeMillis() + 5000;
        // The log line may appear after the looper idle has returned, so the test polls in 20 ms
        // steps until the line shows up or 5000 ms pass.
        while (ShadowLog.getLogsForTag("AdRequestManager").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue("the retry waits a minute unless the network comes back",
                !ShadowLog.getLogsForTag("AdRequestManager").isEmpty());
    }
}
