/*
 * Chains the guide's slides: when one slide's animation ends, the listener asks the owning layout
 * for the next one.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Starts the guide's next slide when one slide ends. */
public class SlideAnimationListener extends AnimatorListenerAdapter {

    private final SlideAnimationRunnable slide;

    public SlideAnimationListener(SlideAnimationRunnable slide) {
        this.slide = slide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // scheduleNext posts nothing once the layout has left the window, so the chain stops
        // there.
        slide.parent.owner.scheduleNext();
    }
}
