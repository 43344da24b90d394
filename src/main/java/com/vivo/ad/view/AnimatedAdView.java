/*
 * Each time the view is attached, starts an endless scale pulse unless stopAnimation() ran
 * earlier. Nothing resets the stopped flag, so a stopped view stays still when reattached.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/** An ad icon that pulses gently while it is on screen, until its animation is stopped. */
public class AnimatedAdView extends ImageView {

    private boolean stopped;

    public AnimatedAdView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!stopped) {
            // Grows from 1.0 to 1.1 about its centre over 600 ms, then reverses, repeating
            // forever.
            ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            startAnimation(pulse);
        }
    }

    public void stopAnimation() {
        stopped = true;
        clearAnimation();
    }
}
