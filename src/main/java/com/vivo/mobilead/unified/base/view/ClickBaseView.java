package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An ad action button whose subclasses read the touch as {@code adData}/{@code adType} (down x/y)
 * and {@code adWidth}/{@code adHeight} (up x/y), and count clicks per target.
 */
public abstract class ClickBaseView extends BaseClickView {

    protected int adData;
    protected int adType;
    protected int adWidth;
    protected int adHeight;
    protected int clickTarget;

    public ClickBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redraws the button after its ad changed. */
    public void updateState() {
        refreshDrawableState();
        invalidate();
    }

    /** Counts a click on the given target. */
    protected void handleClick(int target) {
        clickTarget = target;
        updateClickState(clickState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        adData = downX;
        adType = downY;
        adWidth = upX;
        adHeight = upY;
        return handled;
    }
}
