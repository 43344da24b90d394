/*
 * Wraps a SolidColorView as the native view of a template node, so a template can give it a solid
 * background colour and an opacity. The Builder creates instances. setAttribute stores a colour
 * for one integer key and applies it at once. onParseValueFinished then reapplies the stored
 * colour after the base parse step, falling back to the colour parsed when the instance was built.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import app.crypto.base64.Base64CipherKt;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

@SuppressWarnings("unused")
public class AdColorView extends NativeViewBase {

    private SolidColorView colorView;
    /**
     * Parsed once per instance with Color.parseColor, which throws IllegalArgumentException for
     * text it cannot read as a colour, so a bad value makes construction fail.
     */
    private int backgroundColor = Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[0], 214));

    public static class Builder implements IBuilder {
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdColorView(context, cache);
        }
    }

    public AdColorView(VafContext context, ViewCache cache) {
        super(context, cache);
        this.colorView = new SolidColorView(context.forViewConstruction());
        // The base class's native-view field and colorView refer to the same object from here on.
        this.__mNative = this.colorView;
    }

    /**
     * 设置背景的透明度
     * */
    public void setOpacity(float opacity){
        this.colorView.setOpacity(opacity);
    }

    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // Runs after the base parse step, so a colour set earlier through setAttribute wins over
        // the default.
        this.colorView.setBackgroundColor(this.backgroundColor);
    }

    public void reset() {
        super.reset();
    }

    public boolean setAttribute(int key, int value) {
        boolean flag = super.setAttribute(key, value);
        if (!flag) {
            flag = true;
            // Only this one key is handled; any other key the base class rejected makes the method
            // return false.
            if (94842723 != key) {
                flag = false;
            } else {
                this.backgroundColor = value;
                this.colorView.setBackgroundColor(value);
            }
        }

        return flag;
    }
}
