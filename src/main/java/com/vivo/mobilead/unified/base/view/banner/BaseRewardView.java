package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The frame of a full-screen reward video ad: the steps that the ad's page calls (bind, pause,
 * resume, destroy, exit), the listeners, and clicks on the whole frame passed to a listener where the
 * ad makes the frame clickable.
 */
public abstract class BaseRewardView extends RelativeLayout {

    protected Context context;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    public BaseRewardView(Context context) {
        this(context, null);
    }

    public BaseRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView() {
    }

    /** Shows the ad, for the position (sourceAppend), muted where asked. */
    public abstract void bindData(AdItem adItem, BackUrlInfo backUrlInfo, String sourceAppend, int requestType,
            int source, boolean isForceMuted);

    public abstract void pause();

    public abstract void resume();

    public abstract void onDestroy();

    /** The user leaves the ad (back key). */
    public void onExit() {
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setMute(boolean mute);

    public void updateSkipText() {
    }

    /** Passes a click anywhere on the frame to the listener, or (not clickable) none. */
    public void setAdClickListener(AdItem adItem, boolean clickable, final AdClickListener listener) {
        if (!clickable || adItem == null || listener == null) {
            setOnClickListener(null);
            setClickable(false);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v, AdConfig.create(rawX, rawY, x, y, true, ApiConfig.ClickArea.VIEW));
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
