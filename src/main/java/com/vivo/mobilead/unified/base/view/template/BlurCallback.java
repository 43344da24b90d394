/*
 * Takes the result of a BitmapUtil blur and sets it as the background of the template view it was
 * made for, with a 16 dp corner radius converted to pixels.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;

/** Puts the blurred ad picture, with rounded corners, behind the template. */
public class BlurCallback implements BitmapUtil.BlurListener {

    private final NativeAdTemplateView owner;
    private final Context context;
    private final Bitmap source;

    public BlurCallback(NativeAdTemplateView owner, Context context, Bitmap source) {
        this.owner = owner;
        this.context = context;
        this.source = source;
    }

    @Override
    public void onBlurred(Bitmap bitmap) {
        // A null from the blur falls back to the unblurred source, so a background is still set.
        Bitmap blurred = bitmap != null ? bitmap : source;
        Bitmap rounded = NativeAdTemplateView.applyRoundCorners(owner, blurred, DensityUtils.dp2px(context, 16));
        owner.setBackground(new BitmapDrawable(context.getResources(), rounded));
    }
}
