/*
 * Draws a small rounded "×" button, and each tap opens a new DislikeDialog built from the
 * builder's context, ad, position id and listeners. FeedbackDialogBuilder gathers those values,
 * and build() is the only way to create the view. update() swaps in a newer builder so that later
 * taps use its ad and listeners.
 */
package com.vivo.ad.dislike;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/**
 * The small feedback button on an ad: a tap opens the {@link DislikeDialog} with the ad's reasons.
 */
public class FeedbackDialog extends TextView implements View.OnClickListener {

    /**
     * Listeners left unset stay null and are handed to the dialog builder as null.
     */
    public static class FeedbackDialogBuilder {

        private final Context context;
        private final AdItem adItem;
        private final String posId;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public FeedbackDialogBuilder(Context context, AdItem adItem, String posId) {
            this.context = context;
            this.adItem = adItem;
            this.posId = posId;
        }

        public FeedbackDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public FeedbackDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public FeedbackDialog build() {
            return new FeedbackDialog(this);
        }
    }

    private FeedbackDialogBuilder builder;

    private FeedbackDialog(FeedbackDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        // Sizes are given in dp and scaled by density. At density 3 the corner radius is 27 px and
        // the minimum size is 54 by 54 px.
        float density = builder.context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        // Alpha 102 of 255 makes the black background about 40% opaque.
        background.setColor(Color.argb(102, 0, 0, 0));
        background.setCornerRadius(9 * density);
        setBackground(background);
        setText("\u00d7");
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        setOnClickListener(this);
    }

    /** Takes the ad and listeners of a newer builder. */
    public void update(FeedbackDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // Reads the builder when the button is tapped, not when the view is built, so a builder
        // passed to update applies from the next tap. posId is passed as the dialog's ad id.
        new DislikeDialog.Builder(builder.context)
                .setAdInfo(builder.adItem)
                .setAdId(builder.posId)
                .setOnShowListener(builder.showListener)
                .setOnDismissListener(builder.dismissListener)
                .show();
    }
}
