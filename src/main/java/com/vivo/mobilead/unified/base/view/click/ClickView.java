/*
 * Reports clicks on a TouchClickView to the ad listener, marked with S8View. Each onClick builds
 * an AdConfig from the inherited ad fields, fills it from the clicked view, attaches click info
 * through SystemUtil, and then calls the listener only if one has been set.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchClickView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.SystemUtil;

public class ClickView extends TouchClickView implements S8View {
    
    private String decodedText1 = StringDecoder.decode(new byte[]{-32}, 209);

    
    private String decodedText2 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 42);

    
    private String decodedText3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 198);


    public ClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The fifth argument to create is false here, while ClickableAdView passes true; an
        // exception from this chain is not caught, so the listener is not reached.
        AdConfig adConfig = AdConfig.create(this.adData, this.adType, this.adWidth, this.adHeight, false, ApiConfig.ClickArea.DEFAULT).fillFromView(view);
        SystemUtil.attachClickInfo(view, adConfig);
        AdClickListener adClickListener = this.clickListener;
        // A null listener simply drops the click after the config has already been built and
        // attached.
        if (adClickListener != null) {
            adClickListener.onClick(view, adConfig);
        }
    }
}
