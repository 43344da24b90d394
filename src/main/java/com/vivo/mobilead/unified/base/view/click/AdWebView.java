/*
 * A CommonWebView subclass that declares S5View. The constructor forwards the context and the flag
 * unchanged to CommonWebView; the three string fields are then set by their initializers, which
 * Java runs after the super call returns.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class AdWebView extends CommonWebView implements S5View {
    public AdWebView(Context context, boolean flag) {
        super(context, flag);
    }

    private String decodedText1 = StringDecoder.decode(new byte[]{47}, 29);


    
    private String decodedText2 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 82);

    
    private String decodedText3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 1);
}
