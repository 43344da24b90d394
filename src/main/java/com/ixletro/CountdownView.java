/*
 * A custom View that draws a countdown: the constructor reads six styled attributes with defaults,
 * then native code handles setup, drawing, measuring and timing. Static accessors let code outside
 * the class read or set text, progress, listener and duration, and FinishListener reports start
 * and finish.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.util._0OBvqiqv;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.xd.jjgtb.vivo.R;

public class CountdownView extends View {
    private static final float DEFAULT_TEXT_SIZE = 50f;
    private static final float DEFAULT_STROKE_WIDTH = 5f;
    private static final int DEFAULT_PROGRESS_COLOR = -9774082;
    private static final int DEFAULT_TEXT_COLOR = -1;
    private static final int DEFAULT_BACKGROUND_COLOR = 1347769685;
    private static final String TAG;
    private String defaultText = "";
    private Paint backgroundPaint;
    private Paint progressPaint;
    private TextPaint textPaint;
    private StaticLayout textLayout;
    private int backgroundColor;
    private float strokeWidth;
    private int progressColor;
    private int textColor;
    private float textSize;
    private String text;
    private float progress = 0;
    private CountdownView.FinishListener listener;
    /**
     * Default length of 5000 ms, that is 5 seconds, until changed elsewhere.
     */
    private long durationMillis = 5000L;
    public CountDownTimer timer = null;

    static {
        // Native class initialisation.
        _0OBvqiqv.classes2Init0(208);
        TAG = CountdownView.class.getSimpleName();
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    /**
     * Stores and returns the same value, so the call can stand in for an assignment expression.
     */
    public static String setText(CountdownView view, String text) {
        view.text = text;
        return text;
    }

    public static String getText(CountdownView view) {
        return view.text;
    }

    public static float setProgress(CountdownView view, float progress) {
        view.progress = progress;
        return progress;
    }

    public static FinishListener getListener(CountdownView view) {
        return view.listener;
    }

    public static long getDuration(CountdownView view) {
        return view.durationMillis;
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each index passed to the getters below is a position in this array, not an attribute id:
        // 0 ks4 background, 1 ec5 progress color, 2 vxq stroke width, 3 q4v text, 4 o95 text
        // color, 5 fsm text size; reordering the array breaks the mapping.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.ks4, R.attr.ec5, R.attr.vxq, R.attr.q4v, R.attr.o95, R.attr.fsm});
        this.backgroundColor = typedArray.getColor(0, DEFAULT_BACKGROUND_COLOR);
        this.strokeWidth = typedArray.getDimension(2, DEFAULT_STROKE_WIDTH);
        this.progressColor = typedArray.getColor(1, DEFAULT_PROGRESS_COLOR);
        // getString gives null when the attribute is unset; the fallback keeps text non-null after
        // construction.
        this.text = typedArray.getString(3);
        if (this.text == null) {
            this.text = this.defaultText;
        }

        this.textSize = typedArray.getDimension(5, DEFAULT_TEXT_SIZE);
        this.textColor = typedArray.getColor(4, -1);
        // Recycle only after the last read; the TypedArray must not be used afterwards.
        typedArray.recycle();
        // Runs last, once every attribute-backed field is set.
        this.oooOOo0();
    }

    private native void oooOOo0();

    public native void O0oO0O0(FinishListener listener);

    public native void o0Oo0();

    public native void o0o0OOo(String text);

    @Override
    public native void onDraw(Canvas canvas);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public native void oo0oO(long millis);

    public native void ooOOOOoo(long millis);

    public interface FinishListener {
        void onFinish();

        void onStart();
    }
}
