package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;

import com.vivo.mobilead.unified.base.callback.AdClickListener;

/**
 * An {@link AdWidgetLayout} whose subclasses read the lift point as {@code adData}/{@code adType}
 * (screen x/y) and {@code adWidth}/{@code adHeight} (view x/y), and the listener as
 * {@code clickListener}.
 */
public abstract class TouchClickView extends AdWidgetLayout {

    protected int adData;
    protected int adType;
    protected int adWidth;
    protected int adHeight;
    protected AdClickListener clickListener;

    public TouchClickView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        adData = rawTouchX;
        adType = rawTouchY;
        adWidth = touchX;
        adHeight = touchY;
        return handled;
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        super.setOnADWidgetClickListener(listener);
        this.clickListener = listener;
    }
}
