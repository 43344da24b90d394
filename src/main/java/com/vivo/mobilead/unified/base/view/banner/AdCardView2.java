/*
 * Builds a centered vertical ad card with an icon, title, description, a hidden tag line, a score
 * row, an action button and a footer. The constructor builds all the views through initViews.
 * bindAd then fills them from an AdItem and needs setScene to have been called first, because it
 * passes scene to the button binding. showTitleWithMarker and showDefaultLabel replace the
 * description with the tag line. Touch events record coordinates and timing: onClick reads them to
 * report a background click, and the S1View methods read them from touchInfo. After each attach, a
 * one-shot pre-draw listener runs AdViewChecker on the bound ad.
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.crypto.base64.StringDecoder;
import app.crypto.strings.text.decoder.TextDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdSubItem;
import com.vivo.ad.view.dialog.AdDialogListener;
import com.vivo.ad.appinfo.RatingStarView;
import com.vivo.ad.widget.appinfo.check.ViewCheckType;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.AdFooterView;
import com.vivo.mobilead.unified.base.view.click.ClickableAdView;
import com.vivo.mobilead.unified.base.view.click.RoundImageView;
import com.vivo.mobilead.util.AdExposureUtil;
import com.vivo.mobilead.util.AdLauncher;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.AdViewChecker;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.TextUtil;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class AdCardView2 extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {

    /**
     * Passed through to the footer when binding.
     */
    private String sourceId;

    private RoundImageView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout contentLayout;
    private ClickableAdView actionButton;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;

    private AdFooterView footerView;

    /**
     * Y of the last ACTION_DOWN; onTouchEvent compares it with the ACTION_UP y to tell a tap from
     * a drag.
     */
    private float downY;
    /**
     * touchX/touchY and rawTouchX/rawTouchY hold the local and screen coordinates of the last
     * ACTION_UP, captured in dispatchTouchEvent and reported by onClick.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    /**
     * Set through setScene and passed to AdExposureUtil.bindButton; the container sets 1 or 3.
     */
    private int scene;
    private String presetText = TextDecoder.decode(new byte[]{}, 18);
    private String spareText = StringDecoder.decode(new byte[]{}, 203);
    private String reserveText = TextDecoder.decode(new byte[]{}, 53);
    /**
     * Holds start and end coordinates and touch time for the S1View and ClickStatusCallback
     * getters.
     */
    private final TouchInfo touchInfo = new TouchInfo();
    /**
     * Appended to the tag title when missing; the middle color span covers the two characters
     * starting where the marker is found.
     */
    private String marker = StringDecoder.decode(new byte[]{}, 42);
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreLayoutParams;
    private RatingStarView ratingBar;
    private TextView scoreView;
    private TextView categoryView;
    private TextView sizeView;
    private TextView tagView;
    private Context context;
    private AdItem adModel;
    /**
     * Starts empty, is filled by bindAd, and is handed to AdViewChecker at pre-draw.
     */
    private String developerName = "";
    private AdClickListener clickListener;

    /**
     * These static accessors expose private views and state to code outside the instance.
     */
    public static RoundImageView getIconView(AdCardView2 adCardView2) {
        return adCardView2.iconView;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(AdCardView2 adCardView2) {
        return adCardView2.preDrawListener;
    }

    public static AdItem getAdModel(AdCardView2 adCardView2) {
        return adCardView2.adModel;
    }

    public static TextView getTitleView(AdCardView2 adCardView2) {
        return adCardView2.titleView;
    }

    public static String getDeveloperName(AdCardView2 adCardView2) {
        return adCardView2.developerName;
    }

    public static ClickableAdView getActionButton(AdCardView2 adCardView2) {
        return adCardView2.actionButton;
    }

    /**
     * Call after construction, because every view used here is created in initViews.
     */
    public void bindAd(@NonNull AdItem iAdItem, String sourceId){
        this.adModel = iAdItem;
        this.sourceId = sourceId;
        Bitmap bitmap = null;

        String iconUrl = AdTypeUtil.getIconUrl(iAdItem);
        // Icon URLs with the checked suffix load asynchronously. bitmap stays null on this path,
        // so the icon is cleared below until onSuccess posts the bytes to setGifData on the view's
        // message queue.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 219))) {
            ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadListener() {
                @Override
                public void onSuccess(String url, final byte[] data, final File file) {
                    ImageLoadListener.super.onSuccess(url, data, file);
                    AdCardView2.this.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            iconView.setGifData(data, file);
                        }
                    });
                }
            });
        } else {
            // Other URLs are read from PageCache at once, including an empty URL.
            bitmap = PageCache.getInstance().getBitmap(iconUrl);
        }

        iconView.setImageBitmap(bitmap);
        // The generic title is the default, and app ads that have an app item override it with the
        // app name.
        developerName = AdTypeUtil.getTitle(iAdItem);
        if (iAdItem.isAppAd()) {
            AdItem2 appInfo = iAdItem.getAppItem();
            if (appInfo != null) {
                developerName = appInfo.getName();
            }
        }

        titleView.setText(developerName);

        String desc = AdTypeUtil.getDescription(iAdItem);
        descView.setText(desc);
        // -1 is the no-score sentinel; it remains when there is no app item.
        float textScore = -1;
        String category = "";
        long size = 0;
        AdItem2 appInfo = iAdItem.getAppItem();
        if (appInfo != null) {
            textScore = appInfo.getScore();
            category = appInfo.getCategory();
            size = appInfo.getSize();
        }

        if (iAdItem.isAppAd()) {
            // For app ads, the score row is filled only when a score exists; non-app ads always
            // hide it.
            if (textScore == -1){
                setLlScoreState(false);
            } else {
                setLlScoreState(true);
                ratingBar.setRating(textScore);
                setAppTextScore(textScore);
                categoryView.setText(category);
                try{
                    // Integer division by 1024: 5,242,880 becomes 5120 before the suffix is
                    // appended. Any exception here is swallowed and leaves the size text
                    // unchanged.
                    sizeView.setText(size / 1024 + StringDecoder.decode(new byte[]{}, 171));
                } catch (Exception e) {

                }
            }
        } else {
            setLlScoreState(false);
        }

        // Button text and exposure binding use scene, so setScene must precede bindAd.
        actionButton.setText(iAdItem);
        AdExposureUtil.bindButton(getContext(), scene, iAdItem, actionButton);
        footerView.bindData(adModel, true, sourceId);
        footerView.bindDetail(adModel, sourceId);
        // The footer style follows the orientation at bind time, not any later rotation.
        if (ViewLocationUtil.isLandscape(context)) {
            footerView.useLandscapeLayout();
        } else {
            footerView.usePortraitLayout();
        }
    }

    /**
     * App的评分保留一位小数、且不小于4.0分
     */
    private void setAppTextScore(float score) {
        // One decimal place: 3.86 becomes 38.6, which rounds to 39 and gives 3.9, which is then
        // raised to 4.0. 4.46 becomes 4.5. The float cast makes the division by 10 fractional.
        score = (float) Math.round(score * 10) / 10;
        if (score < 4.0f) {
            score = 4.0f;
        }
        if (scoreView != null) {
            scoreView.setText(String.valueOf(score));
        }
    }
    
    /**
     * All constructors chain to the three-argument one, which builds the view tree.
     */
    public AdCardView2(Context context) {
        this(context, null);
    }

    public AdCardView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Children are added to contentLayout in the order they appear top to bottom: icon, title,
     * description, tag, score row, button and footer.
     */
    private void initViews(Context context) {
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        // The icon has rounded corners with a 16dp radius and is 65.33dp square.
        iconView = new RoundImageView(context, DensityUtils.dip2px(context, 16));
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33f), DensityUtils.dip2px(context, 65.33f));
        iconView.setLayoutParams(iconParam);
        contentLayout.addView(iconView);
        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 12);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(TextDecoder.decode(new byte[]{}, 230), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        contentLayout.addView(titleView);
        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descParams.bottomMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        // Sets 12dp converted to pixels with the pixel unit, which matches a 12dp size.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 12));
        descView.setMaxLines(2);
        // The maximum width is fixed at construction from the orientation at that time: 480dp in
        // landscape, 300dp in portrait.
        descView.setMaxWidth(DensityUtils.dip2px(context, ViewLocationUtil.isLandscape(getContext()) ? 480 : 300));
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 210)));
        contentLayout.addView(descView);
        tagView = new TextView(getContext());
        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagLp.gravity = Gravity.CENTER;
        tagLp.topMargin = DensityUtils.dip2px(getContext(), 8);
        tagLp.bottomMargin = DensityUtils.dip2px(getContext(), 8);
        tagView.setLayoutParams(tagLp);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        tagView.setLines(1); // 最多显示一行
        tagView.setEllipsize(TextUtils.TruncateAt.END); // 超出的文本以省略号结尾
        tagView.setTypeface(Typeface.DEFAULT_BOLD);
        tagView.setPadding(DensityUtils.dip2px(getContext(),10),0,DensityUtils.dip2px(getContext(),10),0);
        // The tag starts GONE; showTitleWithMarker and showDefaultLabel reveal it and hide the
        // description.
        tagView.setVisibility(GONE);
        contentLayout.addView(tagView, tagLp);
        //卡片评分
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreLayout.setLayoutParams(scoreLayoutParams);
        // The score row holds stars, score text, a divider, the category, a divider and the size,
        // in that order.
        contentLayout.addView(scoreLayout, scoreLayoutParams);
        ratingBar = new RatingStarView(context);
        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreView = new TextView(getContext());
        scoreView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 195)));
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreView, scoreParams);
        View line1 = new View(context);
        View line2 = new View(context);
        // One params object is shared by both dividers, so both are 1dp by 8dp with 5dp side
        // margins.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        lineParams.leftMargin = DensityUtils.dip2px(context, 5);
        lineParams.rightMargin = DensityUtils.dip2px(context, 5);
        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 149)));
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 232)));
        categoryView = new TextView(context);
        categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        categoryView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 29)));
        Drawable drawable = BitmapLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 91));
        if (drawable != null) {
            // When the category icon loads, its minimum width and intrinsic height are passed
            // through dip2px to set its bounds.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            categoryView.setCompoundDrawables(drawable, null, null, null);
            categoryView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5));
        }
        scoreLayout.addView(line1);
        scoreLayout.addView(categoryView);
        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 148)));
        scoreLayout.addView(line2);
        scoreLayout.addView(sizeView);
        actionButton = new ClickableAdView(context);
        if (ViewLocationUtil.isLandscape(context)) {
            actionButton.applyLandscapeStyle();
        } else {
            actionButton.applyPortraitStyle();
        }
        // Disables scroll-click on the action button.
        actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParam.topMargin = DensityUtils.dip2px(getContext(), 27.67f);
        buttonParam.bottomMargin = DensityUtils.dip2px(getContext(), 12);
        contentLayout.addView(actionButton, buttonParam);
        footerView = new AdFooterView(context);
        contentLayout.addView(footerView);
        LayoutParams contentParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParam.addRule(CENTER_IN_PARENT);
        addView(contentLayout, contentParam);
        // A tap anywhere on the card that no child consumes reaches onClick as a background click.
        this.setOnClickListener(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space, so the button does not shift when there is
     * no score.
     */
    private void setLlScoreState(boolean isShow) {
        if (isShow) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Only the first sub-item's non-empty text is used; if any part is missing, nothing changes.
     */
    public void showTitleWithMarker(AdItem iAdModel) {
        if (iAdModel.getMaterial() != null
                && iAdModel.getMaterial().getSubItems() != null) {
            List<AdSubItem> list = iAdModel.getMaterial().getSubItems();
            if (list != null && list.size() > 0) {
                AdSubItem adElement = list.get(0);
                if (adElement != null && adElement.getText() != null && !adElement.getText().isEmpty()){
                    String title = adElement.getText();
                    // If the app's package is installed, the title is replaced and the shared
                    // sub-item is changed in place to type 10 with new text, so the change
                    // persists in the ad model.
                    if (iAdModel.getAppInfo()!=null&&iAdModel.getMaterial() != null && AdLauncher.isInstalled(getContext(), iAdModel.getAppInfo().getPackageName())) {
                        title = StringDecoder.decode(new byte[]{}, 7);
                        adElement.setType(10);
                        adElement.setText(StringDecoder.decode(new byte[]{}, 79));
                    }
                    if (!title.contains(marker)) {
                        title += marker;
                    }
                    // Three colors are applied. For a title whose marker starts at index 5, the
                    // spans cover 0 to 5, 5 to 7, and 7 to the end.
                    SpannableStringBuilder style = new SpannableStringBuilder(title);
                    int indexOfMarker = title.indexOf(marker);
                    if (indexOfMarker != -1) {
                        // Color the text before, at and after the marker
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 18))), 0, indexOfMarker, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 238))), indexOfMarker, indexOfMarker + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        style.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 34))), indexOfMarker + 2, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tagView.setText(style);
                        // The tag and description are swapped only when a marker is found.
                        tagView.setVisibility(VISIBLE);
                        descView.setVisibility(GONE);
                    }
                }
            }
        }
    }

    public void setDialogListener(AdDialogListener dialogListener) {
    }

    public void showDefaultLabel() {
        // TextUtil.select chooses the label from four candidate strings.
        tagView.setText(TextUtil.select(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 179), TextDecoder.decode(new byte[]{}, 96), TextDecoder.decode(new byte[]{}, 201)));
        tagView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach. The listener removes itself on its first pre-draw, so the
        // check runs once per attach, and detaching removes it if it has not fired.
        this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            AdCardView2.this.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Checks the card's title, developer name and button as CARD type with argument 2.
            // Returning true lets the frame draw.
            AdViewChecker.check(getContext(), adModel, titleView, developerName, actionButton, AdCardView2.this, ViewCheckType.CARD, 2);
            return true;
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Reports the last ACTION_UP coordinates as a BACKGROUND click on the clicked view.
            AdConfig adConfig = AdConfig.create(rawTouchX, rawTouchY, touchX, touchY, false, ApiConfig.ClickArea.BACKGROUND).setView(v);
            SystemUtil.attachViewInfo(v, adConfig);
            clickListener.onAdClick(v, adConfig);
        }
    }

    public void setBgClick(AdClickListener clickListener) {
        // The card background and the icon share the same listener, so icon taps are also routed
        // through the background listener.
        this.clickListener = clickListener;
        iconView.setOnADWidgetClickListener(clickListener);
    }

    public void setBtnClick(AdClickListener clickListener) {
        // Button clicks go straight to the given listener, not through onClick.
        if (actionButton != null) {
            actionButton.setOnAWClickListener(clickListener);
        }
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recording here, before children receive the event, captures ACTION_UP coordinates even
        // when a child consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                touchInfo.setStartCoordinate(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(ev.getX(), ev.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                // A vertical move over 1 pixel consumes the event without calling super, so no
                // click fires. For example, a down at y=100 and an up at y=103 is a drag, while an
                // up at y=100.5 still clicks.
                if (Math.abs(ev.getY() - downY) > 1) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel also marks the view as touched with the current time, but records no
                // end coordinate.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        return super.onTouchEvent(ev);
    }
}
