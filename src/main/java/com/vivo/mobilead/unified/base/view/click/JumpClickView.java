/*
 * Reports clicks on a CoordinateClickView together with native area and jump data. onClick starts
 * from a blank AdConfig and tries to replace it with one built from the inherited ad fields, with
 * jump handling and area from NativeManager, then attaches click info. Whatever config results is
 * passed to the listener when one is set.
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
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.SystemUtil;

public class JumpClickView extends CoordinateClickView implements S3View {
    
    private String decodedText1 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 120);

    
    private String decodedText2 = StringDecoder.decode(new byte[]{76}, 120);

    
    private String decodedText3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 160);


    public JumpClickView(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onClick(View view) {
        // The blank config stays in place if the create chain throws, because the assignment only
        // happens once the whole chain has returned.
        AdConfig adConfig = new AdConfig();
        try {
            // Jump handling is set before the area, both looked up for the clicked view; the catch
            // takes any Throwable, Errors included. If attachClickInfo alone throws, the fully
            // built config is kept.
            adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, false, ApiConfig.ClickArea.DEFAULT).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            SystemUtil.attachClickInfo(view, adConfig);
        } catch (Throwable e) {
            // the click is still reported, without the native click data
        }
        AdClickListener adClickListener = this.clickListener;
        // The listener is called whether or not building succeeded.
        if (adClickListener != null) {
            adClickListener.onClick(view, adConfig);
        }
    }
}
