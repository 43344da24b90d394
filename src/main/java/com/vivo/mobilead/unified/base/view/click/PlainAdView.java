/*
 * A BaseAdView that adds nothing but the S8View declaration and three string fields; its
 * constructor only passes the context on to BaseAdView.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;

import android.content.Context;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class PlainAdView extends BaseAdView implements S8View {
    
    private String decodedText1 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 188);

    
    private String decodedText2 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 15);

    
    private String decodedText3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 184);


    public PlainAdView(Context context) {
        super(context);
    }
}
