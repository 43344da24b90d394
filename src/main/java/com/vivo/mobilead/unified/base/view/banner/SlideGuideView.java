package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The slide guide's mark: a round white dot with a shadow ring, which the guide moves up. */
public class SlideGuideView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlideGuideView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.argb(80, 0, 0, 0));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 0.7f, paint);
    }
}
