/*
 * Keeps the requested colour and the opacity apart and rebuilds the real background from both
 * whenever either changes, so setting opacity again never compounds.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A view filled with one colour, whose opacity (0 to 1) scales the colour's own alpha.
 */
public class SolidColorView extends View {

    private int color = Color.TRANSPARENT;
    private float opacity = 1.0f;

    public SolidColorView(Context context) {
        super(context);
    }

    public void setOpacity(float opacity) {
        this.opacity = Math.max(0f, Math.min(1f, opacity));
        applyColor();
    }

    @Override
    public void setBackgroundColor(int color) {
        this.color = color;
        applyColor();
    }

    private void applyColor() {
        // Example: a colour alpha of 200 with opacity 0.5 gives 100, which goes back into the top
        // byte over the colour's RGB.
        int alpha = Math.round(Color.alpha(color) * opacity);
        super.setBackgroundColor((color & 0x00FFFFFF) | (alpha << 24));
    }
}
