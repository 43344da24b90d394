/*
 * Builds a non-cancelable dialog whose theme and layout are looked up by name at construction.
 */
package app.privacy.ui;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.res.ResourceLookup;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框
 */
public class ThemedDialog extends Dialog {
    public ThemedDialog(Context context) {
        super(context);

        int styleId = ResourceLookup.getStyleId(getContext(), StringDecoder.decode(new byte[]{}, 101));

        getContext().setTheme(styleId);

        int layoutId = ResourceLookup.getLayoutId(getContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 103));

        setContentView(layoutId);
        // Back key and outside taps cannot close it; only dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
