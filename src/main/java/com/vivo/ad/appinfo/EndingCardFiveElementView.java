/*
 * Builds a two-row strip of app details and text links for an ad. The top row shows the app name,
 * the developer and a prefixed version string. The bottom row shows three underlined links. bindAd
 * fills in the texts and stores the AdItem and placement label, so it must run before a link tap
 * can open anything. Tapping a link records which of the three was hit, reports the click through
 * AdEventReporter and opens an AdDialog at that index. Separately, the S15View onClick packs the
 * inherited touch coordinates into an AdConfig and forwards it to the widget click listener.
 */
package com.vivo.ad.appinfo;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppDetail;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.ViewIdUtil;

public class EndingCardFiveElementView extends AdWidgetLayout implements S15View {
    private LinearLayout topRow;
    private LinearLayout bottomRow;
    private TextView titleView;
    private TextView subtitleView;
    private TextView ratingView;
    private TextView leftButton;
    private TextView middleButton;
    private TextView rightButton;
    private AdItem adModel;
    private AdDialog dialog;
    private String placement;
    // index of the tapped link, passed on to the dialog
    private int selectedIndex;
    private String primaryLabel = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 160);
    private String secondaryLabel = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 186);
    private String tertiaryLabel = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 170);

    public EndingCardFiveElementView(Context context) {
        super(context);
        // The root stacks the two rows vertically, and both rows are centered horizontally within
        // it.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams topRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        topRowParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(topRow, topRowParams);

        titleView = new TextView(context);
        // The top row reads title | developer | version. Widths are capped at 90, 180 and 90 dp,
        // and only the last item gets no trailing separator.
        setupTextView(context, titleView, 90, topRow, true, false);

        subtitleView = new TextView(context);
        setupTextView(context, subtitleView, 180, topRow, true, false);

        ratingView = new TextView(context);
        setupTextView(context, ratingView, 90, topRow, false, false);

        // The bottom row gets its own centered wrap-content params, so the links center
        // independently of the top row's width.
        bottomRow = new LinearLayout(context);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        btnLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(bottomRow, btnLayoutParams);

        leftButton = new TextView(context);
        // Each link gets a generated id because clickListener tells the three apart only by
        // comparing ids.
        leftButton.setId(ViewIdUtil.generateId());
        leftButton.setOnClickListener(clickListener);
        // Passing 0 as the width skips the max-width cap in setupTextView, so links size to their
        // text, and underline=true marks them as tappable.
        setupTextView(context, leftButton, 0, bottomRow, true, true);

        middleButton = new TextView(context);
        middleButton.setId(ViewIdUtil.generateId());
        middleButton.setOnClickListener(clickListener);
        setupTextView(context, middleButton, 0, bottomRow, true, true);

        rightButton = new TextView(context);
        rightButton.setId(ViewIdUtil.generateId());
        rightButton.setOnClickListener(clickListener);
        setupTextView(context, rightButton, 0, bottomRow, false, true);
    }

    /**
     * Instance field initializers run before the constructor body, so this listener is already
     * assigned when the constructor attaches it, even though it is declared below. The button
     * fields it reads are set by the time any click arrives.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // A view whose id matches none of the three keeps the previous selectedIndex, which is
            // 0 before any tap.
            if (id == leftButton.getId()) {
                selectedIndex = 0;
            } else if (id == middleButton.getId()) {
                selectedIndex = 1;
            } else if (id == rightButton.getId()) {
                selectedIndex = 2;
            }
            // The click is reported before the dialog opens; if no ad is bound yet, the report
            // still runs with a null model and showAdDialog then returns early.
            AdEventReporter.reportClick(adModel, placement);
            showAdDialog();
        }
    };

    /**
     * The model and label are kept for later link taps. Only the texts are set here; visibility is
     * left to the caller.
     */
    public void bindAd(AdItem adItem, String adSourceLabel) {
        this.adModel = adItem;
        placement = adSourceLabel;
        AppDetail adInfo = adItem.getAppDetail();
        // Without app details, the top row keeps whatever text it had, while the three link labels
        // below are set regardless.
        if (adInfo != null) {
            titleView.setText(adInfo.getName());
            subtitleView.setText(adInfo.getDeveloper());
            // The version text is a decoded prefix concatenated with the version string from
            // AppDetail.
            ratingView.setText(StringDecoder.decode(new byte[]{}, 77) + adInfo.getVersion());
        }
        leftButton.setText(StringDecoder.decode(new byte[]{}, 113));
        middleButton.setText(StringDecoder.decode(new byte[]{}, 86));
        rightButton.setText(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 108));
    }

    /**
     * Applies the shared single-line, end-ellipsized 9dp gray style and appends the view to parent
     * at wrap-content size. When addSeparator is set, it appends a vertical bar after the view, so
     * bars appear only between items.
     */
    private void setupTextView(
            Context context,
            TextView textView,
            int maxWidthDp,
            LinearLayout parent,
            boolean addSeparator,
            boolean underline
    ) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero or a negative value leaves the width uncapped; a positive value is converted from
        // dp to pixels for the device density.
        if (maxWidthDp > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, maxWidthDp));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        textView.setTextColor(Color.GRAY);
        if (underline) {
            // OR-ing the flag keeps any paint flags already set and adds only the underline.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        parent.addView(textView, params);

        if (addSeparator) {
            // This one 6dp value serves as the bar's height and as both side margins; the bar
            // itself is 1dp wide.
            int separatorMarginDp = DensityUtils.dp2px(context, 6.0f);
            View separator = new View(context);
            separator.setBackgroundColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 233)));

            LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 1.0f),
                    separatorMarginDp
            );
            // CENTER gravity keeps the short bar vertically centered against the taller text
            // beside it.
            separatorParams.gravity = Gravity.CENTER;
            separatorParams.setMargins(separatorMarginDp, 0, separatorMarginDp, 0);
            parent.addView(separator, separatorParams);
        }
    }

    @Override
    public void onClick(View view) {
        // The touch coordinates come from fields inherited from AdWidgetLayout, and NativeManager
        // supplies the area and jump values for the clicked view.
        AdConfig adConfig = AdConfig.create(rawTouchX, rawTouchY, touchX, touchY, false,
                ApiConfig.ClickArea.NORMAL).setArea(NativeManager.getInstance().getArea(view)).setJump(
                NativeManager.getInstance().handlerJump(view));
        SystemUtil.attachClickInfo(view, adConfig);
        // Without a registered widget listener, the config is still attached to the view but the
        // click goes nowhere else.
        if (adWidgetClickListener != null) {
            adWidgetClickListener.onAdClick(view, adConfig);
        }
    }

    /**
     * A fresh AdDialog is built on every call from the current model and placement, then opened on
     * the link index chosen in clickListener.
     */
    private void showAdDialog() {
        if (adModel == null) return;
        dialog = new AdDialog(getContext(), adModel, placement);
        if (!dialog.isShowing()) dialog.show(selectedIndex);
    }
}
