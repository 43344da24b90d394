package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ad label: the advertiser's logo (when there is one) and a short text, on the label's
 * background.
 */
public class AdLabelView extends LinearLayout {

    private final ImageView logoView;
    private final TextView textView;

    public AdLabelView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        logoView.setVisibility(View.GONE);
        int logoSize = (int) (12 * context.getResources().getDisplayMetrics().density);
        addView(logoView, new LayoutParams(logoSize, logoSize));
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Text size in dp and colour. */
    public void setTextStyle(int sizeDp, int color) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * Shows the logo (none: hidden) and the name, followed by the description when there is one and
     * {@code descFirst} is unset, else preceded by it.
     */
    public void setTagInfo(Bitmap logo, String name, String desc, boolean descFirst) {
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
        StringBuilder text = new StringBuilder();
        String first = descFirst ? desc : name;
        String second = descFirst ? name : desc;
        if (!TextUtils.isEmpty(first)) {
            text.append(first);
        }
        if (!TextUtils.isEmpty(second)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(second);
        }
        textView.setText(text);
    }
}
