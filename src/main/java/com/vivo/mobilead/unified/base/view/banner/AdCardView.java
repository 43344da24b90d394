/*
 * Builds a rounded card that shows an ad's icon, a line with app name, version and size, a
 * two-colour title, an action button and an AdAppInfoView, and sends taps to an OnAdClickListener.
 * The constructors build the empty child views in initView; setAdData then fills them from an
 * AdItem and appends the info view at the bottom. onInterceptTouchEvent records where each touch
 * is released, and the click handlers pack those coordinates into an AdConfig. A pre-draw listener
 * reports the display once per attach. setLayoutOrientation switches the card width and title
 * size, which onLayout applies. setScene must come before setAdData, because the scene is read
 * while the button is bound.
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDataItem;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdSubItem;
import com.vivo.ad.ui.drawable.DrawableUtil;
import com.vivo.ad.view.OnAdClickListener;
import com.vivo.ad.view.dialog.AdDialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.AdDisplayUtil;
import com.vivo.mobilead.util.AdLauncher;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.ClickUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.AdExposureUtil;

import java.io.File;
import java.util.List;

/**
 * The outer layout holds only contentLayout. setAdData sets its padding, and setLayoutOrientation
 * controls the card width.
 */
public class AdCardView extends LinearLayout {

    private TextView titleView;
    private TextView appNameView;
    private TextView versionView;
    private TextView sizeView;
    /**
     * Set by initIcon; a null check guards it in setAdData. It also receives GIF data when the
     * icon loads as an animation.
     */
    private com.vivo.mobilead.unified.base.view.click.RoundImageView iconView;
    private LinearLayout infoLayout;
    /**
     * Receives content and icon taps as onAdClick with code 4, and button taps as onButtonClick
     * with code 3. While it is null, every tap is dropped.
     */
    private OnAdClickListener clickListener;
    private AdDialogListener permissionListener;
    private com.vivo.mobilead.unified.base.view.AdAppInfoView mainView;
    /**
     * Stays null until setAdData, so listeners and updateDescription must handle a null model.
     */
    private AdItem adModel = null;
    private com.vivo.mobilead.unified.base.view.click.ClickableAdView adButton;

    /**
     * The card's vertical column. From top to bottom it holds the icon, the info row, the title,
     * the button and, after setAdData, mainView.
     */
    private com.vivo.mobilead.unified.base.view.click.ClickableLinearLayout contentLayout = null;

    /**
     * The release point of the last touch, in screen coordinates (raw) and in this view's
     * coordinates (local), written by onInterceptTouchEvent. The click handlers read these values
     * because the click callback runs after ACTION_UP has already been seen here.
     */
    public int upRawX;
    public int upRawY;
    public int upLocalX;
    public int upLocalY;

    public AdCardView(@NonNull Context context) {
        this(context, null);
    }

    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. Field initializers such as desc, separator and
     * preDrawListener run after super returns and before initView, so initTitle's call to
     * updateDescription already sees them set.
     */
    public AdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The default title text. setAdData replaces it with the first sub item's text, and
     * updateDescription may replace it again when the app is installed.
     */
    private String desc = StringDecoder.decode(new byte[] {}, 222);
    /**
     * Read only in onLayout. Values other than 0 or 1 leave the card width and title size
     * unchanged.
     */
    private int orientation = 0; // 0 是水平 1 是垂直

    /**
     * Passed to AdExposureUtil.bindButton in setAdData, so the value must be set first.
     */
    private int scene;
    /**
     * The marker that splits the title into differently coloured parts. updateDescription appends
     * it when desc lacks it.
     */
    private String separator = Base64CipherKt.decode(new byte[] {}, 237);
    /**
     * 初始化view的容器
     */
    private void initView() {
        setId(ViewIdUtil.generateViewId());
        // contentLayout must exist before the init methods below run, because each of them adds
        // its view to it.
        contentLayout = new com.vivo.mobilead.unified.base.view.click.ClickableLinearLayout(getContext());
        int height = DensityUtils.dip2px(getContext(), 199.33333f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(VERTICAL);
        // The card background has corner size 16 and a colour string from StringDecoder.
        contentLayout.setBackground(DrawableUtil.createCardBackground(getContext(), 16, StringDecoder.decode(new byte[] {}, 137)));
        addView(contentLayout);


        // The call order fixes the vertical order of the children inside contentLayout.
        initIcon();
        initInfoViews(getContext());
        initTitle();
        initButton();
        // Tapping anywhere on the card body is treated as an ad click with code 4. Taps on the
        // button go through its own AW listener instead.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Clicks are forwarded only when ClickUtil.isClickable accepts the current
                    // model.
                    if (ClickUtil.isClickable(adModel)) {
                        AdConfig config = new AdConfig();
                        // If AdConfig.create throws, the default AdConfig from the line above is
                        // still sent. If only applyViewInfo throws, the created config is kept,
                        // because it was already assigned.
                        try {
                            config = AdConfig.create(upRawX, upRawY, upLocalX, upLocalY, false, ClickArea.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
                            SystemUtil.applyViewInfo(view, config);
                        } catch (Exception e) {
                        }
                        clickListener.onAdClick(adModel, config, 4);
                    }
                }
            }
        });

        mainView = new com.vivo.mobilead.unified.base.view.AdAppInfoView(getContext());

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added again on each attach, so the display report can run once for every
        // attachment.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The listener removes itself before reporting, so only the first frame after attach
            // triggers AdDisplayUtil.report. Returning true lets that frame draw.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

            AdDisplayUtil.report(getContext(), adModel, appNameView, String.valueOf(appNameView.getText()), adButton, contentLayout);

            return true;
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is recorded. Returning the super result means the event is still passed
        // to the child views, so their own click listeners fire.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            upRawX = (int) ev.getRawX(); // 获取相对于屏幕的X坐标
            upRawY = (int) ev.getRawY(); // 获取相对于屏幕的Y坐标
            upLocalX = (int) ev.getX(); // 获取相对于View的X坐标
            upLocalY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The new width is written after super.onLayout has placed the children, so it takes
        // effect on the next measure pass. setLayoutOrientation triggers that pass by calling
        // requestLayout.
        if (contentLayout != null && contentLayout.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
            // Horizontal (0) stretches the card to the parent's width with an 18dp title. Vertical
            // (1) uses a fixed 233dp width with a 16dp title.
            if (orientation == 0) {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

            } else if (orientation == 1) {
                layoutParams.width = DensityUtils.dip2px(getContext(), 233);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    /**
     * Fills the card from one ad. Call it once per view: it adds mainView to contentLayout, and a
     * view that already has a parent cannot be added again. adModel must not be null, because
     * getAdDataItem is called on it before any check.
     */
    public void setAdData(AdItem adModel) {
        this.adModel = adModel;
        // The 15dp outer margin is used on all sides. The top is set to 0 when the ad data item
        // asks for no top padding.
        int margin = DensityUtils.dip2px(getContext(), 15);

        AdDataItem adDataItem = adModel.getAdDataItem();
        if (adDataItem != null && adDataItem.isNoTopPadding()) {
            setPadding(margin, 0, margin, margin);
        } else {
            setPadding(margin, margin, margin, margin);
        }

        if (iconView != null) {
            // The loader callbacks are posted to the view's thread through post before they touch
            // iconView. A null bitmap leaves the icon empty.
            ImageLoader.getInstance().loadImage(AdTypeUtil.getIconUrl(adModel), new ImageLoadListener() {
                @Override
                public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (null != bitmap) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onDataLoaded(final String url, final byte[] gifData, final File gifFile) {
                    ImageLoadListener.super.onDataLoaded(url, gifData, gifFile);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // GIF content is applied when either raw bytes or a file is present.
                            // The overlay colour is set before the data.
                            if (gifData != null || gifFile != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringDecoder.decode(new byte[] {}, 105)));
                                iconView.setGifData(gifData, gifFile);
                            }
                        }
                    });
                }
            });
        }
        // The name, version and size row is filled only for models that pass AdValidUtil.isValid.
        // Any exception while filling it leaves the remaining text views unchanged.
        if (AdValidUtil.isValid(adModel)) {
            try {
                AdItem2 adCreativeAppItem = adModel.getAppItem();
                if (adCreativeAppItem != null) {
                    appNameView.setText(adCreativeAppItem.getAppName());

                    versionView.setText(StringDecoder.decode(new byte[] {}, 21) + adCreativeAppItem.getVersionName());

                    // The size is divided by 1024 with integer division, then a unit suffix is
                    // appended. For example, a size of 20480 shows as 20 followed by the suffix,
                    // and 1500 shows as 1.
                    sizeView.setText((adCreativeAppItem.getSize() / 1024L) + Base64CipherKt.decode(new byte[] {}, 221));
                }
            } catch (Exception e) {
            }
        }


        adButton.setText(adModel);
        // Binds the button using the scene stored by setScene, then refreshes its state.
        AdExposureUtil.bindButton(getContext(), scene, adModel, adButton);
        adButton.updateState();
        adButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 141)));
        // Without a button colour on the ad, the button gets a gradient between two fixed colours.
        // Otherwise it gets a solid background in the ad's colour. Both use corner size 30.
        if(TextUtils.isEmpty(AdTypeUtil.getButtonColor(adModel))) {
            adButton.setBackground(DrawableUtil.createGradientBackground(getContext(), 30, Base64CipherKt.decode(new byte[] {}, 195), StringDecoder.decode(new byte[] {}, 197)));
        } else {
            adButton.setBackground(DrawableUtil.createBackground(getContext(), 30, AdTypeUtil.getButtonColor(adModel)));
        }
        adButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        adButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Only the first sub item is used. When its text is null or empty, the default desc and
        // the title set in initTitle stay as they are.
        if (adModel != null && adModel.getCreative() != null) {
            if (adModel.getCreative().getSubItems() != null) {
                List<AdSubItem> subItems = adModel.getCreative().getSubItems();
                if (subItems != null && subItems.size() > 0) {
                    AdSubItem item = subItems.get(0);
                    if (item != null && item.getText() != null && !item.getText().isEmpty()) {
                        desc = item.getText();
                        updateDescription();
                    }
                }
            }
        }

        // The flag passed to mainView.bindData depends on whether DensityUtils.getOrientation
        // returns 1. Every other value passes false.
        int oriention = DensityUtils.getOrientation(getContext());
        if(oriention == 1) {
            mainView.bindData(adModel, true, "");
        } else {
            mainView.bindData(adModel, false, "");
        }
        LinearLayout.LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainLayoutParams.gravity = Gravity.CENTER;
        // A 13dp bottom margin separates mainView from the card's bottom edge.
        int marginBottom = DensityUtils.dip2px(getContext(), 13);
        mainLayoutParams.bottomMargin = marginBottom;

        contentLayout.addView(mainView, mainLayoutParams);
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        int topMargin = DensityUtils.dip2px(getContext(), 10);
        layoutParams.topMargin = topMargin;
        titleView.setLayoutParams(layoutParams);
        // This 18dp size is the start value. onLayout overrides it with 18 or 16 depending on
        // orientation.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        int margin = DensityUtils.dip2px(getContext(), 10f);
        titleView.setPadding(margin, 0, margin, 0);
        // Runs while adModel is still null, so only the default desc is formatted and no
        // installed-app check happens.
        updateDescription();
        contentLayout.addView(titleView, layoutParams);
    }

    private void initButton() {
        adButton = new com.vivo.mobilead.unified.base.view.click.ClickableAdView(getContext());
        // The button is 41.33dp tall and fills the card's width, minus 15dp on each side.
        int buttonHeight = DensityUtils.dp2px(getContext(), 41.33f);
        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, buttonHeight);
        int topMargin = DensityUtils.dip2px(getContext(), 10);
        int leftMargin = DensityUtils.dip2px(getContext(), 15);
        buttonLayoutParams.topMargin = topMargin;

        buttonLayoutParams.leftMargin = leftMargin;
        buttonLayoutParams.rightMargin = leftMargin;

        int marginBottom = DensityUtils.dip2px(getContext(), 10);
        buttonLayoutParams.bottomMargin = marginBottom;
        contentLayout.addView(adButton, buttonLayoutParams);

        adButton.setOnAWClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View view, AdConfig config) {
                // Button taps are forwarded only when a listener, a model and a config are all
                // present, and they are reported as onButtonClick with code 3.
                if (clickListener != null && adModel != null && config != null) {
                    clickListener.onButtonClick(adModel, config, 3);
                }
            }
        });
    }

    /**
     * 初始化图标
     */
    private void initIcon() {
        // The 12dp value is passed to RoundImageView, and the icon is drawn at 50dp by 50dp with
        // FIT_XY scaling.
        iconView = new com.vivo.mobilead.unified.base.view.click.RoundImageView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        int iv = DensityUtils.dip2px(getContext(), 50);
        LayoutParams layoutParams = new LayoutParams(iv, iv);
        int margin = DensityUtils.dip2px(getContext(), 15);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = margin;
        if (contentLayout != null) {
            contentLayout.addView(iconView, layoutParams);
        }
        // Icon taps follow the same path as card-body taps, including the release coordinates and
        // code 4.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    if (ClickUtil.isClickable(adModel)) {
                        AdConfig config = new AdConfig();
                        try {
                            config = AdConfig.create(upRawX, upRawY, upLocalX, upLocalY, false, ClickArea.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
                            SystemUtil.applyViewInfo(view, config);
                        } catch (Exception e) {
                        }
                        clickListener.onAdClick(adModel, config, 4);
                    }
                }
            }
        });
    }

    /**
     * 初始化信息展示
     */
    private void initInfoViews(Context context) {
        appNameView = new TextView(context);

        versionView = new TextView(context);
        sizeView = new TextView(context);
        // All three labels use 13dp text. Name and version are limited to one line of 5 and 9 ems,
        // cut with an ellipsis. The size label has no limit.
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        appNameView.setMaxLines(1);
        appNameView.setMaxEms(5);
        appNameView.setEllipsize(TextUtils.TruncateAt.END);

        versionView.setMaxLines(1);
        versionView.setMaxEms(9);
        versionView.setEllipsize(TextUtils.TruncateAt.END);
        appNameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 203)));
        versionView.setTextColor(Color.parseColor(Base64CipherKt.decode(new byte[] {}, 229)));
        sizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 169)));
        LayoutParams nameLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameLayoutParams.rightMargin = DensityUtils.dip2px(context, 5);
        LayoutParams versionLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        versionLayoutParams.rightMargin = DensityUtils.dip2px(context, 5);

        infoLayout = new LinearLayout(context);
        infoLayout.addView(appNameView, nameLayoutParams);
        // The name and version labels share one LayoutParams object, so both get the 5dp right
        // margin.
        infoLayout.addView(versionView, nameLayoutParams);
        infoLayout.addView(sizeView);
        infoLayout.setOrientation(HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10);
        if (contentLayout != null) {
            contentLayout.addView(infoLayout, layoutParams);
        }
    }

    /**
     * Replaces the single listener used by the content, icon and button handlers. Passing null
     * turns all three off.
     */
    public void setBtnClick(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Forwarded straight to mainView, which is created in initView. The stored copy keeps the
     * listener on this view as well.
     */
    public void setPermissionDialogListener(AdDialogListener listener) {
        permissionListener = listener;
        if (mainView != null) {
            mainView.setPermissionDialogListener(permissionListener);
        }
    }

    /**
     * Only an actual change stores the value and requests a new layout, so repeated calls with the
     * same value do nothing.
     */
    public void setLayoutOrientation(int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            requestLayout();
        }
    }

    /**
     * Builds the title text from desc and colours it in three parts around the separator. If
     * adModel's app is installed, desc is first replaced with a fixed text.
     */
    private void updateDescription() {

        if (adModel != null) {
            if (adModel.getAppItem() != null && adModel.getCreative() != null) {
                // For an installed app, this also changes the model's first sub item: it sets the
                // type to 10 and replaces its text. Other code reading that sub item sees the
                // changed values.
                if (AdLauncher.isInstalled(getContext(), adModel.getAppItem().getPackageName())) { //如果存在，则修改文案
                    desc = StringDecoder.decode(new byte[] {}, 1);
                    List<AdSubItem> subItems = adModel.getCreative().getSubItems();
                    if (subItems != null && subItems.size() > 0) {
                        AdSubItem item = subItems.get(0);
                        if (item != null && item.getText() != null && !item.getText().isEmpty()) {
                            item.setType(10);
                            item.setText(StringDecoder.decode(new byte[] {}, 217));
                        }
                    }
                }
            }
        }

        // Appending the separator when it is missing guarantees that indexOf below finds it, so
        // the title is always set.
        if (!desc.contains(separator)) {
            desc += separator;
        }

        SpannableStringBuilder spannable = new SpannableStringBuilder(desc);
        // Example: with desc of length 10 and the separator at index 4, the spans cover 0 to 4,
        // then 4 to 6, then 6 to 10, each in its own colour.
        int index = desc.indexOf(separator);
        if (index != -1) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {}, 44))), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {}, 244))), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[] {}, 12))), index + 2, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleView.setText(spannable);
        }
    }

    /**
     * Stored only. It takes effect at the next setAdData call, through AdExposureUtil.bindButton.
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}
