/*
 * Shows a widget's text centred in white 11 dp type on a translucent black pill. The background is
 * sized from the widget's height.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.WidgetInfo;

/** A template widget (the close widget): its text on a translucent round background. */
public class WidgetView extends TextView {

    public WidgetView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
    }

    public void setDataToView(WidgetInfo info) {
        // A null info leaves the text and background unchanged.
        if (info == null) {
            return;
        }
        setText(info.getText());
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        // Alpha 102 of 255 is about 40 percent opaque black.
        background.setColor(Color.argb(102, 0, 0, 0));
        // A radius of half the height gives round ends; with no height set the 16 dp default is
        // used, which is 32 px at density 2.0, so the radius is 16 px.
        background.setCornerRadius(info.getHeight(getContext(), 16) / 2f);
        setBackground(background);
    }
}
