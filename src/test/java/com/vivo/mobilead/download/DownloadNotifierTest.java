/*
 * Tests the download progress notification. By default the notifier finds no notification service
 * under the name it requests, so nothing is shown. With a ContextWrapper that maps that name to
 * the real NotificationManager, notification 11 shows the progress of the session that first
 * updated it and ignores other sessions until the owner cancels. setUp initialises AdManager with
 * the application and keeps the shadow notification manager that the assertions read.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContextWrapper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.o0ooO0o0_2;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.getInstance().init(app);
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    /**
     * adId and download URL are both the url, so each url gives a distinct ad and session.
     */
    private static Session sessionFor(String url) throws Exception {
        JSONObject info = new JSONObject().put("packageName", "com.example.game").put("title", "Game")
                .put("downloadUrl", url).put("size", 1);
        return new Session(new AdItem(new JSONObject().put("adId", url).put("appInfo", info)));
    }

    @Test
    public void aSessionsProgressFindsNoNotificationServiceUnderItsProtectedName() throws Exception {
        DownloadUtils.initDownloader(app);
        sessionFor("http://127.0.0.1:1/a.apk").updateProgress(20, 100);
        // Initialised with the plain application, the notifier gets no service under its name, so
        // a progress update posts nothing.
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    /** With the service found under the name the notifier asks for, only the owning download shows. */
    @Test
    public void theDownloadOwningTheNotificationUpdatesItUntilCancelled() throws Exception {
        // The wrapper returns the real manager only for this name; every other service comes from
        // super.
        final String name = o0ooO0o0_2.OOoO0o(new byte[]{}, 75);
        DownloadNotifier notifier = DownloadNotifier.getInstance();
        notifier.init(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String service) {
                return name.equals(service) ? app.getSystemService(NotificationManager.class)
                        : super.getSystemService(service);
            }
        });
        try {
            Session first = sessionFor("http://127.0.0.1:1/first.apk");
            Session second = sessionFor("http://127.0.0.1:1/second.apk");
            first.updateProgress(50, 100);
            // The second session's 80% must not replace the first session's 50%.
            second.updateProgress(80, 100);
            Notification shown = notifications.getNotification(11);
            assertEquals(50, shown.extras.getInt(Notification.EXTRA_PROGRESS));
            assertEquals(100, shown.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
            // Showing progress creates exactly one notification channel.
            assertEquals(1, notifications.getNotificationChannels().size());

            first.cancelDownload();
            // Cancelling the owning download removes notification 11 and frees it.
            assertNull(notifications.getNotification(11));
            second.updateProgress(80, 100);
            // Once the first session has cancelled, the second session's progress is shown.
            assertEquals(80, notifications.getNotification(11).extras.getInt(Notification.EXTRA_PROGRESS));
        } finally {
            // The singleton is reset to the plain application so that later tests do not inherit
            // the wrapper.
            notifier.cancel();
            notifier.init(app);
        }
    }
}
