/*
 * Slides the guide view of the owning SlideGuideLayout by animating one of its float properties
 * over 1200 ms. The end value is always -80 dp; in landscape the animation starts at 0, and in
 * portrait it starts at +51 dp. Animation events go to a SlideAnimationListener that holds this
 * runnable.
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.animation.ObjectAnimator;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class SlideAnimationRunnable extends SafeRunnable {
    public final SlideGuideLayout.GuideTask parent;

    public SlideAnimationRunnable(SlideGuideLayout.GuideTask parent) {
        this.parent = parent;
    }

    @Override
    public void safelyRun() {
        // For example, at density 3, portrait runs from 153 px to -240 px and landscape from 0 to
        // -240 px.
        float endValue = -DensityUtils.dip2px(parent.context, 80.0f);
        ObjectAnimator animator;
        // The orientation is read at run time, so the same task adapts if the screen has rotated
        // since it was posted.
        if (ViewLocationUtil.isLandscape(parent.context)) {
            SlideGuideView guideView = SlideGuideLayout.getGuideView(parent.owner);
            float[] values = new float[2];
            values[0] = 0.0f;
            values[1] = endValue;
            animator = ObjectAnimator.ofFloat(guideView, StringDecoder.decode(new byte[]{}, 53), values);
        } else {
            float startValue = DensityUtils.dip2px(parent.context, 51.0f);
            SlideGuideView guideView = SlideGuideLayout.getGuideView(parent.owner);
            float[] values = new float[2];
            values[0] = startValue;
            values[1] = endValue;
            animator = ObjectAnimator.ofFloat(guideView, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 231), values);
        }
        // The listener is attached before start so that it receives the start event too.
        animator.addListener(new SlideAnimationListener(this));
        animator.setDuration(1200L);
        animator.start();
    }
}
