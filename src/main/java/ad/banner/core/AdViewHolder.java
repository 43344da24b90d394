/*
 * Wraps an ad View for the banner code. A ViewParams is built around a view, and its layout
 * numbers (padding, margins, gravity, text size, max lines, icon size) sit in public fields. An
 * AdViewHolder made from a ViewParams keeps only that view, in adView, after reading each field
 * through the static getters. The native methods on ViewParams return a ViewParams or an
 * AdViewHolder, so calls to them can be chained. Both classes run a static init call before first
 * use.
 */
package ad.banner.core;

import android.support.util._0OBvqiqv;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * 由 ViewParams 构造，持有广告 View
 */
public class AdViewHolder {
    /**
     * Set once in the constructor from ViewParams.view, so it is null if the params were built
     * with a null view.
     */
    public View adView;

    static {
        _0OBvqiqv.classes2Init0(831);
    }

    public AdViewHolder(@NonNull AdViewHolder.ViewParams builder) {
        // 只保留 view，其余参数读取后未使用
        ViewParams.getFlags(builder);
        ViewParams.getMarginRight(builder);
        ViewParams.getMarginLeft(builder);
        ViewParams.getMarginTop(builder);
        ViewParams.getIconHeight(builder);
        ViewParams.getPadding(builder);
        ViewParams.getGravity(builder);
        ViewParams.getTextSize(builder);
        adView = ViewParams.getView(builder);
        ViewParams.getMaxLines(builder);
        ViewParams.getMarginBottom(builder);
        ViewParams.getIconWidth(builder);
    }

    public native View OOoO0o();

    public static final class ViewParams {
        /**
         * Always 0, since the only constructor sets it and it is final; every other int field also
         * starts at 0 until written directly.
         */
        public final int flags;
        public int padding;
        public int marginLeft;
        public int marginRight;
        public int marginTop;
        public int marginBottom;
        public int gravity;
        public int maxLines;
        public int textSize;
        public int iconWidth;
        public int iconHeight;
        public View view;

        static {
            _0OBvqiqv.classes2Init0(288);
        }

        /**
         * The view is the only value taken up front, so padding, margins, sizes and the rest keep
         * their default 0 unless a caller assigns them.
         */
        public ViewParams(View view) {
            Collections.emptyMap();
            this.flags = 0;
            this.view = view;
        }

        public static int getGravity(ViewParams params) {
            return params.gravity;
        }

        public static int getIconWidth(ViewParams params) {
            return params.iconWidth;
        }

        public static int getMaxLines(ViewParams params) {
            return params.maxLines;
        }

        public static int getFlags(ViewParams params) {
            return params.flags;
        }

        public static int getPadding(ViewParams params) {
            return params.padding;
        }

        public static int getTextSize(ViewParams params) {
            return params.textSize;
        }

        public static int getMarginBottom(ViewParams params) {
            return params.marginBottom;
        }

        public static int getMarginTop(ViewParams params) {
            return params.marginTop;
        }

        public static int getMarginLeft(ViewParams params) {
            return params.marginLeft;
        }

        public static int getMarginRight(ViewParams params) {
            return params.marginRight;
        }

        public static int getIconHeight(ViewParams params) {
            return params.iconHeight;
        }

        public static View getView(ViewParams params) {
            return params.view;
        }

        @NonNull
        public final native AdViewHolder O0oO0o();

        @NonNull
        public final native ViewParams O0oooO0(int p0);

        @NonNull
        public final native ViewParams OOo0Ooo(int p0);

        @NonNull
        public final native ViewParams OoO0o0(int p0);

        @NonNull
        public final native ViewParams o0o0OOo(int p0);

        @NonNull
        public final native ViewParams o0ooO0o0(int p0);

        @NonNull
        public final native ViewParams oooOOo0(int p0);
    }
}
