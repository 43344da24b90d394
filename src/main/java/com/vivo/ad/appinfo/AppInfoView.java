/*
 * Builds a vertical, centered card in code that shows an app's icon, title, description, an
 * optional one-line message and a row holding a rating, a download count and a size. Each
 * constructor chains to the three-argument one, which creates every child view once through
 * initViews. The public setters only push data into those existing children, so they depend on
 * construction having finished. showMessage swaps the description for the message line, and the
 * score row is hidden as INVISIBLE so its space stays reserved. Only the icon forwards clicks to a
 * caller's listener.
 */
package com.vivo.ad.appinfo;

import app.crypto.strings.StringCipher;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.AdWidgetView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.widget.RoundedImageView;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

public class AppInfoView extends LinearLayout {
    private RoundedImageView iconView;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView descView;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreParams;
    private RatingStarView ratingView;
    private TextView downloadCountView;
    private TextView sizeView;
    private LinearLayout.LayoutParams buttonParams;

    private TextView messageView;

    public AppInfoView(Context context) {
        this(context, null);
    }

    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs after super, so every child field is non-null before any setter can be
     * called.
     */
    public AppInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The order of the addView calls below fixes the on-screen order from top to bottom: icon,
     * title, description, message, score row. addMessageView is called between them so the message
     * line sits directly under the description.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // The icon is a 60dp square, and its constructor receives a 16dp value converted to
        // pixels.
        iconView = new RoundedImageView(context, DensityUtils.dip2px(context, 16));
        LayoutParams iconParams = new LayoutParams(DensityUtils.dip2px(context, 60), DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // The title is capped at 181dp and kept to a single line, so a longer title is cut off
        // with a trailing ellipsis.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 25), Typeface.NORMAL));
        // The title uses the DIP unit, while the other text views pass dip2px results with the PX
        // unit. Neither route applies the user's font-scale setting the way SP would.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 152)));

        descView = new TextView(context);
        descParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        // The description wraps to at most two centered lines within 260dp and is drawn at 70%
        // opacity.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 222)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);
        ratingView = new RatingStarView(context);

        View line1 = new View(context);
        View line2 = new View(context);
        // Both dividers share this one params object, so changing its size or margins later
        // changes both dividers together.
        LayoutParams lineParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineParams.leftMargin = DensityUtils.dip2px(context, 8);
        lineParams.rightMargin = DensityUtils.dip2px(context, 8);
        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 223)));
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 225)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 237)));
        Drawable drawable = BitmapLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 170));
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so they are set here
            // first. The drawable's minimum width and intrinsic height are each passed through
            // dip2px before being used. If the drawable is null, the count shows as text alone.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 16)));

        // The row reads left to right: rating, divider, download count, divider, size.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(line1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(line2);
        scoreLayout.addView(sizeView);

        buttonParams = new LayoutParams(DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context, 41));
        buttonParams.topMargin = DensityUtils.dip2px(context, 20);

        addView(iconView);
        addView(titleView);
        addView(descView);
        addMessageView();
        addView(scoreLayout);
    }

    /**
     * The message starts out GONE, so it takes no space until showMessage is called. Its text is
     * limited to one bold, ellipsized line with 10dp padding on each side.
     */
    private void addMessageView() {
        messageView = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10);
        messageView.setLayoutParams(params);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        messageView.setLines(1);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        messageView.setVisibility(GONE);
        addView(messageView, params);
    }

    /**
     * This sets only the description's text. If showMessage has already hidden the description, it
     * stays hidden.
     */
    public void setDefaultDesc() {
        descView.setText(TextFormatUtils.format(StringDecoder.decode(new byte[]{}, 244),
                StringCipher.decode(new byte[]{}, 143),
                StringCipher.decode(new byte[]{}, 250),
                StringDecoder.decode(new byte[]{}, 248)));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * The division is integer division, so the value is truncated rather than rounded: 5000 gives
     * 4 and anything under 1024 gives 0. The fixed suffix is then appended. If an exception is
     * thrown, it is swallowed and the previous text stays.
     */
    public void setAppSize(long size) {
        try {
            sizeView.setText(size / 1024 + StringCipher.decode(new byte[]{}, 214));
        } catch (Exception ignored) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bmp) {
        iconView.setImageBitmap(bmp);
    }

    /**
     * A null listener is ignored, and any listener set earlier remains in place. iconView is
     * always set once the view is constructed, so the inner null check always passes. The wrapper
     * passes the clicked view and the config straight through to the caller's listener.
     */
    public void setIconClick(final AdClickListener listener) {
        if (listener != null) {
            AdWidgetView adClickView = iconView;
            if (adClickView != null) {
                adClickView.setOnADWidgetClickListener(new AdClickListener() {
                    @Override
                    public void onAdClick(View view, AdConfig config) {
                        listener.onAdClick(view, config);
                    }
                });
            }
        }
    }

    /**
     * false uses INVISIBLE rather than GONE, so the row keeps its height and nothing above or
     * below it shifts.
     */
    public void setLlScoreState(boolean visible) {
        if (visible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The description is set to GONE here, and nothing in this class makes it visible again. A
     * later call to setDesc or setDefaultDesc updates text that stays hidden.
     */
    public void showMessage(SpannableStringBuilder message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    public void setIconBytes(byte[] bytes, File file) {
        iconView.loadImage(bytes, file);
    }

    /**
     * This has the same effect as setLlScoreState(false).
     */
    public void hideScore() {
        scoreLayout.setVisibility(INVISIBLE);
    }
}
