package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.util.AdExposureUtil;

/**
 * The frame of a native template ad: it takes the ad in {@link #bindData(AdItem, int)}, remembers
 * where the finger went down and was lifted, and reports the ad's exposure once it is on screen.
 */
public abstract class BaseAdView extends FrameLayout {

    protected AdViewCallback adViewCallback;
    protected View extraView;
    protected View commentView;
    protected int sourceType;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindData(AdItem adItem, int clickType);

    public void setAdViewCallback(AdViewCallback callback) {
        this.adViewCallback = callback;
    }

    /** Where the ad came from, as the bottom line shows it. */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** The content's width: the frame's. */
    protected int getDefaultWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    /** The content's height: as the content needs. */
    protected int getDefaultHeight() {
        return LayoutParams.WRAP_CONTENT;
    }

    /** The material's text, else the ad's description. */
    protected String getAdDescription(AdItem adItem) {
        AdMaterial material = adItem == null ? null : adItem.getMaterial();
        if (material != null && !TextUtils.isEmpty(material.getText())) {
            return material.getText();
        }
        return adItem == null ? "" : adItem.getDescription();
    }

    /** Reports the ad's exposure when the view first comes on screen. */
    protected void registerAdView(View view, final AdItem adItem) {
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                AdExposureUtil.reportExposure(v.getContext(), adItem);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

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
