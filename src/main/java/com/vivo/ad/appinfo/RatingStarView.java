/*
 * A custom view that sizes itself to five stars in a row and redraws them whenever setRating
 * stores a new clamped rating. onDraw rebuilds one shared Path at each star's offset and fills it
 * in the highlight colour or light grey, depending on the rounded rating.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Five stars for an app's score (0 to 5): filled stars up to the score, the rest grey.
 */
public class RatingStarView extends View {

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int gap;
    private float rating;

    public RatingStarView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with the screen density; at density 2 a star is 24 px and a gap 4 px, so the
        // view is 5*24 + 4*4 = 136 px wide.
        starSize = (int) (12 * density);
        gap = (int) (2 * density);
    }

    public void setRating(float rating) {
        // Clamps the rating into 0 to 5, so 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0f, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view always asks for exactly the stars' width and
        // one star's height.
        setMeasuredDimension(STARS * starSize + (STARS - 1) * gap, starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STARS; i++) {
            float left = i * (starSize + gap);
            buildStar(left, starSize);
            // The rating is rounded, so 3.5 fills four stars and 3.4 fills three; stars are never
            // partly filled.
            paint.setColor(i < Math.round(rating) ? Color.rgb(255, 180, 0) : Color.LTGRAY);
            canvas.drawPath(star, paint);
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = size / 2f;
        float outer = size / 2f;
        // Setting the inner radius at 0.4 of the outer radius gives the notches between the tips.
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten points sit 36 degrees apart, starting at -90 degrees so that the first tip
            // points up on the y-down canvas; even points lie on the outer radius and odd ones on
            // the inner.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
