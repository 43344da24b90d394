/*
 * A FrameLayout that stacks an image view under a transparent-background text view, both filling
 * the frame, and clips all of its drawing to a rounded rectangle with four separately set corner
 * radii. The IView methods forward the virtual-view framework's measure and layout calls to the
 * standard View measure and layout. Most setters pass styling straight through to the text child
 * or the image child. The radius setters only store values, which draw reads on its next pass.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import app.crypto.base64.Base64CipherKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

/**
 * 此控件可支持圆角,
 * 支持单独设置图片和文本样式.
 */
public class RoundCornerImageTextView extends FrameLayout implements IView {

    /**
     * Added first, so it draws beneath the text child.
     */
    private NativeImageImp imageView;
    private TextView textView;

    /**
     * If all four are zero, draw skips clipping entirely.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    /**
     * Reused on every draw and reset before each use.
     */
    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    public RoundCornerImageTextView(Context context) {
        super(context);
        imageView = new NativeImageImp(context);
        // Both children fill the frame and are centred, so the text overlays the image.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(imageView, lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        textView = new TextView(context);
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp1.gravity = Gravity.CENTER;
        addView(textView, lp1);
        // Clears the will-not-draw flag so the framework calls this view's draw override, where
        // the clipping happens.
        setWillNotDraw(false);
    }

    /**
     * Passes raw bytes and a file through to the image child's decoder.
     */
    public void decodeSource(byte[] src,File file) {
        imageView.decode2Src(src,file);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {
                // 1.准备剪裁所需要的区域
                clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                // 2.添加圆角矩形区域到Path中
                clipPath.reset();
                // Path takes eight values, an x and a y radius per corner, in the order top-left,
                // top-right, bottom-right, bottom-left. That is why bottom-right comes before
                // bottom-left. For example, topLeft 8 with the others 0 rounds only the top-left
                // corner.
                float[] corners = {
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius};
                // The rectangle is built from the measured size, so the clip matches the bounds
                // set by measureComponent.
                clipPath.addRoundRect(clipRect, corners, Path.Direction.CCW);
                // 3.剪裁Canvas，保证只绘制Path内的区域
                canvas.save();
                canvas.clipPath(clipPath);
                // Drawing after the clip keeps the background and both children inside the rounded
                // path.
                super.draw(canvas);
            } else {
                super.draw(canvas);
            }
        } catch (Exception e) {
            // Any exception during drawing is logged with its message and not rethrown.
            VOpenLog.w(Base64CipherKt.decode(new byte[]{}, 252), "" + e.getMessage());
        }
    }

    /**
     * These report the normal View measurement and are meaningful only after measureComponent has
     * run.
     */
    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each radius setter only stores its value, so a change shows on the next draw pass.
     */
    public void setBorderBottomLeftRadius(int bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
    }

    public void setBorderBottomRightRadius(int bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }

    public void setBorderTopLeftRadius(int topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setBorderTopRightRadius(int topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public void setEllipsize(TextUtils.TruncateAt ellipsize) {
        textView.setEllipsize(ellipsize);
    }

    /**
     * This sets gravity for the text inside the text child, not how the children are placed in the
     * frame.
     */
    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setMaxEms(int maxEms) {
        textView.setMaxEms(maxEms);
    }

    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }

    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
    }

    public void setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
    }

    public void setPaintFlags(int paintFlags) {
        textView.setPaintFlags(paintFlags);
    }

    /**
     * Sets the image child's bitmap. setTvBg below takes a colour int for the text child's
     * background.
     */
    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTvBg(int textColor) {
        textView.setBackgroundColor(textColor);
    }

    public void setTextSize(int unit, float fontSize) {
        textView.setTextSize(unit, fontSize);
    }

    public void setTypeface(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }
}
