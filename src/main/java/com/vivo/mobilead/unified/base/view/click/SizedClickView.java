/*
 * Reports clicks on a CornerClickView with native jump and area data, declaring S8View. It can be
 * built with a single corner radius or with an array of radii, and either constructor sets the
 * three string fields after the super call. onClick tries to build an AdConfig from the inherited
 * ad fields, with jump handling and area from NativeManager, then attaches click info. It passes
 * the result, or a blank config if building threw an Exception, to the listener when set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.CornerClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.SystemUtil;

public class SizedClickView extends CornerClickView implements S8View {
    
    /**
     * Unlike the other views, these fields have no initializers; each constructor assigns all
     * three after its super call.
     */
    private String decodedText1;

    
    private String decodedText2;

    
    private String decodedText3;


    public SizedClickView(Context context, int radius) {
        // The single radius goes unchanged to CornerClickView.
        super(context, radius);


        this.decodedText1 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 1);


        this.decodedText2 = StringDecoder.decode(new byte[]{-56}, 251);


        this.decodedText3 = StringDecoder.decode(new byte[]{17}, 36);
    }

    @Override
    public void onClick(View view) {
        // Stays the result when the chain throws, because the assignment only happens after the
        // chain has fully returned.
        AdConfig adConfig = new AdConfig();
        try {
            // Only Exception is caught, so Errors still propagate. Jump handling is set before the
            // area, both looked up for the clicked view.
            adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, false, ApiConfig.ClickArea.DEFAULT).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            SystemUtil.attachClickInfo(view, adConfig);
        } catch (Exception e) {
        }
        AdClickListener adClickListener = this.clickListener;
        // The listener is called even after a caught failure, with the blank config.
        if (adClickListener != null) {
            adClickListener.onClick(view, adConfig);
        }
    }


    public SizedClickView(Context context, float[] radii) {
        // The radii array is handed unchanged to CornerClickView, which decides how it is read.
        super(context, radii);


        this.decodedText1 = StringDecoder.decode(new byte[]{74}, 123);


        this.decodedText2 = StringDecoder.decode(new byte[]{-97}, 172);


        this.decodedText3 = StringDecoder.decode(new byte[]{108}, 89);
    }
}
