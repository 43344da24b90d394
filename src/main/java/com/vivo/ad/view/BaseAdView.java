package com.vivo.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.ClickableLayout;
import com.vivo.mobilead.util.SystemUtil;

/**
 * The root of an ad's layout: a click on it reaches its {@link AdClickListener} with the lift
 * point. Subclasses that show an ad's data take it in {@link #bindData(AdItem, int)}.
 */
public class BaseAdView extends RelativeLayout implements View.OnClickListener, ClickableLayout {

    protected int rawTouchX;
    protected int rawTouchY;
    protected int touchX;
    protected int touchY;
    protected AdClickListener clickListener;

    public BaseAdView(Context context) {
        this(context, null, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the ad; the plain root shows nothing of its own. */
    public void bindData(AdItem adItem, int clickType) {
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener listener) {
        this.clickListener = listener;
        setOnClickListener(listener == null ? null : this);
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
    public void onClick(View view) {
        AdConfig adConfig = AdConfig.create(rawTouchX, rawTouchY, touchX, touchY, false,
                ApiConfig.ClickArea.DEFAULT).fillFromView(view);
        SystemUtil.attachClickInfo(view, adConfig);
        if (clickListener != null) {
            clickListener.onClick(view, adConfig);
        }
    }
}
