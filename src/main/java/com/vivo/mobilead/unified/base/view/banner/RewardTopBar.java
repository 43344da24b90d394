/*
 * Builds a small rounded bar of three labels (countdown, mute and close) that a reward video view
 * places over itself at the top right. setCountdown switches between the countdown and the close
 * button, so only one of the two shows at a time. The mute label's state is kept in a field that
 * isMuted reads. Click handling for mute and close belongs to whoever takes those views from
 * getMuteView and getCloseView.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/**
 * The bar over a reward video: the seconds left to the reward, the mute switch and the close
 * button, which shows once the reward is reached.
 */
public class RewardTopBar extends LinearLayout {

    private final TextView countdownView;
    private final TextView muteView;
    private final TextView closeView;
    private boolean muted;

    public RewardTopBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(context, 8);
        // 8dp at the sides and 4dp above and below.
        setPadding(padding, padding / 2, padding, padding / 2);
        countdownView = label(context);
        muteView = label(context);
        closeView = label(context);
        closeView.setText("\u00d7");
        closeView.setVisibility(GONE);
        addView(countdownView);
        addView(muteView);
        addView(closeView);
        // Sets the first mute label and the default rounded background before the bar is used.
        setMuteUi(false);
        setRewardCloseBg(null);
    }

    private TextView label(Context context) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setTextColor(Color.WHITE);
        int padding = DensityUtils.dp2px(context, 6);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /** Seconds left to the reward; at 0 the countdown gives way to the close button. */
    public void setCountdown(long seconds) {
        // Any value of 0 or less, negatives included, empties and hides the countdown and shows
        // close. For example, 5 shows "5" with close hidden, while 0 hides the number and shows
        // close.
        countdownView.setText(seconds > 0 ? String.valueOf(seconds) : "");
        countdownView.setVisibility(seconds > 0 ? VISIBLE : GONE);
        closeView.setVisibility(seconds > 0 ? GONE : VISIBLE);
    }

    public void setMuteUi(boolean muted) {
        // The field is set together with the label, so isMuted always matches what the label
        // shows.
        this.muted = muted;
        muteView.setText(muted ? "\u266a\u0338" : "\u266a");
    }

    public boolean isMuted() {
        return muted;
    }

    public TextView getMuteView() {
        return muteView;
    }

    public TextView getCloseView() {
        return closeView;
    }

    public void setCloseTextColor(String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on a string it cannot read; the same holds for all three
        // arguments of setStyle.
        closeView.setTextColor(Color.parseColor(color));
    }

    /** The bar's text, background and border colours. */
    public void setStyle(String textColor, String backgroundColor, String borderColor) {
        countdownView.setTextColor(Color.parseColor(textColor));
        muteView.setTextColor(Color.parseColor(textColor));
        closeView.setTextColor(Color.parseColor(textColor));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtils.dp2px(getContext(), 14));
        background.setColor(Color.parseColor(backgroundColor));
        background.setStroke(DensityUtils.dp2px(getContext(), 1), Color.parseColor(borderColor));
        // Replaces the whole background, so this method and setRewardCloseBg undo each other and
        // the last one called wins.
        setBackground(background);
    }

    /** The bar's background; null for the default half-transparent one. */
    public void setRewardCloseBg(Drawable drawable) {
        if (drawable == null) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DensityUtils.dp2px(getContext(), 14));
            background.setColor(0x66000000);
            drawable = background;
        }
        setBackground(drawable);
    }

    /** Places the bar at the top right, the given pixels from the top. */
    public void setTopOffset(Context context, int top) {
        // These are RelativeLayout params, so they only take effect when the parent is a
        // RelativeLayout. The top offset arrives already in pixels, while the right margin is
        // 12dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = top;
        params.rightMargin = DensityUtils.dp2px(context, 12);
        setLayoutParams(params);
    }
}
