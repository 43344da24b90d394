/*
 * Builds a native vertical bar of title and description text on a translucent black backdrop and
 * wraps it as a template view. A touch listener records where the finger went down, and the click
 * listener hands that point to the VideoPlayerCallback as a template click. show, hide and
 * onPlayEnd each sample how much of the bar is on screen, tracking the latest, largest and
 * smallest visible fraction. bind fills the text and supplies the countdown view that onPlayEnd
 * hides; with no countdown view bound, onPlayEnd only samples.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.vaf.VideoPlayerCallback;

/**
 * The bar under a reward video: the ad's title and description, clickable as the template's own
 * click. It keeps how much of it showed (visible height over height): last, most and least.
 */
public class BottomBarView extends NativeViewBase {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new BottomBarView(context, cache);
        }
    }

    private final LinearLayout bar;
    private final TextView titleView;
    private final TextView descView;
    private VideoPlayerCallback callback;
    private ViewBase countdownView;
    private double showRatio;
    private double maxShowRatio;
    /**
     * Starts at 1.0 so the first real sample lowers it. getMinShowRatio caps it at maxShowRatio,
     * so before any sample it reads 0 rather than 1.
     */
    private double minShowRatio = 1.0;
    private int downRawX;
    private int downRawY;
    private int downX;
    private int downY;

    public BottomBarView(VafContext context, ViewCache cache) {
        super(context, cache);
        bar = new LinearLayout(context.forViewConstruction());
        bar.setOrientation(LinearLayout.VERTICAL);
        // Alpha 200 of 255 makes the black backdrop about 78% opaque.
        bar.setBackgroundColor(Color.argb(200, 0, 0, 0));
        titleView = new TextView(bar.getContext());
        titleView.setTextColor(Color.WHITE);
        descView = new TextView(bar.getContext());
        descView.setTextColor(Color.LTGRAY);
        bar.addView(titleView);
        bar.addView(descView);
        // Assigning the bar to __mNative makes it the native view this NativeViewBase wraps.
        __mNative = bar;
        bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                }
                // Returning false leaves the event unconsumed so the click listener still fires;
                // only the down point is kept for it.
                return false;
            }
        });
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The coordinates come from the last ACTION_DOWN, screen values first and then
                    // bar-local ones.
                    callback.onTemplateClick(BottomBarView.this, isAutoDL(), getActionParam(),
                            downRawX, downRawY, downX, downY);
                }
            }
        });
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /** The report values of the bar: its action parameters. */
    public String getReportParam() {
        return getActionParam();
    }

    /** Fills the bar from the ad; the countdown part goes once the video ends. */
    public void bind(AdItem adItem, ViewBase countdownView) {
        this.countdownView = countdownView;
        if (adItem != null) {
            titleView.setText(adItem.getTitle());
            descView.setText(adItem.getDescription());
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        // Measured after the visibility change; if the bar has no height yet, nothing is recorded.
        measureShowRatio();
    }

    public void hide() {
        // Samples first, while the bar is still in its shown state.
        measureShowRatio();
        setVisibility(GONE);
    }

    public void onPlayEnd() {
        if (countdownView != null) {
            countdownView.setVisibility(GONE);
        }
        measureShowRatio();
    }

    public double getShowRatio() {
        return showRatio;
    }

    public double getMaxShowRatio() {
        return maxShowRatio;
    }

    public double getMinShowRatio() {
        return Math.min(minShowRatio, maxShowRatio);
    }

    private void measureShowRatio() {
        Rect rect = new Rect();
        int height = bar.getHeight();
        // Skips the sample when the bar has no height yet, is not visible, or lies wholly off
        // screen. The stored ratios then keep their earlier values.
        if (height <= 0 || bar.getVisibility() != View.VISIBLE || !bar.getGlobalVisibleRect(rect)) {
            return;
        }
        // Example: a 120 px bar with 90 px inside its visible rectangle gives 0.75; the min keeps
        // the ratio at most 1.
        showRatio = Math.min(1.0, rect.height() / (double) height);
        maxShowRatio = Math.max(maxShowRatio, showRatio);
        minShowRatio = Math.min(minShowRatio, showRatio);
    }
}
