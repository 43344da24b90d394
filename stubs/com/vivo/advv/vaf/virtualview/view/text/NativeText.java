/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

/** A virtual text view backed by a TextView. */
public class NativeText extends ViewBase {

    protected final TextView mNative;
    protected String mText;

    public NativeText(VafContext context, ViewCache cache) {
        super(context, cache);
        this.mNative = new TextView(context.forViewConstruction());
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        mNative.setText(text);
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    /** A text whose lines are all the given height in pixels. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {

        public void setContent(CharSequence content, final float lineHeight) {
            clear();
            clearSpans();
            if (content == null) {
                return;
            }
            append(content);
            setSpan(new LineHeightSpan() {
                @Override
                public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeightPx,
                        android.graphics.Paint.FontMetricsInt fm) {
                    int extra = Math.round(lineHeight) - (fm.descent - fm.ascent);
                    fm.descent += extra / 2;
                    fm.ascent -= extra - extra / 2;
                    fm.bottom = fm.descent;
                    fm.top = fm.ascent;
                }
            }, 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
