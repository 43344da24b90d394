/*
 * A FrameLayout that adds no behaviour of its own beyond declaring S14View. Its only constructor
 * passes the context straight to FrameLayout, and its three string fields are filled by
 * initializers that run right after that super call.
 */
package com.vivo.mobilead.unified.base.view.click;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class AdFrameLayout extends FrameLayout implements S14View {
    
    private String decodedText1 = StringDecoder.decode(new byte[]{55}, 6);

    
    private String decodedText2 = StringDecoder.decode(new byte[]{117}, 70);

    
    private String decodedText3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 52);


    public AdFrameLayout(@NonNull Context context) {
        super(context);
    }
}
