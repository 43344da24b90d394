package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Shows the user to swipe up: while the layout is on screen, its guide mark slides up again and
 * again, with a pause between the slides.
 */
public class SlideGuideLayout extends FrameLayout {

    /** The pause before each slide, in milliseconds. */
    static final long PAUSE = 600L;

    /** Starts one slide of the guide mark in its owner. */
    public static class GuideTask extends SafeRunnable {

        public final Context context;
        public final SlideGuideLayout owner;

        public GuideTask(Context context, SlideGuideLayout owner) {
            this.context = context;
            this.owner = owner;
        }

        @Override
        public void safelyRun() {
            if (owner.running) {
                new SlideAnimationRunnable(this).run();
            }
        }
    }

    private final SlideGuideView guideView;
    private final GuideTask task;
    private boolean running;

    public SlideGuideLayout(Context context) {
        super(context);
        guideView = new SlideGuideView(context);
        int size = DensityUtils.dip2px(context, 40);
        addView(guideView, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        task = new GuideTask(context, this);
    }

    public static SlideGuideView getGuideView(SlideGuideLayout layout) {
        return layout.guideView;
    }

    /** Schedules the next slide once the last one has ended. */
    void scheduleNext() {
        if (running) {
            postDelayed(task, PAUSE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        post(task);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }
}
