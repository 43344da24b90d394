/*
 * Tracks touches on a FrameLayout so that others can ask, through ClickStatusCallback, whether and
 * when it was touched. onTouchEvent writes the down point, the up point and a wall-clock touch
 * time into one TouchInfo, and the three callback getters read that object back. Only one gesture
 * is kept at a time, since each new down or up overwrites the earlier values.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchTrackFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {
    
    private String decodedText1 = StringDecoder.decode(new byte[]{20}, 37);

    
    private String decodedText2 = StringDecoder.decode(new byte[]{-27}, 214);

    
    private String decodedText3 = StringDecoder.decode(new byte[]{-108}, 161);


    /**
     * Final and created in the three-argument constructor, which both other constructors chain to,
     * so it is never null once a constructor returns.
     */
    private final TouchInfo touchInfo;


    public TouchTrackFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    @Override // com.vivo.mobilead.listener.ClickStatusCallback
    
    public long getTouchTime() {
        // The time comes from System.currentTimeMillis at the last up or cancel, so it follows the
        // wall clock, not uptime.
        return this.touchInfo.getTouchTime();
    }

    @Override // com.vivo.mobilead.listener.ClickStatusCallback
    
    public boolean isClicked() {
        // Simply asks TouchInfo for its click flag; nothing in this class sets that flag directly.
        return this.touchInfo.isClick();
    }

    @Override // com.vivo.mobilead.listener.ClickStatusCallback
    
    public boolean isTouchable() {
        // Becomes true after the first up or cancel event that reaches this view.
        return this.touchInfo.isTouch();
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // 0 = down, 1 = up, 3 = cancel
        int action = motionEvent.getAction();
        if (action == 0) {
            // A down event records only the start point; the touched flag and the time are left as
            // they were.
            this.touchInfo.setStartCoordinate(motionEvent.getX(), motionEvent.getY());
        } else if (action == 1) {
            // On up, the end point is stored first and then the touched flag with the current
            // time.
            this.touchInfo.setEndCoordinate(motionEvent.getX(), motionEvent.getY());
            this.touchInfo.setTouch(true, System.currentTimeMillis());
        } else if (action == 3) {
            // A cancel marks the view as touched with a time but stores no end point, so the end
            // point left from an earlier gesture remains.
            this.touchInfo.setTouch(true, System.currentTimeMillis());
        }
        // Returns FrameLayout's result; if that is false for a down event, Android sends the rest
        // of the gesture elsewhere, so up and cancel are only recorded when the layout consumes
        // touches, for example when it is clickable.
        return super.onTouchEvent(motionEvent);
    }


    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);


        this.touchInfo = new TouchInfo();
    }
}
