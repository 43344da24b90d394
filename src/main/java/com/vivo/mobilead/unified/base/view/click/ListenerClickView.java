/*
 * A self-listening InterstitialBaseView that records where each tap ends and reports it as a
 * click. onTouchEvent stores the raw and view-local coordinates on every up event before the
 * platform's click handling runs. onClick, which the view registers for itself, then builds an
 * AdConfig from those coordinates plus area and jump data from NativeManager, and gives it to the
 * listener stored through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialBaseView;
import com.vivo.mobilead.util.SystemUtil;

public class ListenerClickView extends InterstitialBaseView implements View.OnClickListener, S8View {
    /**
     * This private field hides the clickListener that InterstitialBaseView exposes to subclasses.
     * setOnADWidgetClickListener is overridden to store into this field, and onClick reads only
     * this one.
     */
    private AdClickListener clickListener;


    /**
     * Position of the last up event relative to this view, truncated to whole pixels; it is 0
     * until the first tap ends.
     */
    private int touchX = 0;
    private int touchY = 0;
    /**
     * The same position in raw screen coordinates.
     */
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    
    private String decodedText1 = StringDecoder.decode(new byte[]{47}, 30);

    
    private String decodedText2 = StringDecoder.decode(new byte[]{-24}, 219);

    
    private String decodedText3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 145);


    public ListenerClickView(Context context) {
        super(context);
        // The view registers itself as its own click listener, so a tap that the platform treats
        // as a click ends in onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdConfig adConfig = new AdConfig();
        try {
            // Built from touch positions rather than ad fields: raw x and y first, then view-local
            // x and y. Only Exception is caught, so the blank config is kept on failure.
            adConfig = AdConfig.create(rawTouchX, rawTouchY, touchX, touchY, false, ApiConfig.ClickArea.DEFAULT).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
            SystemUtil.attachClickInfo(view, adConfig);
        } catch (Exception e) {
        }
        AdClickListener adClickListener = this.clickListener;
        if (adClickListener != null) {
            adClickListener.onClick(view, adConfig);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // remember where the finger was lifted, for the click report
        if (motionEvent.getAction() == 1) {
            // Action 1 is ACTION_UP, compared with the unmasked action value. These fields are
            // stored before super.onTouchEvent, where View handles the click, so onClick sees this
            // tap's position; for example, a getX of 120.7 is stored as 120.
            rawTouchX = (int) motionEvent.getRawX();
            rawTouchY = (int) motionEvent.getRawY();
            touchX = (int) motionEvent.getX();
            touchY = (int) motionEvent.getY();
        }
        // Calling super keeps the normal press and click handling and returns its result.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setOnADWidgetClickListener(AdClickListener adClickListener) {
        // Replaces any earlier listener; passing null stops click reports.
        this.clickListener = adClickListener;
    }
}
