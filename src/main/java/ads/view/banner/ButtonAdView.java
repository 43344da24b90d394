/*
 * Defines a button-style ad view on TemplateAdView whose clicks are routed by the text of the
 * clicked button. handleClick forwards to handleButtonClick. That method reads the button's text
 * and calls one of three final native handlers, picked by which pair of decoded strings the text
 * equals. Layout setup, logo, readiness and ad type are native overrides, and ButtonClickListener
 * keeps a reference to the view for its onClick.
 */
package ads.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util._0OBvqiqv;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.media.AdMedia;

import ad.banner.core.BannerAdView;
import ad.banner.core.template.TemplateAdView;
import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

public class ButtonAdView extends TemplateAdView {
    public FrameLayout frameContainer;
    public LinearLayout buttonBar;
    public AdMedia adData;

    static {
        _0OBvqiqv.classes2Init0(2);
    }

    public ButtonAdView(@NonNull Context context, @NonNull BannerAdView adConfig) {
        super(context,  adConfig);
    }

    @Override
    public native void initView();

    public native void ooOOo0o(LinearLayout buttonContainer);

    @Override
    public native void addAdView(View adView);

    /**
     * Public entry point for a clicked view. The view must be a TextView, because the private
     * handler casts it.
     */
    public void handleClick(View clickedView) {
        handleButtonClick(clickedView);
    }
    // 按按钮上的文字分发到对应的处理方法
    private void handleButtonClick(View buttonView) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if it
        // is null.
        String buttonText = ((TextView) buttonView).getText().toString();
        // The comparison strings are decoded again on every click rather than stored. The two for
        // the third test are decoded inline in the condition.
        String actionLink1 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 196);
        String actionLink2 = StringDecoder.decode(new byte[]{}, 219);
        String actionLink3 = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 125);
        String actionLink4 = StringDecoder.decode(new byte[]{}, 123);
        // Either of two texts selects each handler. The tests run in order, so a text that matched
        // several pairs would reach only the first handler, and a text that matches none does
        // nothing.
        if (actionLink1.equals(buttonText) || actionLink2.equals(buttonText)) {
            o0ooOOoo(buttonView);
        } else if (actionLink3.equals(buttonText) || actionLink4.equals(buttonText)) {
            O0O0OOo(buttonView);
        } else if (Base64CipherKt.decodeAndDecrypt(new byte[]{}, 27).equals(buttonText) || StringDecoder.decode(new byte[]{}, 185).equals(buttonText)) {
            oOOOOo(buttonView);
        }
    }

    public final native void O0O0OOo(View p0);

    public final native void o0ooOOoo(View p0);

    public final native void oOOOOo(View p0);

    @Override
    public native String getAdType();

    @Override
    public native boolean isAdReady();

    @Override
    public native void setLogo(Bitmap p0);

    public static class ButtonClickListener implements View.OnClickListener {
        public final ButtonAdView buttonAdView;

        static {
            _0OBvqiqv.classes2Init0(201);
        }

        public ButtonClickListener(ButtonAdView buttonAdView) {
            this.buttonAdView = buttonAdView;
        }

        @Override
        public native void onClick(View v);
    }
}
