/*
 * Registers itself as its own click handler, leaving onClick to subclasses. It records the raw
 * screen points of each gesture's press and lift for them to read along with clickListener.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.AdClickListener;

/**
 * A linear layout that catches clicks on itself and remembers where the finger went down and was
 * lifted (screen coordinates).
 */
public abstract class ClickableView extends LinearLayout implements View.OnClickListener {

    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdClickListener clickListener;

    public ClickableView(Context context) {
        super(context);
        // The class implements View.OnClickListener without defining onClick, so each concrete
        // subclass supplies it.
        setOnClickListener(this);
    }

    /**
     * Only stored here; this class never calls the listener itself.
     */
    public void setOnADWidgetClickListener(AdClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The points are saved before the event is passed on, so when the click for this gesture runs,
     * the fields already hold its own down and up points, truncated to whole pixels.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }
}
