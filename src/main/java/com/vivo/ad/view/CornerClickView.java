package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.AdClickListener;

import java.io.File;

/**
 * An ad image (GIFs too) with rounded corners that catches clicks on itself. It remembers where the finger
 * was lifted: {@code adData}/{@code adType} on the screen, {@code adWidth}/{@code adHeight} in the
 * view.
 */
public abstract class CornerClickView extends GifRoundImageView implements View.OnClickListener {

    protected int adData;
    protected int adType;
    protected int adWidth;
    protected int adHeight;
    protected AdClickListener clickListener;
    private final float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public CornerClickView(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    public CornerClickView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows a GIF ad image: its first frame, read from the bytes or else from the file. */
    public void setGifImage(byte[] data, File file) {
        setGifData(data, file);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adData = (int) event.getRawX();
            adType = (int) event.getRawY();
            adWidth = (int) event.getX();
            adHeight = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
