package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.ClickableLayout;

/**
 * The relative layout that an interstitial's parts stand in. It catches clicks on itself and
 * remembers where the finger was lifted: {@code adData}/{@code adType} on the screen,
 * {@code adWidth}/{@code adHeight} in the view.
 */
public abstract class InterstitialBaseView extends RelativeLayout implements View.OnClickListener, ClickableLayout {

    protected int adData;
    protected int adType;
    protected int adWidth;
    protected int adHeight;
    protected AdClickListener clickListener;

    public InterstitialBaseView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adData = (int) event.getRawX();
            adType = (int) event.getRawY();
            adWidth = (int) event.getX();
            adHeight = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
