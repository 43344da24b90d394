package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.AdTypeUtil;

/**
 * The action button of an ad ("install" for app and game ads, "open" for the others). It catches
 * clicks on itself, remembers where the finger went down and was lifted (screen coordinates) and
 * counts its clicks in {@code clickState}.
 */
public abstract class BaseClickView extends TextView implements View.OnClickListener {

    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected int clickState;
    protected AdClickListener clickListener;

    public BaseClickView(Context context) {
        this(context, null, 0);
    }

    public BaseClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnAWClickListener(AdClickListener listener) {
        this.clickListener = listener;
    }

    /** A rounded blue button with white text. */
    public void initStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(69, 123, 244));
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics()));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    public void setText(AdItem adItem) {
        setText(AdTypeUtil.getButtonText(getContext(), adItem));
    }

    /** Counts one more click from the given state. */
    protected void updateClickState(int state) {
        clickState = state + 1;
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
