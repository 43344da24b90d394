/*
 * Posts a hide task on the main looper that releases session.adView once session.duration
 * milliseconds have passed. start schedules the task and release cancels it, so release must be
 * called when the session ends early.
 */
package app.ad.splash;

import android.os.Handler;
import android.os.Looper;

import app.sdk.ads.core.ad.runtime.AdSdkHolder;

/**
 * Keeps the shown ad on screen for the session's duration (milliseconds), then takes it down.
 */
public class AdRenderer {
    private final AdSession session;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            AdSdkHolder.getInstance().releaseView(session.adView);
        }
    };

    public AdRenderer(AdSession session) {
        this.session = session;
    }

    public void start() {
        // A duration of zero or less posts nothing, so this class never takes that ad down.
        if (session.duration > 0) {
            handler.postDelayed(hide, session.duration);
        }
    }

    public void release() {
        handler.removeCallbacks(hide);
    }
}
