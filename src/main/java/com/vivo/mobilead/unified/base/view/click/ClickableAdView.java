/*
 * Serves as a clickable ad button that can refuse clicks made while sliding and reports the ones
 * it accepts with native click data. onClick first compares the inherited down and up coordinates
 * against the system touch slop when sliding clicks are disabled. It then runs handleClick on the
 * click target, builds an AdConfig with click type, area and jump handling from NativeManager, and
 * calls the listener. The two style methods set padding from screen density for landscape or
 * portrait cards.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.ClickBaseView;
import com.vivo.mobilead.util.SystemUtil;

public class ClickableAdView extends ClickBaseView implements S2View {
    
    private String decodedText1 = StringDecoder.decode(new byte[]{25}, 40);

    
    private String decodedText2 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 216);

    
    private String decodedText3 = StringDecoder.decode(new byte[]{19}, 38);


    public ClickableAdView(Context context) {
        // All three constructors chain down to the three-argument one, so this path ends up with
        // null attributes and style 0.
        this(context, null);
    }

    /** Whether a touch that slides over the button still counts as a click. */
    private boolean scrollClickEnable = true;

    /**
     * Passing false makes onClick drop any click whose up point moved more than the touch slop
     * from the down point on either axis; the default true lets every click through.
     */
    public void setScrollClcikEnable(boolean enable) {
        this.scrollClickEnable = enable;
    }

    /** The button style of a landscape card: wide, low. */
    public void applyLandscapeStyle() {
        initStyle();
        // At density 2.0, h is 96 px, so the side padding is 96 and the top and bottom padding is
        // 16 (96 / 6, integer division).
        int h = (int) (getResources().getDisplayMetrics().density * 48);
        setPadding(h, h / 6, h, h / 6);
    }

    /** The button style of a portrait card: narrower, taller. */
    public void applyPortraitStyle() {
        initStyle();
        // At density 2.0, h is 72 px, giving side padding 72 and top and bottom padding 18 (72 /
        // 4).
        int h = (int) (getResources().getDisplayMetrics().density * 36);
        setPadding(h, h / 4, h, h / 4);
    }

    @Override
    public void onClick(View view) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Example with slop 16: down at x=100 and up at x=120 moves 20, which is more than 16, so
        // the click is ignored when sliding clicks are off; a move of 10 on both axes passes.
        if (!scrollClickEnable && (Math.abs(upX - downX) > slop || Math.abs(upY - downY) > slop)) {
            return;
        }
        if (this.clickListener != null) {
            // handleClick runs before the config is built and only when a listener exists.
            handleClick(this.clickTarget);
            // Starts blank, so the listener still receives a non-null config if the chain below
            // throws.
            AdConfig adConfig = new AdConfig();
            try {
                // Unlike the plain click views, create gets true, the click type becomes 1 and the
                // click value -1.0, and area and jump handling are looked up from NativeManager
                // for the clicked view.
                adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, true, ApiConfig.ClickArea.DEFAULT).setClickType(1).setClickValue(-1.0d).setClickValue(-1.0d).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
                SystemUtil.attachClickInfo(view, adConfig);
            } catch (Throwable e) {
            }

            // This runs even when building failed; the listener then gets the blank config.
            this.clickListener.onClick(view, adConfig);
        }
    }


    public ClickableAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClickableAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);


    }
}
