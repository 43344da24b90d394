/*
 * Caps a linear layout's measured height at maxHeight pixels by rewriting the height spec before
 * the normal measure pass.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The dislike dialog's content: a linear layout no taller than the given height in pixels.
 */
public class DislikeContainer extends LinearLayout {

    private final int maxHeight;

    public DislikeContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // With maxHeight 1200, an UNSPECIFIED spec and an EXACTLY 2000 spec both become AT_MOST
        // 1200. An EXACTLY 800 spec passes through unchanged.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
