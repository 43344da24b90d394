/*
 * Reports clicks on a TouchClickView to the ad listener, declaring S7View. onClick builds an
 * AdConfig from the inherited ad data, type, width and height, fills it from the clicked view,
 * attaches click info through SystemUtil, and hands view and config to the listener when it is
 * set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.SystemUtil;

public class SimpleClickView extends TouchClickView implements S7View {
    
    private String decodedText1 = StringDecoder.decode(new byte[]{-98}, 170);

    
    private String decodedText2 = StringDecoder.decode(new byte[]{-8}, 205);

    
    private String decodedText3 = StringDecoder.decode(new byte[]{19}, 34);


    public SimpleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The fifth argument to create is false, and nothing is caught, so any failure here
        // escapes onClick before the listener runs.
        AdConfig adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, false, ApiConfig.ClickArea.DEFAULT).fillFromView(view);
        SystemUtil.attachClickInfo(view, adConfig);
        AdClickListener adClickListener = this.clickListener;
        // The null check and the call use the same local reference.
        if (adClickListener != null) {
            adClickListener.onClick(view, adConfig);
        }
    }
}
