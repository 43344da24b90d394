/*
 * Turns each click on a CoordinateClickView into a click report for the ad listener. onClick
 * builds an AdConfig from the inherited ad fields (data, type, width, height), fills it from the
 * clicked view, attaches click info through SystemUtil, and passes view and config to the listener
 * when one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.CoordinateClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.SystemUtil;

public class AreaClickView extends CoordinateClickView implements S7View {
    
    private String decodedText1 = StringDecoder.decode(new byte[]{41}, 24);

    
    private String decodedText2 = StringDecoder.decode(new byte[]{-10}, 194);

    
    private String decodedText3 = StringDecoder.decode(new byte[]{44}, 25);


    public AreaClickView(Context context, int style) {
        super(context, style);
    }

    @Override
    public void onClick(View view) {
        // Nothing here catches failures: if create, fillFromView or attachClickInfo throws, the
        // exception leaves onClick and the listener is never called.
        AdConfig adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, false, ApiConfig.ClickArea.DEFAULT).fillFromView(view);
        SystemUtil.attachClickInfo(view, adConfig);
        AdClickListener adClickListener = this.clickListener;
        // The listener is read once into a local, so the null check and the call are guaranteed to
        // use the same reference.
        if (adClickListener != null) {
            adClickListener.onClick(view, adConfig);
        }
    }
}
