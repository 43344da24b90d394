/*
 * Reports clicks on a CoordinateClickView with native jump and area data, declaring S8View.
 * onClick begins with a blank AdConfig and tries to build one from the inherited ad fields, with
 * jump handling and area from NativeManager, then attaches click info. Whichever config results
 * goes to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.CoordinateClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.SystemUtil;

public class NativeJumpClickView extends CoordinateClickView implements S8View {
    
    private String decodedText1 = StringDecoder.decode(new byte[]{-59}, 244);

    
    private String decodedText2 = StringDecoder.decode(new byte[]{96}, 83);

    
    private String decodedText3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 212);

    public NativeJumpClickView(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onClick(View view) {
        // Remains the result if building fails, since the assignment only happens after the whole
        // chain completes.
        AdConfig adConfig = new AdConfig();
        try {
            // Only Exception is caught here, so an Error such as OutOfMemoryError still propagates
            // and skips the listener. JumpClickView catches every Throwable instead.
            adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, false, ApiConfig.ClickArea.DEFAULT).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            SystemUtil.attachClickInfo(view, adConfig);
        } catch (Exception e) {
        }
        AdClickListener adClickListener = this.clickListener;
        // The listener still runs after a caught failure and receives the blank config.
        if (adClickListener != null) {
            adClickListener.onClick(view, adConfig);
        }
    }
}
