/*
 * Builds a vertical white panel for an ad, holding an icon, a title, a description, a rounded
 * action button and the app's details, which bindData fills from an AdItem. dispatchTouchEvent
 * records each touch-down before the children see it. When a click later fires the button's
 * listener or the panel's listener, clickConfig can then report where the finger went down, which
 * area was hit and the current scene. Callers set the scene and the two click listeners; until a
 * listener is set, that kind of click does nothing. The apply*Style methods change only the
 * gravity and, for the tall screen, the icon size.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.dialog.AdDialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.AdAppInfoView;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.callback.ImageLoadListener;

/**
 * The ad's panel beside a reward video: icon, title, description, action button and the app's
 * details. A click on the button and one elsewhere on the panel go to their own listeners.
 */
public class AdDialogView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView buttonView;
    private final AdAppInfoView appInfoView;
    /**
     * Receives taps on the button; while it is null those taps are dropped.
     */
    private AdClickListener btnClickListener;
    private AdClickListener bgClickListener;
    /**
     * Sent with every click through AdConfig.setScene; it stays 0 until setScene is called.
     */
    private int scene;
    /**
     * Screen coordinates of the last touch-down, in pixels, cut to int.
     */
    private int rawX;
    private int rawY;
    /**
     * Coordinates of the last touch-down relative to this panel, even when the tap lands on the
     * button.
     */
    private int x;
    private int y;

    public AdDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // 16dp on all four sides; dp2px turns it into pixels for this screen's density.
        int padding = DensityUtils.dp2px(context, 16);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A 64dp square; CENTER_CROP scales the bitmap to cover the square and crops the overflow
        // rather than stretching it.
        int iconSize = DensityUtils.dp2px(context, 64);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = text(context, 18, Color.BLACK);
        descView = text(context, 13, Color.GRAY);
        addView(titleView);
        addView(descView);
        buttonView = text(context, 16, Color.WHITE);
        buttonView.setGravity(Gravity.CENTER);
        GradientDrawable buttonBg = new GradientDrawable();
        // 22dp is half the 44dp button height, so both ends are fully round.
        buttonBg.setCornerRadius(DensityUtils.dp2px(context, 22));
        buttonBg.setColor(0xFF3377FF);
        buttonView.setBackground(buttonBg);
        // Full width, 44dp high and 16dp below the description.
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 44));
        buttonParams.topMargin = DensityUtils.dp2px(context, 16);
        addView(buttonView, buttonParams);
        appInfoView = new AdAppInfoView(context);
        addView(appInfoView);
        // The button's own listener takes its taps, so they reach btnClickListener and never the
        // panel's listener.
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onClick(v, clickConfig(ApiConfig.ClickArea.BUTTON));
                }
            }
        });
        // Taps elsewhere on the panel come here as background clicks, including taps on the text
        // views, which have no listener of their own.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgClickListener != null) {
                    bgClickListener.onClick(v, clickConfig(ApiConfig.ClickArea.BACKGROUND));
                }
            }
        });
    }

    /**
     * Shared setup for the three labels: size in dp, at most two lines cut with an ellipsis, and
     * 6dp of padding above each to space them apart.
     */
    private TextView text(Context context, int sizeDp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(0, DensityUtils.dp2px(context, 6), 0, 0);
        return view;
    }

    /**
     * Builds the click report from the last touch-down: the raw screen point, the point within
     * this panel, the area and the current scene.
     */
    private AdConfig clickConfig(ApiConfig.ClickArea area) {
        return AdConfig.create(rawX, rawY, x, y, true, area).setScene(scene);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first finger's down is kept. A click fires on the up, so reading these fields
        // at that moment gives where the press began.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        // The point is recorded before dispatch, so it is kept even when a child ends up handling
        // the touch.
        return super.dispatchTouchEvent(ev);
    }

    /** Shows the ad; an ad without icon shows without it. */
    public void bindData(AdItem adItem, String sourceAppend) {
        // A null ad changes nothing, and the previous content stays on screen.
        if (adItem == null) {
            return;
        }
        refresh(adItem);
        descView.setText(adItem.getDescription());
        buttonView.setText(AdTypeUtil.getButtonText(getContext(), adItem));
        appInfoView.bindData(adItem, true, sourceAppend);
        String iconUrl = AdTypeUtil.getIconUrl(adItem);
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(GONE);
            return;
        }
        // The icon loads asynchronously. Until one of these callbacks runs, the icon keeps
        // whatever visibility it had, and a failed load hides it.
        ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadListener() {
            @Override
            public void onImageLoaded(String url, Bitmap bitmap) {
                iconView.setImageBitmap(bitmap);
                iconView.setVisibility(VISIBLE);
            }

            @Override
            public void onImageLoadFailed(VivoAdError error) {
                iconView.setVisibility(GONE);
            }
        });
    }

    /** Shows the ad's title again. */
    public void refresh(AdItem adItem) {
        titleView.setText(AdTypeUtil.getTitle(adItem));
    }

    /** Draws the eye to the button: it swells and shrinks twice. */
    public void playAnimation() {
        // Scales the button by 8% around its centre. Each run takes 400ms, and 3 repeats in
        // reverse mode give 4 runs (up, down, up, down), so it swells twice over 1.6 seconds and
        // ends at normal size.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(400);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        buttonView.startAnimation(animation);
    }

    public void applyLandscapeStyle() {
        // Centres the children in both directions; applyPortraitStyle returns to horizontal
        // centring only.
        setGravity(Gravity.CENTER);
    }

    public void applyPortraitStyle() {
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /** The lower panel of a tall screen: a smaller icon. */
    public void applyPortraitFullStyle() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Replaces the icon's 64dp square with a 48dp one.
        int iconSize = DensityUtils.dp2px(getContext(), 48);
        iconView.setLayoutParams(new LayoutParams(iconSize, iconSize));
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setDialogListener(AdDialogListener listener) {
        // Handed to the app details view for its permission dialog; the panel itself never calls
        // it.
        appInfoView.setPermissionDialogListener(listener);
    }

    public void setBtnClick(AdClickListener listener) {
        this.btnClickListener = listener;
    }

    public void setBgClick(AdClickListener listener) {
        this.bgClickListener = listener;
    }

    public TextView getButtonView() {
        // Returns the live button, so any change a caller makes to it shows in the panel.
        return buttonView;
    }
}
