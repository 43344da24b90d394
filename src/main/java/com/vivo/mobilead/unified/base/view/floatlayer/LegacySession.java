/*
 * Runs one float layer for its lifetime. getFloatLayout builds the view once and starts a
 * main-thread countdown to the layer's end time. setPaused freezes and restarts that countdown on
 * uptime, and release cancels it and detaches the view. Each gesture on the layer starts a
 * speed-up on press and ends it on release or cancel; the release is then classed as a tap,
 * reported as an ad click, or a swipe, whose angle, distance and speed are stored and passed on.
 * When the countdown runs out, the speed-up listener hears onFinished.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.FloatLayerInfo;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;

import java.io.File;

/**
 * Shows one float layer over a video ad: its cached picture until the layer's end time. Holding a
 * finger on it speeds the ad up; a tap is an ad click; a swipe is an interaction, measured as angle,
 * distance and speed. In display mode 0 the layer only takes taps. The layer looks the same for
 * every ad and orientation.
 */
public class LegacySession implements View.OnTouchListener {

    /**
     * A release within 20 raw pixels of the press on both axes counts as a tap, e.g. dx 15 and dy
     * -10; dx 25 makes it a swipe.
     */
    private static final int TAP_SLOP = 20;

    private final Context context;
    private final AdClickListener clickListener;
    private final FloatLayerInfo info;
    private final InteractionListener interactionListener;
    /**
     * Bound to the main looper, so finishTask always runs on the main thread whatever thread
     * starts the clock.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The speed-up listener is read when the task runs, so one set after the layer was built still
     * hears onFinished; with none set the end passes silently.
     */
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (speedupListener != null) {
                speedupListener.onFinished();
            }
        }
    };
    private FloatLayerSpeedupListener speedupListener;
    private RelativeLayout floatLayout;
    /**
     * Any value other than 0 turns on speed-up and swipe handling; 0 leaves taps only.
     */
    private int displayMode = 1;
    /**
     * Time still to run before finishTask fires; it shrinks on each pause by the time run since
     * resumedAt.
     */
    private long remainingMillis;
    /**
     * Uptime at the last start of the clock, the base for the time subtracted on pause.
     */
    private long resumedAt;
    private boolean paused;
    private float downX;
    private float downY;
    private long downTime;
    /**
     * The last swipe's measures; they stay 0 until a swipe and keep their values until the next
     * one.
     */
    private double angle;
    private double distance;
    private double speed;

    public LegacySession(Context context, AdItem adItem, int orientation, AdClickListener clickListener,
            FloatLayerInfo info, InteractionListener interactionListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.info = info;
        this.interactionListener = interactionListener;
    }

    public void setSpeedupListener(FloatLayerSpeedupListener listener) {
        this.speedupListener = listener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The layer, showing from now until its end time: its cached picture, or a plain panel when the
     * cached file is no picture.
     */
    public RelativeLayout getFloatLayout() {
        // The view is built once; later calls return it without restarting the clock, and only
        // after release does a call build a new one and start a new countdown.
        if (floatLayout != null) {
            return floatLayout;
        }
        String path = PageCache.getInstance().getSecondCachePath(context, info.getId());
        // A null path or one that is no file skips decoding; decodeFile yields null for a file it
        // can't read as a picture, which also leads to the plain panel.
        Bitmap picture = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        floatLayout = new RelativeLayout(context);
        ImageView imageView = new ImageView(context);
        if (picture != null) {
            imageView.setImageBitmap(picture);
        } else {
            imageView.setBackgroundColor(Color.argb(200, 255, 170, 0));
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        floatLayout.addView(imageView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        floatLayout.setOnTouchListener(this);
        // The end time is compared with wall-clock time, e.g. an end 5000 ms ahead gives 5000 ms;
        // an end already past gives 0, so finishTask runs on the next pass of the main loop.
        remainingMillis = Math.max(0, info.getEndTime() - System.currentTimeMillis());
        resume();
        return floatLayout;
    }

    /** Stops and restarts the layer's clock. */
    public void setPaused(boolean paused) {
        // Repeated calls with the same state would subtract elapsed time twice or post the task
        // twice, and before the view exists there is no clock to stop.
        if (this.paused == paused || floatLayout == null) {
            return;
        }
        this.paused = paused;
        if (paused) {
            handler.removeCallbacks(finishTask);
            // Uptime ignores changes to the wall clock: with 5000 ms left, resumed at 10000 and
            // paused at 12000, 3000 ms remain.
            remainingMillis = Math.max(0, remainingMillis - (SystemClock.uptimeMillis() - resumedAt));
        } else {
            resume();
        }
    }

    private void resume() {
        // The start time must be taken with the post so the next pause subtracts only the time
        // this run lasted.
        resumedAt = SystemClock.uptimeMillis();
        handler.postDelayed(finishTask, remainingMillis);
    }

    public void release() {
        // Removing the pending task keeps onFinished from arriving after the layer is gone;
        // clearing floatLayout turns later setPaused calls into no-ops.
        handler.removeCallbacks(finishTask);
        if (floatLayout != null && floatLayout.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) floatLayout.getParent()).removeView(floatLayout);
        }
        floatLayout = null;
    }

    public double getAngle() {
        return angle;
    }

    public double getDistance() {
        return distance;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every branch returns true, so the layer takes the whole gesture and gets its UP or
        // CANCEL.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the measured movement independent of where the view
                // sits.
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                if (displayMode != 0 && speedupListener != null) {
                    speedupListener.onSpeedupStart(view);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The speed-up ends on every release, before the gesture is classed.
                if (displayMode != 0 && speedupListener != null) {
                    speedupListener.onSpeedupEnd(view);
                }
                if (Math.abs(dx) <= TAP_SLOP && Math.abs(dy) <= TAP_SLOP) {
                    if (clickListener != null) {
                        // The click config carries both the screen and the view-local position of
                        // the release.
                        AdConfig config = AdConfig.create((int) event.getRawX(), (int) event.getRawY(),
                                (int) event.getX(), (int) event.getY(), false, ApiConfig.ClickArea.DEFAULT)
                                .fillFromView(view);
                        clickListener.onAdClick(view, config);
                    }
                } else if (displayMode != 0) {
                    // dy is negated because screen y grows downward, so right is 0°, up 90°, left
                    // 180° and down -90°; e.g. dx 0 and dy -100 give 90.
                    angle = Math.toDegrees(Math.atan2(-dy, dx));
                    distance = Math.hypot(dx, dy);
                    // A floor of 1 ms keeps an instant swipe from dividing by zero; e.g. 300 px in
                    // 150 ms gives 2000 px/s.
                    long millis = Math.max(1, event.getEventTime() - downTime);
                    speed = distance * 1000.0 / millis;
                    if (interactionListener != null) {
                        interactionListener.onInteraction(angle, distance, speed);
                    }
                }
                return true;
            // A cancelled gesture ends the speed-up but is neither a click nor a swipe.
            case MotionEvent.ACTION_CANCEL:
                if (displayMode != 0 && speedupListener != null) {
                    speedupListener.onSpeedupEnd(view);
                }
                return true;
            default:
                return true;
        }
    }
}
