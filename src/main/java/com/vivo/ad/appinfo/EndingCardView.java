/*
 * Builds the white end card shown after an ad. It contains a 60dp icon, a one-line title, a
 * description of up to two lines, and a row with score, download count and an optional app size.
 * Below these sit an install button and, only in landscape, a hidden EndingCardFiveElementView
 * docked at the bottom. initViews fixes the layout once from the orientation at construction,
 * setting margins, corner shape and whether the strip exists. Callers fill the card through the
 * setters or bindAd, which hands the views to AdInfoBinder. onTouchEvent stores the last release
 * point so the card-level click listener built in setAdClickListener can report it inside an
 * AdConfig.
 */
package com.vivo.ad.appinfo;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.AdClickView;
import com.vivo.mobilead.util.AdInfoBinder;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TextFormatUtils;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.ViewIdUtil;

import java.io.File;

public class EndingCardView extends RelativeLayout implements S15View {


    private StateStore iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout btnLayout;
    private View scoreSeparator;
    private TextView downloadCountView;
    private TextView appSizeView;
    private View appSizeSeparator;
    /**
     * These fields hold the last ACTION_UP position, both view-relative and screen-relative (raw).
     * onTouchEvent writes them and the card click listener reads them.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;
    private TextView scoreView;
    private AdClickView adInstallView;
    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private LinearLayout.LayoutParams btnInnerLayoutParams;
    /**
     * The context is kept so isLandscape and the dp conversions outside initViews can reach
     * resources.
     */
    private Context context;
    private RelativeLayout.LayoutParams btnLayoutParams;
    private AdItem adModel;
    /**
     * The strip is created only when initViews runs in landscape and stays null in portrait, which
     * is why its accessors also check isLandscape().
     */
    private EndingCardFiveElementView fiveElementView;
    private String primaryText = StringDecoder.decode(new byte[]{}, 202);
    private String secondaryText = StringDecoder.decode(new byte[]{}, 218);
    private String tertiaryText = StringDecoder.decode(new byte[]{}, 212);

    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        int iconWidth = DensityUtils.dip2px(context, 60.0f);
        LayoutParams iconLP = new LayoutParams(iconWidth, iconWidth);
        // Landscape sets the icon lower with a 50dp top margin versus 32dp, and a 16dp gap
        // separates it from the title below.
        iconLP.topMargin = DensityUtils.dip2px(this.context, this.isLandscape() ? 50.0f : 32.0f);
        iconLP.bottomMargin = DensityUtils.dip2px(this.context, 16.0f);
        iconLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

        iconView = new StateStore(this.context, 14);
        iconView.setId(ViewIdUtil.generateId());
        addView(iconView, iconLP);

        int spaceMarginDP = DensityUtils.dip2px(this.context, 28.0f);
        int spaceMargin2DP = DensityUtils.dip2px(this.context, 43.0f);
        LayoutParams titleTVLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title's side margins are 43dp in landscape and 28dp in portrait, so a long title
        // ellipsizes before reaching the card edges.
        titleTVLP.leftMargin = this.isLandscape() ? spaceMargin2DP : spaceMarginDP;
        titleTVLP.rightMargin = this.isLandscape() ? spaceMargin2DP : spaceMarginDP;
        titleTVLP.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        titleTVLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Each block is placed BELOW the previous one by id, giving the chain icon, title,
        // description, score row, button strip, so every id must be set before the next rule uses
        // it.
        titleTVLP.addRule(RelativeLayout.BELOW, iconView.getId());

        titleView = new TextView(this.context);
        titleView.setId(ViewIdUtil.generateId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, titleTVLP);

        LayoutParams descTVLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descTVLP.leftMargin = this.isLandscape() ? spaceMargin2DP : spaceMarginDP;
        descTVLP.rightMargin = this.isLandscape() ? spaceMargin2DP : spaceMarginDP;
        descTVLP.bottomMargin = DensityUtils.dip2px(this.context, 10.0f);
        descTVLP.addRule(RelativeLayout.BELOW, titleView.getId());
        descTVLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

        descView = new TextView(this.context);
        descView.setId(ViewIdUtil.generateId());
        // The two-line limit matters to setDesc, which moves the button strip up when the text
        // wraps to a second line.
        descView.setMaxLines(2);
        descView.setLineSpacing(10.0f, 1.0f);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setIncludeFontPadding(false);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.GRAY);
        descView.setGravity(Gravity.CENTER);
        addView(descView, descTVLP);

        LayoutParams scoreLayoutLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        scoreLayoutLayoutParams.addRule(RelativeLayout.BELOW, descView.getId());

        scoreLayout = new LinearLayout(this.context);
        scoreLayout.setId(ViewIdUtil.generateId());
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The same params object is passed again when the row is added later, so setting it here
        // is not the only place it takes effect.
        scoreLayout.setLayoutParams(scoreLayoutLayoutParams);

        // 设置评分样式
        Bitmap bitmap = BitmapLoader.loadBitmap(context, StringDecoder.decode(new byte[]{}, 103));
        scoreIcon = new ImageView(context);
        // The score icon is an 11dp square, with the score text 1dp to its right.
        int dp = DensityUtils.dp2px(context, 11);
        LinearLayout.LayoutParams score_params = new LinearLayout.LayoutParams(dp, dp);
        scoreIcon.setImageBitmap(bitmap);
        scoreLayout.addView(scoreIcon, score_params);

        scoreView = new TextView(this.context);
        scoreView.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 143)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LinearLayout.LayoutParams sl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sl_params.setMargins(DensityUtils.dip2px(this.context, 1), 0, 0, 0);
        scoreLayout.addView(scoreView, sl_params);

        int scoreSeparatorTopMargin = DensityUtils.dip2px(this.context, 8.0f);
        int separatorWidthDP = DensityUtils.dip2px(this.context, 6.0f);
        scoreSeparator = new View(this.context);
        scoreSeparator.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 156)));
        // scoreSeparatorTopMargin is used as the bar height and separatorWidthDP as its side
        // margins, giving a 1dp by 8dp bar with a 6dp gap on each side.
        LinearLayout.LayoutParams scoreViewLLLp = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), scoreSeparatorTopMargin);
        scoreViewLLLp.setMargins(separatorWidthDP, 0, separatorWidthDP, 0);
        scoreLayout.addView(scoreSeparator, scoreViewLLLp);

        downloadCountView = new TextView(this.context);
        downloadCountView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 251)));
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        downloadCountView.setLines(1);
        Drawable drawable = BitmapLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 137));
        // If the drawable cannot be loaded, the download count shows as plain text with no leading
        // icon.
        if (drawable != null) {
            drawable.setBounds(0, 0,
                    DensityUtils.dip2px(this.context,
                            drawable.getMinimumWidth()), DensityUtils.dip2px(this.context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(drawable, null, null, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0F));
        }
        scoreLayout.addView(downloadCountView);

        appSizeSeparator = new View(this.context);
        appSizeSeparator.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 135)));
        // The app-size separator and text both start GONE; setAppSize reveals them together, so
        // the bar shows only when a size follows it.
        appSizeSeparator.setVisibility(GONE);
        LinearLayout.LayoutParams appSizeSeparatorLP = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), scoreSeparatorTopMargin);
        appSizeSeparatorLP.setMargins(separatorWidthDP, 0, separatorWidthDP, 0);
        scoreLayout.addView(appSizeSeparator, appSizeSeparatorLP);

        appSizeView = new TextView(this.context);
        appSizeView.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 180)));
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appSizeView.setLines(1);
        appSizeView.setVisibility(GONE);
        scoreLayout.addView(appSizeView);

        addView(scoreLayout, scoreLayoutLayoutParams);

        int btnMargin = DensityUtils.dip2px(this.context, 22);
        int landscapeBtnSideMargin = DensityUtils.dip2px(this.context, 37);

        btnLayout = new LinearLayout(this.context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER_VERTICAL);

        // The button strip is full width and 48dp tall, with side margins of 37dp in landscape or
        // 22dp in portrait. Its default 42dp top margin is the single-line case that setDesc may
        // lower.
        btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.context, 48.0f));
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLayoutParams.addRule(RelativeLayout.BELOW, scoreLayout.getId());
        btnLayoutParams.leftMargin = this.isLandscape() ? landscapeBtnSideMargin : btnMargin;
        btnLayoutParams.rightMargin = this.isLandscape() ? landscapeBtnSideMargin : btnMargin;
        btnLayoutParams.bottomMargin = btnMargin;
        btnLayoutParams.topMargin = DensityUtils.dip2px(this.context, 42.0f);

        // The install view fills the whole strip because of MATCH_PARENT on both axes.
        btnInnerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        adInstallView = new AdClickView(this.context);
        adInstallView.setGravity(Gravity.CENTER);
        adInstallView.setId(ViewIdUtil.generateId());
        adInstallView.initStyle();
        btnLayout.addView(adInstallView, btnInnerLayoutParams);
        addView(btnLayout, btnLayoutParams);

        // the five-element strip is only shown in landscape
        if (isLandscape()) {
            // The strip docks to the bottom edge with 22dp margins, independent of the BELOW
            // chain, so it can overlap the button area if the card is short.
            LayoutParams fiveElementViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            fiveElementViewLP.bottomMargin = btnMargin;
            fiveElementViewLP.leftMargin = btnMargin;
            fiveElementViewLP.rightMargin = btnMargin;
            fiveElementViewLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            fiveElementViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fiveElementViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fiveElementView = new EndingCardFiveElementView(this.context);
            addView(fiveElementView, fiveElementViewLP);
            // The strip stays hidden until showFiveElement binds a valid ad.
            fiveElementView.setVisibility(GONE);
        }
        GradientDrawable bgColor = new GradientDrawable();
        bgColor.setShape(GradientDrawable.RECTANGLE);
        bgColor.setColor(Color.WHITE);
        int cornerRadius = DensityUtils.dp2px(context, 30.0f);
        if (isLandscape()) {
            // GradientDrawable takes x/y radius pairs for the top-left, top-right, bottom-right
            // and bottom-left corners. Only the left-hand pairs get 30dp, so the landscape card is
            // rounded on its left edge and square on its right.
            float radius[] = new float[8];
            radius[0] = cornerRadius;
            radius[1] = cornerRadius;
            radius[2] = 0;
            radius[3] = 0;
            radius[4] = 0;
            radius[5] = 0;
            radius[6] = cornerRadius;
            radius[7] = cornerRadius;
            bgColor.setCornerRadii(radius);
        } else {
            // In portrait, all four corners get the same 30dp radius.
            bgColor.setCornerRadius(cornerRadius);
        }
        setBackground(bgColor);
    }

    private boolean isLandscape() {
        // The current configuration is read on every call rather than reusing the value seen
        // during initViews.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // remember where the touch was released, for click reporting
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
            this.rawTouchX = (int) event.getRawX();
            this.rawTouchY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the ad and wires one AdClickListener to the icon, the whole card and, in landscape
     * with a valid ad, the bottom strip. Calling it again replaces the card listener.
     */
    public void setAdClickListener(AdItem adItem, final AdClickListener adClickListener) {
        adModel = adItem;
        if (adClickListener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(adClickListener);
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adClickListener != null) {
                    // An empty config is the fallback, so the listener is still called even when
                    // building the full config throws.
                    AdConfig eventConfig = new AdConfig();
                    try {
                        eventConfig = AdConfig.create(rawTouchX, rawTouchY, touchX, touchY, false, ApiConfig.ClickArea.NORMAL)
                                .setArea(NativeManager.getInstance().getArea(view))
                                .setJump(NativeManager.getInstance().handlerJump(view));
                        SystemUtil.attachClickInfo(view, eventConfig);
                    } catch (Throwable t) {
                    }
                    adClickListener.onAdClick(view, eventConfig);
                }
            }
        });
        // The strip is wired only when it exists and the ad passes AdValidUtil, matching the same
        // check in showFiveElement and getEndingCardFiveElementView.
        if (isLandscape() && AdValidUtil.isValid(adModel)) {
            fiveElementView.setOnADWidgetClickListener(adClickListener);
        }
    }

    public void setAppSize(long appSize) {
        try {
            // Integer division drops the remainder: 5,242,880 becomes 5120 and 1000 becomes 0,
            // followed by a decoded suffix. Any exception leaves both views as they were.
            appSizeView.setText(appSize / 1024 + StringDecoder.decode(new byte[]{}, 204));
            appSizeView.setVisibility(VISIBLE);
            appSizeSeparator.setVisibility(VISIBLE);
        } catch (Exception e) {
        }
    }

    public void setBtnClick(AdClickListener clickListener) {
        // Only the install button gets this listener; taps elsewhere on the card use the one from
        // setAdClickListener.
        adInstallView.setOnAWClickListener(clickListener);
    }

    public void setBtnText(AdItem adItem) {
        adModel = adItem;
        // The button text is derived by AdClickView from the whole AdItem, and the item is also
        // kept as adModel.
        adInstallView.setText(adItem);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
        // The line count is known only after layout, so a global-layout listener waits for it,
        // adjusts once, then removes itself. Each setDesc call registers a new one.
        descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A description that wraps to two lines pulls the button strip up to a 23dp top
                // margin; a single line keeps 42dp.
                btnLayoutParams.topMargin = DensityUtils.dip2px(context, descView.getLineCount() > 1 ? 23.0f : 42.0f);
                btnLayout.setLayoutParams(btnLayoutParams);
                descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    public void setScore(float score) {
        // String.valueOf always shows at least one decimal, so 4.5f shows as "4.5" and 4f as
        // "4.0".
        scoreView.setText(String.valueOf(score));
    }

    public void setScoreState(boolean isVisible) {
        // GONE, rather than INVISIBLE, removes the row's height, and the button strip placed BELOW
        // it moves up.
        scoreLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public AdClickView getAdInstallView() {
        return adInstallView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public EndingCardFiveElementView getEndingCardFiveElementView() {
        // Returns null in portrait or for an ad that fails AdValidUtil, so callers must check the
        // result before using it.
        if (isLandscape() && AdValidUtil.isValid(adModel)) {
            return fiveElementView;
        } else {
            return null;
        }
    }

    public void bindAd(AdItem adItem, String adSourceLabel) {
        this.adModel = adItem;
        // AdInfoBinder receives the title view, the install view and this card, with the card
        // style and an integer both chosen by the current orientation.
        AdInfoBinder.bind(context, adItem, titleView, adSourceLabel, adInstallView, this, isLandscape() ? CardStyle.Type.LANDSCAPE : CardStyle.Type.PORTRAIT, isLandscape() ? 2 : 0);
    }

    public void showFiveElement(AdItem adItem, String adSourceLabel) {
        this.adModel = adItem;
        // In portrait, or for an invalid ad, the method only stores the item and the strip stays
        // hidden or absent.
        if (isLandscape() && AdValidUtil.isValid(adModel)) {
            fiveElementView.bindAd(adModel, adSourceLabel);
            fiveElementView.setVisibility(VISIBLE);
        }
    }

    public void setDefaultDesc() {
        // The description is filled from a decoded template formatted with three decoded
        // arguments, replacing any earlier text.
        String summaryText = TextFormatUtils.format(StringDecoder.decode(new byte[]{}, 216),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 255),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 246),
                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 224));
        descView.setText(summaryText);
    }

    public void loadIcon(byte[] data, File file) {
        // Loading is delegated to the icon view, which receives both the raw bytes and the file.
        iconView.loadImage(data, file);
    }
}
