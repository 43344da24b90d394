/*
 * Reveals its content as a horizontal band that grows from the vertical center to the full height.
 * The progress value, from 0 to 1, sets a clip rectangle in draw, and setProgress redraws the view
 * on every change. startAnimators animates progress from its current value up to 1, and each
 * animation frame goes through setProgress. Disabling animation jumps straight to full progress.
 * The content drawable is painted inside the band, and an edge drawable is painted at the band's
 * top and bottom.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.crypto.base64.StringDecoder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.BitmapLoader;
import com.xd.jjgtb.vivo.R;

/**
 * 窗帘动画
 *
 */
public class CurtainView extends Session {

    /**
     * Painted inside the clip band by drawContent before the view's own drawing.
     */
    private final Drawable contentDrawable;
    private ValueAnimator progressAnimator;
    private final Rect clipBounds = new Rect();
    /**
     * Reveal fraction: 0 shows only a band of two paddings around the center and 1 shows the full
     * height. startAnimators begins from this value, so a restarted animation resumes where it
     * stopped.
     */
    private float progress = 0f;
    /**
     * Drawn twice per frame, once as a strip along the band's top and once along its bottom.
     */
    private final Drawable topEdge;

    public CurtainView(Context context) {
        this(context, null);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        this(
                context,
                attrs,
                0
        );
    }

    public CurtainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        topEdge = BitmapLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 160));
        contentDrawable = getResources().getDrawable(R.drawable.jp7);

        setBackgroundColor(0);
    }

    @Override
    public void startAnimators() {
        // A running animator is left alone, so repeated calls don't stack animators.
        if (progressAnimator != null && progressAnimator.isStarted()) {
            return;
        }

        // When progress has already reached 1, no animator is created and this call produces no
        // end callback.
        if (progress < 1.0f) {
            progressAnimator = ValueAnimator.ofFloat(progress, 1f);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((float) animation.getAnimatedValue());
                }
            });
            progressAnimator.addListener(animatorListener);
            // The path implicitly starts at the origin and ends at (1,1), the endpoints
            // PathInterpolator needs.
            Path path = new Path();
            path.cubicTo(0f, 0f, 0.5f, 0.78f, 1.0f, 1.0f);
            PathInterpolator interpolator = new PathInterpolator(path);
            progressAnimator.setInterpolator(interpolator);
            progressAnimator.setDuration(200);
            progressAnimator.start();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is kept for animators created later and is also added to the current one.
        animatorListener = listener;
        if (progressAnimator != null) {
            progressAnimator.addListener(listener);
        }
    }

    @Override
    public void setAnimationEnable(boolean enabled) {
        super.setAnimationEnable(enabled);
        if (!enabled) {
            // Jumping to full progress shows the content fully revealed without animating.
            setProgress(1f);
        }
    }

    @Override
    public void cancelAnimators() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            // The listener is removed only after cancel, so it still receives that animator's
            // cancel callbacks but nothing from it later.
            progressAnimator.removeListener(animatorListener);
            progressAnimator = null;
        }
    }

    private void drawContent(Canvas canvas) {
        // For example, a width of 400 gives a margin of 20 and bounds from 20 to 380 across the
        // full height.
        int margin = (int) (getWidth() * 0.05);
        contentDrawable.setBounds(margin, 0, getWidth() - margin, getHeight());

        contentDrawable.draw(canvas);
    }

    /**
     * Values are not clamped here and go straight into the clip math in draw.
     */
    public void setProgress(@FloatRange(from = 0.0, to = 1.0) float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Example with width 500 and height 1000: centerY is 500 and padding is 30. Progress 0
        // gives a clip of 470..530, progress 0.5 gives 235..765, and progress 1 gives 0..1000.
        int save = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        int centerY = height >> 1;
        int padding = (int) (width * 0.06F);
        clipBounds.top = (int) ((centerY - padding) * (1 - progress));
        clipBounds.bottom = (int) (centerY + padding + (centerY - padding) * progress);
        clipBounds.left = 0;
        clipBounds.right = width;
        // The clip is applied before any drawing, so the content, children and both edge strips
        // all stay within the band.
        canvas.clipRect(clipBounds);
        // The content is painted before super.draw, which then paints the background and the
        // children over it. The transparent background set in the constructor keeps the content
        // visible.
        drawContent(canvas);
        super.draw(canvas);
        topEdge.setBounds(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.top + padding);
        topEdge.draw(canvas);
        topEdge.setBounds(clipBounds.left, clipBounds.bottom - padding, clipBounds.right, clipBounds.bottom);
        topEdge.draw(canvas);
        canvas.restoreToCount(save);
    }
}
