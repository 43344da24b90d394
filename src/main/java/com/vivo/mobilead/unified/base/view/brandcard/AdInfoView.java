/*
 * Builds a vertically stacked, horizontally centred ad card with a logo, a one-line title and an
 * action button. The card, the logo and the button each produce an AdConfig on click, stamp it
 * with adStyle and pass it to the single listener set through setOnADWidgetItemClickListener.
 * Clicks are dropped until that listener is set. onTouchEvent stores the last touch state, which
 * the card's own click handler and the S8View/ClickStatusCallback getters read. bindAd fills the
 * already-built child views from an AdItem, loading GIF logos asynchronously and other logos from
 * the page cache.
 */
package com.vivo.mobilead.unified.base.view.brandcard;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.ui.drawable.DrawableFactory;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.ActionTextView;
import com.vivo.mobilead.unified.base.view.click.NativeJumpClickView;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/**
 * icon 标题 按钮
 */
public class AdInfoView extends LinearLayout implements S8View,ClickStatusCallback {
    /**
     * Single touch record behind getTouchTime, isClicked and isTouchable; it is updated only in
     * onTouchEvent, so it reflects the card's own touches, not touches handled by the logo or
     * button.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    /**
     * Coordinates of the most recent ACTION_UP, view-local and screen-raw; they stay 0 until the
     * first up event and are read when the card's click handler builds its AdConfig.
     */
    private float upX;
    private float upY;
    private float rawUpX;
    private float rawUpY;
    /**
     * Captured once in initViews, so logo size and button margin do not follow a later rotation.
     */
    private boolean portrait;

    private TextView titleView;
    private ActionTextView actionButton;
    private AdClickListener itemClickListener;
    private NativeJumpClickView logoView;
    private String configText = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 48);
    private String extraText = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 104);
    private String defaultText = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 29);

    /**
     * Stamped onto every forwarded AdConfig; it is read at click time, so the value assigned after
     * initViews still reaches the listeners.
     */
    private int adStyle;

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    /**
     * The chained constructor builds all views first, then adStyle is set; the other constructors
     * leave it at 0.
     */
    public AdInfoView(Context context, int adStyle) {
        this(context, null);
        this.adStyle = adStyle;
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    public AdInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Orientation and gravity must be set before initViews adds the children, which then stack top
     * to bottom in add order.
     */
    public AdInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    /**
     * Recording happens before super.onTouchEvent, whose click handling on ACTION_UP runs the
     * click listener, so upX/upY are already current when that listener reads them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still counts as touched, with the current time, but records
                // no end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                rawUpX = event.getRawX();
                rawUpY = event.getRawY();
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Returning the superclass result keeps normal clickable-view behaviour instead of
        // consuming every event here.
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(final AdClickListener listener) {
        itemClickListener = listener;
    }

    private void initViews(Context context) {
        portrait = DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;

        // Card-level click: builds an AdConfig from the stored up coordinates, marked as a
        // VIEW-area click, plus the jump and area values NativeManager derives from the view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    AdConfig adConfig = new AdConfig();
                    // If any builder step throws, the empty AdConfig created above is forwarded
                    // instead, so the listener still receives the click.
                    try {
                        adConfig = AdConfig.create((int) rawUpX, (int) rawUpY, (int) upX, (int) upY, false, ApiConfig.ClickArea.VIEW)
                                .setAdStyle(adStyle)
                                .setJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        SystemUtil.attachClickInfo(v, adConfig);
                    } catch (Throwable t) { }

                    itemClickListener.onAdClick(v, adConfig);
                }
            }
        });

        //头像
        logoView = new NativeJumpClickView(context, DensityUtils.dip2px(context, 13));
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        int logoSize;
        // Portrait uses a 58.3dp square logo, landscape 48.6dp, both converted to pixels for the
        // current density.
        if (portrait) {
            logoSize = DensityUtils.dip2px(context, 58.3f);
        } else {
            logoSize = DensityUtils.dip2px(context, 48.6f);
        }
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        // Unlike the button handler, this forwards without a null check on adConfig, so a null
        // config would throw at setAdStyle.
        logoView.setOnADWidgetClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View view, AdConfig adConfig) {
                if (itemClickListener != null) {
                    adConfig.setAdStyle(adStyle);
                    itemClickListener.onAdClick(view, adConfig);
                }
            }
        });

        //标题
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Max 5 ems on a single line with an end ellipsis keeps long titles from widening the
        // card.
        titleView.setMaxEms(5);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 74)));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 6);

        actionButton = new ActionTextView(context);

        actionButton.setBackground(DrawableFactory.createRoundRect(context, 12, StringDecoder.decode(new byte[]{}, 9)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 43)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 67), DensityUtils.dip2px(context, 24));
        // This 6dp default is always replaced by the branch below: 8dp in portrait, 6dp in
        // landscape.
        buttonParams.topMargin = DensityUtils.dip2px(context, 6);
        if (portrait) {
            buttonParams.topMargin = DensityUtils.dip2px(context, 8);
        } else {
            buttonParams.topMargin = DensityUtils.dip2px(context, 6);
        }
        actionButton.setOnAWClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View view, AdConfig adConfig) {
                // Null configs from the button are ignored rather than forwarded.
                if (itemClickListener != null && adConfig != null) {
                    adConfig.setAdStyle(adStyle);
                    itemClickListener.onAdClick(view, adConfig);
                }
            }
        });

        // Add order fixes the vertical order: logo, title, button.
        addView(logoView, logoParams);
        addView(titleView, titleParams);
        addView(actionButton, buttonParams);
    }

    /**
     * A null item returns early and leaves whatever was bound before on screen.
     */
    public void bindAd(AdItem adObject) {
        if (adObject == null) {
            return;
        }
        String logoUrl = AdTypeUtil.getIconUrl(adObject);// 图片
        String title = AdTypeUtil.getTitle(adObject);// 文案
        String ctaText = AdTypeUtil.getButtonText(getContext(), adObject);// 按钮文案

        // GIF handling is chosen only for a non-empty URL ending in the decoded suffix; everything
        // else goes through the bitmap cache path.
        boolean isGif = (!TextUtils.isEmpty(logoUrl) && logoUrl.endsWith(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 67)));
        if (isGif) {
            ImageLoader.getInstance().loadImage(logoUrl, new ImageLoadListener() {
                @Override
                public void onSuccess(final String url, final byte[] imgBytes, final File gifFile) {
                    // The image-loader callbacks apply their result through post, which runs it on
                    // the view's UI thread.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            logoView.setGifImage(imgBytes, gifFile);
                        }
                    });
                }

                @Override
                public void onFail(VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // On failure the logo falls back to a bundled asset bitmap.
                            logoView.setImageBitmap(BitmapLoader.loadAsset(getContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 167)));
                        }
                    });
                }
            });
        } else {
            // Non-GIF logos are only looked up in PageCache, with no network load here, so a cache
            // miss shows the bundled asset below.
            Bitmap bitmap = PageCache.getInstance().getBitmap(logoUrl);
            if (bitmap == null) {
                logoView.setImageBitmap(BitmapLoader.loadAsset(getContext(), StringDecoder.decode(new byte[]{}, 182)));
            } else {
                logoView.setImageBitmap(bitmap);
            }
        }

        // Text is set synchronously, so title and button label appear even while a GIF logo is
        // still loading.
        titleView.setText(title);
        actionButton.setText(ctaText);
    }
}
