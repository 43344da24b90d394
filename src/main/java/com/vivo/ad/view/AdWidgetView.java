package com.vivo.ad.view;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.click.NativeJumpClickView;

import java.io.File;

/**
 * An ad image widget with rounded corners whose clicks reach its {@code AdClickListener} with the
 * lift point and the native jump data, as {@link NativeJumpClickView} reports them.
 */
public class AdWidgetView extends NativeJumpClickView {

    public AdWidgetView(Context context, int radius) {
        super(context, radius);
    }

    /** Shows the image from its bytes, or else its file. */
    public void loadImage(byte[] data, File file) {
        setGifImage(data, file);
    }
}
