package com.vivo.mobilead.unified.base.view.animation;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that plays an entrance animation around the ad material: it starts once the frame is on
 * screen (when animation is enabled) and is cancelled when the frame leaves it.
 */
public abstract class Session extends FrameLayout {

    protected Animator.AnimatorListener animatorListener;
    private boolean animationEnable = true;

    public Session(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Session(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startAnimators();

    public abstract void cancelAnimators();

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);

    public void setAnimationEnable(boolean enabled) {
        this.animationEnable = enabled;
    }

    /** Adds the material view to the frame. */
    public void addItemView(View view) {
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnable) {
            startAnimators();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimators();
        super.onDetachedFromWindow();
    }
}
