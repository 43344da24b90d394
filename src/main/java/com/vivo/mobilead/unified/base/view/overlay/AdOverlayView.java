/*
 * Builds a full-screen overlay for a RelativeLayout host: a white backdrop, a WebAdView filling
 * the area, an ad tag view at the top left and a rounded skip button at the top right. All four
 * views are created once in the constructor and then reused. attachTo and detachFrom add or remove
 * them from any layout. load, setFrom, setCallback, pause, resume and destroy pass through to the
 * web view, and showTag fills the tag from a cached bitmap.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.crypto.strings.codec.runtime.StringCipher;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class AdOverlayView {
    private View backgroundView;
    private WebAdView webView;
    private TextView skipButton;
    private AdTagView tagView;
    /**
     * Text of the skip button, decoded once when the object is built and applied in initViews.
     */
    private String label = StringDecoder.decode(new byte[]{}, 246);

    public AdOverlayView(Context context) {
        initViews(context);
    }

    /**
     * Only creates and styles the views and sets their layout params; nothing is added to a layout
     * until attachTo runs.
     */
    private void initViews(Context context) {
        // 背景
        LayoutParams layoutParamsAll = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(layoutParamsAll);

        // 内容
        LayoutParams layoutParamsWeb = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView = new WebAdView(context);
        webView.setLayoutParams(layoutParamsWeb);

        skipButton = new TextView(context);
        GradientDrawable skipButtonDrawable = new GradientDrawable();
        skipButtonDrawable.setShape(GradientDrawable.RECTANGLE);
        skipButtonDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 6)));
        skipButtonDrawable.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 134)));
        skipButtonDrawable.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        skipButton.setText(label);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setTextColor(
                Color.parseColor(StringCipher.decodeAndDecrypt(new byte[]{}, 254)));
        skipButton.setBackground(skipButtonDrawable);

        int skipButtonWidth = DensityUtils.dp2px(context, 54.67f);
        int skipButtonHeight = DensityUtils.dp2px(context, 25.33f);
        LayoutParams layoutParamsReplayButton = new LayoutParams(skipButtonWidth, skipButtonHeight);
        layoutParamsReplayButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsReplayButton.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin depends on the orientation at construction time. It is not recomputed
        // on a later rotation, so a rotated host keeps the old margin.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            layoutParamsReplayButton.rightMargin = DensityUtils.dp2px(context, 20f);
        } else {
            layoutParamsReplayButton.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        layoutParamsReplayButton.topMargin = DensityUtils.dip2px(context, 19.33f);

        skipButton.setLayoutParams(layoutParamsReplayButton);

        // 广告标识
        tagView = new AdTagView(context);
        GradientDrawable tagDrawable = new GradientDrawable();
        tagDrawable.setShape(GradientDrawable.RECTANGLE);
        tagDrawable.setColor(Color.parseColor(StringCipher.decodeAndDecrypt(new byte[]{}, 142)));
        tagDrawable.setStroke(1, Color.parseColor(StringCipher.decodeAndDecrypt(new byte[]{}, 253)));
        tagDrawable.setCornerRadius(DensityUtils.dp2px(context, 3));
        tagView.setTagBackground(tagDrawable);
        tagView.setTextStyle(10, Color.WHITE);

        LayoutParams layoutParamsTag = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTag.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParamsTag.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParamsTag.leftMargin = DensityUtils.dip2px(context, 20);
        layoutParamsTag.topMargin = DensityUtils.dip2px(context, 25);

        tagView.setLayoutParams(layoutParamsTag);
    }

    /**
     * Only the web view is checked, so a layout holding just the backdrop, tag or skip button
     * still reports false.
     */
    public boolean isAttached(RelativeLayout layout) {
        if (layout == null) {
            return false;
        }

        return (webView != null && layout.indexOfChild(webView) >= 0);
    }

    public void pause() {
        if (webView != null) {
            webView.pause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.resume();
        }
    }

    /**
     * Smart H5 mode is switched on before every load. Loading fetches content but does not show
     * it; display happens in attachTo.
     */
    public void load(AdItem adItem, String url, BackUrlInfo backUrlInfo, int w, int h) {
        this.webView.setSmartH5(true);
        this.webView.load(adItem, url, backUrlInfo, w, h);
    }

    public void setFrom(int from) {
        if (webView != null) {
            webView.setFrom(from);
        }
    }

    /**
     * Views are added in z-order: backdrop at the bottom, then the web view, tag and skip button
     * on top. Each add is guarded by indexOfChild, so repeated calls never add a child twice and
     * keep the first stacking order.
     */
    public void attachTo(RelativeLayout layout, boolean showSkipButton) {
        if (layout == null) {
            return;
        }

        if (layout.indexOfChild(backgroundView) < 0) {
            layout.addView(backgroundView);
        }

        // The preload flag is cleared and display called only when the web view is newly added.
        // Re-attaching to the same layout therefore does not redisplay the content.
        if (layout.indexOfChild(webView) < 0) {
            layout.addView(webView);
            webView.setPreloadFlag(0);
            webView.display();
        }

        if (layout.indexOfChild(tagView) < 0) {
            layout.addView(tagView);
        }

        // Passing false removes a skip button left over from an earlier call, so the flag always
        // reflects the latest call.
        if (showSkipButton) {
            if (layout.indexOfChild(skipButton) < 0) {
                layout.addView(skipButton);
            }
        } else {
            if (layout.indexOfChild(skipButton) >= 0) {
                layout.removeView(skipButton);
            }
        }
    }

    /**
     * All four views are removed whether or not the skip button was ever added.
     */
    public void detachFrom(RelativeLayout layout) {
        if (layout == null) {
            return;
        }

        layout.removeView(backgroundView);
        layout.removeView(webView);
        layout.removeView(tagView);
        layout.removeView(skipButton);
    }

    public void setCallback(EndCardCallback callback) {
        this.webView.setWebCallback(callback);
    }

    /**
     * The image comes from PageCache by url and may not be there yet. The final false is passed
     * unchanged to the tag view.
     */
    public void showTag(String url, String name, String desc) {
        if (tagView != null) {
            tagView.setTagInfo(PageCache.getInstance().getBitmap(url), name, desc, false);
        }
    }

    public void setOnSkipClickListener(View.OnClickListener listener) {
        if (this.skipButton != null) {
            this.skipButton.setOnClickListener(listener);
        }
    }

    /**
     * Only the web view is destroyed; the views stay in any layout until detachFrom is called.
     */
    public void destroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }
    }
}
