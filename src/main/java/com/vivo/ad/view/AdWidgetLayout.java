package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.ClickableLayout;

/**
 * A linear layout that catches clicks on itself and remembers where the finger was lifted (screen
 * and view coordinates), for the click report that its subclass hands to the listener.
 */
public abstract class AdWidgetLayout extends LinearLayout implements View.OnClickListener, ClickableLayout {

    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdClickListener adWidgetClickListener;

    public AdWidgetLayout(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        this.adWidgetClickListener = listener;
    }
}
