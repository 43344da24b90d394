/*
 * Reports clicks on a rounded CornerClickView to the ad listener. onClick builds an AdConfig from
 * the inherited ad data, type, width and height, fills it from the clicked view, attaches click
 * info via SystemUtil, then hands view and config to the listener if it is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.CornerClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.SystemUtil;

public class ClickTabView extends CornerClickView implements S7View {
    
    private String decodedText1 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 83);

    
    private String decodedText2 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 247);

    
    private String decodedText3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 97);


    /**
     * The radius goes unchanged to CornerClickView, which owns the rounding.
     */
    public ClickTabView(Context context, int radius) {
        super(context, radius);
    }

    @Override
    public void onClick(View view) {
        // There is no try block, so a failure while building or filling the config propagates and
        // the listener is skipped for that click.
        AdConfig adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, false, ApiConfig.ClickArea.DEFAULT).fillFromView(view);
        SystemUtil.attachClickInfo(view, adConfig);
        AdClickListener adClickListener = this.clickListener;
        // Reading the field into a local keeps the null check and the call on one reference.
        if (adClickListener != null) {
            adClickListener.onClick(view, adConfig);
        }
    }
}
