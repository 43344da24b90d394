/*
 * Builds and shows one native ad as a rounded card whose layout is chosen from the ad item.
 * bindData stores the item and calls initViews to recreate every child view. It then runs one of
 * four builders (info, normal, blurred picture or text-only), adds the close button, binds the
 * optional action and close widgets, and registers the view. Card, icon, button and widget clicks
 * all go to the inherited adViewCallback along with the stored item. The ViewInfoProvider methods
 * report bounds, alpha and overlap strings for the parent, the close button and the action button.
 */
package com.vivo.mobilead.unified.base.view.template;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.WidgetInfo;
import com.vivo.ad.ui.drawable.RoundDrawableUtil;
import com.vivo.ad.view.BottomInfoView;
import com.vivo.ad.view.GifRoundImageView;
import com.vivo.ad.view.WidgetView;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.listener.ViewInfoProvider;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.ActionWidgetView;
import com.vivo.mobilead.unified.base.view.click.AdActionView;
import com.vivo.mobilead.unified.base.view.click.NativeJumpClickView;
import com.vivo.mobilead.util.AdTextUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ExtraViewHelper;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * A card that is rebuilt from scratch on each bindData call. Construction creates no children, so
 * every builder depends on initViews having run first in the same bind.
 */
public class NativeAdTemplateView extends BaseAdView implements S8View, ViewInfoProvider {

    private String presetText = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 100);
    private String reservedText = StringDecoder.decode(new byte[]{}, 202);

    private String spareText = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 113);


    /**
     * Holds the item from the latest bindData call and is null before it. Every click callback
     * sends it, and getAdData reads it.
     */
    private AdItem chosenAdData;

    //widget shown in the action container
    private ActionWidgetView widgetView;

    //widget shown over the close button
    private WidgetView closeWidgetView;

    //score
    private TextView scoreView;

    //info text next to the score
    private TextView infoView;

    //arrow icon
    private ImageView arrowIcon;

    //description
    private TextView descView;

    //icon in front of the score
    private ImageView  leadIcon;

    /**
     * Developer, file size and privacy texts are placed only by buildInfoLayout. The other layouts
     * create them but never attach them.
     */
    private TextView fileSizeView;

    private TextView developerView;

    //title
    private TextView titleView;

    //TextView at bottom
    private BottomInfoView adbottomView;

    private TextView privacyView;

    //container of the action button
    private RelativeLayout actionContainer;

    /**
     * The action button lives inside actionContainer. bindWidget may take its click listener away
     * when an enabled action widget covers it.
     */
    private AdActionView adActionView;

    //app icon
    private NativeJumpClickView iconView;

    /**
     * Replaced by each builder on every bind. The blurred layout also gives it the cached picture
     * as its background.
     */
    private RelativeLayout contentLayout;

    //close button container
    private RelativeLayout closeContainer;

    /**
     * Its bounds, alpha and overlap feed the close-area getters, and bindCloseWidget resizes it.
     */
    private ImageView closeView;

    /**
     * closeView and the close widget share this listener, so both report the same onClose. Nothing
     * happens while no callback is set.
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (adViewCallback != null) {
                adViewCallback.onClose();
            }
        }
    };

    /**
     * Chains to the three-argument constructor with no attributes and style 0. No child views
     * exist until bindData calls initViews.
     */
    public NativeAdTemplateView(Context context) {
        this(context, null);
    }

    public NativeAdTemplateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the base class is set up here. The children are created per bind, which lets one
     * instance be bound again with another ad.
     */
    public NativeAdTemplateView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes all children and creates new instances of every shared child view and its layout
     * params. The builders only arrange and fill these views. A second bind therefore starts from
     * unstyled views, which undoes the white, shadowed text the blurred layout sets.
     * widgetClickListener is already non-null here because field initializers run during
     * construction.
     */
    private void initViews(Context context) {
        removeAllViews();
        // A click anywhere on the card that no child consumes is reported as an ad click in the
        // VIEW area.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adViewCallback != null) {
                    // This fallback config is sent if building the detailed one throws, so the
                    // click is still reported, only without coordinates and jump info.
                    AdConfig config = new AdConfig();
                    try {
                        // downX, downY, upX and upY are the inherited touch coordinates captured
                        // for this click. The jump type and area come from NativeManager for the
                        // clicked view.
                        AdConfig clickConfig =
                                AdConfig.create(downX, downY, upX, upY, false,
                                        ClickConstants.Area.VIEW);
                        String jumpType = NativeManager.getInstance().handlerJump(v);
                        String buttonType = NativeManager.getInstance().getArea(v);
                        config = clickConfig.setJumpType(jumpType).setArea(buttonType);
                        SystemUtil.attachClickInfo(v, config);
                    } catch (Throwable e) {
                    }
                    adViewCallback.onAdClick(v, chosenAdData, config);
                }
            }
        });
        //set default backaground color
        setBackground(RoundDrawableUtil.createRoundRect(getContext(), 16, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 236)));

        //application icon
        int adIconSize = DensityUtils.dip2px(context, 60);
        // The icon is a 60dp square with 14dp above and below. 14 + 60 + 14 = 88dp, which fits the
        // 90dp default height, and it sits 15dp from the left edge.
        int adIconPadding = DensityUtils.dip2px(context, 14);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adIconSize, adIconSize);
        params.leftMargin = DensityUtils.dip2px(context, 15);
        params.topMargin = adIconPadding;
        params.bottomMargin = adIconPadding;
        iconView = new NativeJumpClickView(context, DensityUtils.dip2px(context, 15));
        iconView.setLayoutParams(params);
        // The generated id lets the text column be placed RIGHT_OF the icon in the normal and info
        // layouts.
        iconView.setId(ViewIdUtil.generateId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Icon taps count as ad clicks, not widget clicks, and carry the config built by the icon
        // view itself.
        iconView.setOnADWidgetClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View v, AdConfig config) {
                if (adViewCallback != null) {
                    adViewCallback.onAdClick(v, chosenAdData, config);
                }
            }
        });

        //title
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        //icon in front of the score
        int officialIconWidth = DensityUtils.dip2px(context, 8);
        // The lead icon is 8dp wide and 9dp tall with a 3dp gap before the score. The row is
        // centered vertically, so the small height does not shift the text.
        int officialIconHeight = DensityUtils.dip2px(context, 9);
        int officialIconMargin = DensityUtils.dip2px(context, 3);
        LinearLayout.LayoutParams officialParams = new LinearLayout.LayoutParams(officialIconWidth, officialIconHeight);
        officialParams.rightMargin = officialIconMargin;
        leadIcon = new ImageView(context);
        leadIcon.setImageDrawable(BitmapLoader.loadDrawable(context, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 202)));
        leadIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        leadIcon.setLayoutParams(officialParams);

        //score
        scoreView = new TextView(context);
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        scoreView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 208)));
        scoreView.setSingleLine();
        scoreView.setIncludeFontPadding(false);

        //info text next to the score
        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        infoView.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 186)));
        infoView.setSingleLine();
        // Like the other info texts it is faded to 70% alpha. The blurred layout changes only the
        // title and description, never this view.
        infoView.setAlpha(0.7f);
        infoView.setIncludeFontPadding(false);

        //arrow icon
        int arrowIconWidth = DensityUtils.dip2px(context, 7.42f);
        // The arrow is about 7.4dp square and sits 4.3dp after the info text at the end of the
        // score row.
        int arrowIconHeight = DensityUtils.dip2px(context, 7.4f);
        int arrowIconMargin = DensityUtils.dip2px(context, 4.3f);
        arrowIcon = new ImageView(context);
        arrowIcon.setImageDrawable(BitmapLoader.loadDrawable(context, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 4)));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowIconWidth, arrowIconHeight);
        arrowParams.leftMargin = arrowIconMargin;
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowIcon.setLayoutParams(arrowParams);

        //description
        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        descView.setTextColor(Color.BLACK);
        descView.setAlpha(0.5f);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);

        //developer, file size and privacy texts of the info layout
        developerView = new TextView(context);
        developerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        developerView.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 231)));
        developerView.setSingleLine();
        developerView.setAlpha(0.5f);

        fileSizeView = new TextView(context);
        fileSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        fileSizeView.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 219)));
        fileSizeView.setSingleLine();
        fileSizeView.setAlpha(0.5f);

        privacyView = new TextView(context);
        privacyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        privacyView.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 48)));
        privacyView.setSingleLine();
        privacyView.setEllipsize(TextUtils.TruncateAt.END);
        //action button container
        actionContainer = new RelativeLayout(getContext());
        // These params apply when a builder adds actionContainer without its own params, which the
        // normal and info layouts do. They give full height, right alignment and vertical
        // centering. The blurred and text-only layouts pass WRAP_CONTENT params that replace them.
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adActionView = new AdActionView(context);//create ad action view
        // Each CENTER_VERTICAL rule is needed because the container may be taller than the button.
        RelativeLayout.LayoutParams adActionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // centered vertically in the container
        adActionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adActionView.setLayoutParams(adActionParams);
        // The id is needed for the LEFT_OF rules that keep every layout's text column from running
        // under the button.
        actionContainer.setId(ViewIdUtil.generateId());
        // Despite its name, this 15dp value is used as the container's right margin.
        int actionTopMargin = DensityUtils.dip2px(context, 15);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.rightMargin = actionTopMargin;
        actionContainer.setLayoutParams(actionParams);
        actionContainer.addView(adActionView);
        // This is the button's default listener. bindWidget sets it to null when an enabled action
        // widget is added, so taps then reach only the widget.
        adActionView.setOnAWClickListener(widgetClickListener);
    }

    /**
     * Builds the layout with app icon, title, score row, description and action button.
     */
    private void buildNormalLayout(AdItem adItem) {
        // Icon on the left, action container on the right, and between them a column of title,
        // score row and description. All of it sits in a content layout of the default width by
        // 90dp.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        //text layout position
        int margin = DensityUtils.dip2px(context, 10);
        int toMergeMargin = DensityUtils.dip2px(context, 11);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = margin;
        textParams.rightMargin = toMergeMargin;
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The column is limited to the space between the icon and the action container, plus 10dp
        // and 11dp of spacing. This is why both views need generated ids before this point.
        textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        // One horizontal row holding the lead icon, the score, a 1dp by 8dp divider, the info text
        // and the arrow. All of it is hidden together when there is no app info to show.
        LinearLayout headGround = new LinearLayout(context);
        headGround.setGravity(Gravity.CENTER_VERTICAL);
        headGround.setOrientation(LinearLayout.HORIZONTAL);
        headGround.addView(leadIcon);
        headGround.addView(scoreView);
        View linesCw = new View(context);
        int lineWidth = DensityUtils.dip2px(context, 1);
        int lineHeight = DensityUtils.dip2px(context, 8);
        int lineMargin = DensityUtils.dip2px(context, 7);
        int lineMarginTop = DensityUtils.dip2px(context, 0.33f);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
        lineParams.leftMargin = lineMargin;
        lineParams.rightMargin = lineMargin;
        lineParams.topMargin = lineMarginTop;
        linesCw.setLayoutParams(lineParams);
        linesCw.setBackgroundColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 69)));
        linesCw.setAlpha(0.7f);
        headGround.addView(linesCw);
        headGround.addView(infoView);
        headGround.addView(arrowIcon);

        LinearLayout horiLayout = new LinearLayout(context);
        horiLayout.setOrientation(LinearLayout.VERTICAL);
        horiLayout.addView(titleView);
        int descMargin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = descMargin;
        horiLayout.addView(headGround, descParams);

        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewParams.topMargin = descMargin;
        horiLayout.addView(descView, viewParams);

        // ExtraViewHelper may append an extra view to the column. Its result replaces the
        // inherited extraView, so the previous reference is passed in and the new one kept.
        extraView = ExtraViewHelper.addExtraView(getContext(), horiLayout, adItem, extraView, widgetClickListener);

        //add views
        contentLayout.addView(iconView);
        // The order of addView does not matter for placement because all positions come from
        // RelativeLayout rules and ids.
        contentLayout.addView(horiLayout, textParams);
        contentLayout.addView(actionContainer);

        //icon download
        String iconUrl = AdTypeUtil.getIconUrl(adItem);
        // The icon loads asynchronously. Its bitmap or animated data reaches iconView through
        // loadImage's posted runnables.
        loadImage(iconView, iconUrl);

        //title
        AdMaterial detail = adItem.getMaterial();
        // The title is filled only when material exists. Otherwise it stays empty, since initViews
        // created a new TextView.
        if (detail != null) {
            AdTextUtil.setTitle(getContext(), adItem, titleView, detail.getTitle());
        }

        //fill data for widgets
        AdItem2 adInfo = adItem.getAppItem();
        // The score row is hidden for quick-app items and whenever no app item exists. Only other
        // app-type items show a score and info text.
        if (adInfo != null) {
            if (adItem.isQuickAppAd()) {
                headGround.setVisibility(GONE);
            } else {
                // String.valueOf prints the score as returned, so the format depends on the type
                // of getScore.
                scoreView.setText(String.valueOf(adInfo.getScore()));
                infoView.setText(formatTitle(adInfo));
            }
        } else {
            headGround.setVisibility(GONE);
        }
        descView.setText(getAdDescription(adItem));
        // The button is reset and refreshed before its text is set from the item. Every builder
        // repeats this same three-call order.
        adActionView.resetState();
        adActionView.refreshState();
        adActionView.setText(adItem);
    }

    /**
     * Builds the layout with a blurred picture background, title, description and action button.
     */
    private void buildBlurredLayout(AdItem adItem) {
        // For non-app ads with at least one image URL. A rounded frame fills the card, and a
        // 52dp-high strip holding the text and the button is centered in it over the cached first
        // image.
        Context context = getContext();
        //bottom layout
        FrameLayout headGround = new FrameLayout(context);
        FrameLayout.LayoutParams headGroundParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        // This rounded background shows wherever the content strip does not cover the frame.
        headGround.setBackground(RoundDrawableUtil.createRoundRect(context, 16, StringDecoder.decode(new byte[]{}, 41)));
        addView(headGround, headGroundParams);

        //text layout
        contentLayout = new RelativeLayout(context);
        LinearLayout horiLayout = new LinearLayout(context);
        horiLayout.setOrientation(LinearLayout.VERTICAL);

        float shadowRadius = 4.0f;
        float shadowDx = 0.0f;
        float shadowDy = 4.0f;
        // White bold text with a 4px drop shadow 4px downward is used here to stay readable over
        // the picture. These styles last only until the next bind recreates the views.
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 207)));

        // description
        descView.setTextColor(Color.WHITE);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 93)));
        // Sets the description back to full opacity, overriding the 0.5 alpha that initViews gives
        // it.
        descView.setAlpha(1.0f);

        //add title and description
        horiLayout.addView(titleView);
        horiLayout.addView(descView);

        //calculate text layout position
        int textLayoutLeftMargin = DensityUtils.dip2px(context, 24);
        int textLayoutRightMargin = DensityUtils.dip2px(context, 27);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = textLayoutLeftMargin;
        textParams.rightMargin = textLayoutRightMargin;
        // The top and bottom margins reuse the 27dp value, and the left margin is 24dp.
        textParams.topMargin = textLayoutRightMargin;
        textParams.bottomMargin = textLayoutRightMargin;
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Keeps the text column to the left of the action container, whose id was assigned in
        // initViews.
        textParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        //add text layout
        contentLayout.addView(horiLayout, textParams);

        //action container position
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int actionContainerMargin = DensityUtils.dip2px(context, 15);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = actionContainerMargin;
        //add action container
        contentLayout.addView(actionContainer, actionParams);

        //action button data
        adActionView.resetState();
        adActionView.refreshState();
        adActionView.setText(adItem);

        //use the first cached image as background and blur it
        AdMaterial detail = adItem.getMaterial();
        // Everything in this block needs material: the title and the image. Without material the
        // title stays empty and no picture is shown.
        if (detail != null) {
            AdTextUtil.setTitle(getContext(), adItem, titleView, detail.getTitle());
            List<String> imgs = detail.getImageUrls();
            if (imgs != null && !imgs.isEmpty()) {
                String imageUrl = imgs.get(0);
                // Only a bitmap already in PageCache is used, and nothing is fetched here. If the
                // first URL is not cached, the strip has no picture background.
                Bitmap cachedImage = PageCache.getInstance().getBitmap(imageUrl);
                if (cachedImage != null) {
                    // The raw cached bitmap is set first, so a background is shown even before the
                    // blur callback runs.
                    contentLayout.setBackground(new BitmapDrawable(cachedImage));
                    // Scaling to the card's default size makes the blurred result match the card
                    // that will show it.
                    Bitmap adjustedImage = BitmapUtil.scale(cachedImage, getDefaultWidth(), getDefaultHeight());
                    //blur the scaled image
                    float blurRadius = 1.0f;
                    // 50 is passed to blur as the scaled image ratio, together with a blur radius
                    // of 1.0.
                    int scaledImageRatio = 50;
                    BitmapUtil.blur(adjustedImage, blurRadius, scaledImageRatio, new BlurCallback(this, context, adjustedImage));
                }
            }
        }

        descView.setText(getAdDescription(adItem));

        //content layout height
        int descLayoutHeight = DensityUtils.dip2px(context, 52);
        // A 52dp strip centered in the 90dp frame leaves (90 − 52) / 2 = 19dp above and below.
        FrameLayout.LayoutParams opParams =
                new FrameLayout.LayoutParams(getDefaultWidth(), descLayoutHeight);
        opParams.gravity = Gravity.CENTER_VERTICAL;
        headGround.addView(contentLayout, opParams);
        // Here the extra view goes into the outer frame rather than the text column, unlike in the
        // other three layouts.
        extraView = ExtraViewHelper.addExtraView(getContext(), headGround, adItem, extraView, widgetClickListener);
    }

    /**
     * Runs only when the item has action-widget info. In that case the button is always rebound
     * with mode 1, whether or not the widget is enabled. An enabled widget is added on top of the
     * button in actionContainer and takes over its taps.
     */
    private void bindWidget(AdItem adItem) {
        WidgetInfo componentInfo = adItem.getActionWidget();
        if (componentInfo != null) {
            // Removes a widget left over from an earlier bind so it is not added twice.
            if (widgetView != null) {
                actionContainer.removeView(widgetView);
            }
            adActionView.bindAd(adItem, 1);

            if (componentInfo.isEnabled()) {
                widgetView = new ActionWidgetView(getContext());
                // The button's listener is cleared so that a tap reports one widget click, from
                // the widget.
                adActionView.setOnAWClickListener(null);
                widgetView.setOnADWidgetClickListener(widgetClickListener);
                widgetView.setDataToView(componentInfo);
                actionContainer.addView(widgetView);
            }
        }

    }


    //init close button
    private void initCloseButton() {
        // A 16dp close icon in its own container, placed 8dp from the left and 2.33dp from the top
        // of this view. It must run before bindCloseWidget, which uses closeView and
        // closeContainer.
        int closeParamsLeftMargin = DensityUtils.dip2px(getContext(), 8);
        int closeParamsTopMargin = DensityUtils.dip2px(getContext(), 2.33f);
        int closeSize = DensityUtils.dip2px(getContext(), 16);
        closeContainer = new RelativeLayout(getContext());
        closeView = new ImageView(getContext());
        // These FrameLayout params are replaced when closeView is added to the RelativeLayout
        // container. ViewGroup.addView converts params it does not accept into
        // RelativeLayout.LayoutParams.
        closeView.setLayoutParams(new FrameLayout.LayoutParams(closeSize, closeSize));
        //get the close buttoon image from local source
        Drawable closeIcon = BitmapLoader.loadDrawable(getContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 144));
        closeView.setImageDrawable(closeIcon);
        //bind click listener
        closeView.setOnClickListener(closeClickListener);
        FrameLayout.LayoutParams closeParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.leftMargin = closeParamsLeftMargin;
        closeParams.topMargin = closeParamsTopMargin;
        closeContainer.addView(closeView);
        addView(closeContainer, closeParams);
    }

    /**
     * Does nothing if the item has no close-widget info. Otherwise it centers and resizes the
     * close icon to the widget's size, with 16 as the fallback size. If the widget is enabled, it
     * moves the close handling onto the widget.
     */
    private void bindCloseWidget(AdItem adItem) {
        WidgetInfo componentInfo = adItem.getCloseWidget();
        if (componentInfo != null) {
            closeWidgetView = new WidgetView(getContext());
            //resize the close button for the widget
            ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
            closeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // This check passes because adding closeView to the RelativeLayout container in
            // initCloseButton turned its params into RelativeLayout.LayoutParams.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                int componentWidth = 16;
                int componentHeight = 16;
                relativeParams.width = componentInfo.getWidth(getContext(), componentWidth);
                relativeParams.height = componentInfo.getHeight(getContext(), componentHeight);
                closeView.setLayoutParams(relativeParams);
            }
            if (componentInfo.isEnabled()) {
                // Taps go only to the widget, which shares closeClickListener, so there is still
                // one close path.
                closeView.setOnClickListener(null);
                closeWidgetView.setDataToView(componentInfo);
                closeWidgetView.setOnClickListener(closeClickListener);
                closeContainer.addView(closeWidgetView);
            }
        }
    }

    /**
     * Builds the text-only layout (title + description + action button).
     */
    private void buildTextOnlyLayout(AdItem adItem) {
        // Used for non-app ads without images. Title and description sit left of the button in a
        // full-size content layout, with no icon and no picture.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        //calculate title layout position
        LinearLayout horiLayout = new LinearLayout(context);
        horiLayout.setOrientation(LinearLayout.VERTICAL);
        horiLayout.addView(titleView);
        horiLayout.addView(descView);

        extraView = ExtraViewHelper.addExtraView(getContext(), horiLayout, adItem, extraView, widgetClickListener);


        int horiLayoutLeftMargin = DensityUtils.dip2px(context, 24);
        int horiLayoutRightMargin = DensityUtils.dip2px(context, 27);

        RelativeLayout.LayoutParams textParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = horiLayoutLeftMargin;
        // 27dp top and bottom margins with a 24dp left margin. Unlike the blurred layout, no right
        // margin is set, and LEFT_OF alone keeps the text clear of the button.
        textParams.topMargin = horiLayoutRightMargin;
        textParams.bottomMargin = horiLayoutRightMargin;
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        //add text layout
        contentLayout.addView(horiLayout, textParams);

        //action container position
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int actionContainerMargin = DensityUtils.dip2px(context, 15);
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionParams.rightMargin = actionContainerMargin;
        //add action container
        contentLayout.addView(actionContainer, actionParams);

        // Without material only the description and button are filled, and the title stays empty.
        AdMaterial detail = adItem.getMaterial();
        if (detail != null) {
            AdTextUtil.setTitle(getContext(), adItem, titleView, detail.getTitle());
        }
        descView.setText(getAdDescription(adItem));

        //action button data
        adActionView.resetState();
        adActionView.refreshState();
        adActionView.setText(adItem);
    }

    @Override
    public void bindData(AdItem adItem, int ct) {
        // The item must be stored before initViews, because the click listeners created there read
        // chosenAdData at click time.
        this.chosenAdData = adItem;
        initViews(getContext());
        // app style ads use the icon templates
        if (adItem.isAppAd() || adItem.isGameAd() || adItem.isQuickAppAd()) {
            if (AdValidUtil.isValid(adItem)) {
                buildInfoLayout(adItem);
            } else {
                buildNormalLayout(adItem);
            }

        } else {
            // hasPicture becomes true only when material exists and its URL list is non-null and
            // non-empty. Any other case falls back to the text-only layout.
            boolean hasPicture = false;
            AdMaterial materialInfo = adItem.getMaterial();
            if (materialInfo != null) {
                if (materialInfo.getImageUrls() != null) {
                    if (materialInfo.getImageUrls().size() > 0) {
                        hasPicture = true;
                    }
                }
            }
            if (hasPicture) {
                //picture
                buildBlurredLayout(adItem);
            } else {
                //pure description
                buildTextOnlyLayout(adItem);
            }
        }
        // The close button is added last so it draws above the content. The two widget binds must
        // follow it and the builder, because they use closeView, closeContainer and
        // actionContainer.
        initCloseButton();
        bindWidget(adItem);
        bindCloseWidget(adItem);
        // Clears the inherited commentView before registerAdView attaches this view to the item.
        commentView = null;
        registerAdView(this, adItem);
    }

    /*
     * Builds the info layout (icon + title + developer and file size + privacy text + action button).
     */
    private void buildInfoLayout(AdItem adItem) {
        // Icon, then a column of title, a developer and file-size row, and a privacy row with a
        // bottom info view, then the action container.
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);

        //calculate widget point
        int margin = DensityUtils.dip2px(context, 10);
        int toMergeMargin = DensityUtils.dip2px(context, 11);
        // linesAPara is the weight (1.0) that lets the privacy text take the remaining row width
        // and ellipsize. lineWidth and lineHeight are in dp for the row divider.
        float linesAPara = 1.0f;
        int lineWidth = 1;
        int lineHeight = 10;

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = margin;
        textParams.rightMargin = toMergeMargin;
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        LinearLayout horiLayout = new LinearLayout(context);

        //developer and file size row
        horiLayout.setGravity(Gravity.CENTER_VERTICAL);
        horiLayout.setOrientation(LinearLayout.HORIZONTAL);
        horiLayout.addView(developerView);

        //line structure
        View linesCw = new View(context);
        LinearLayout.LayoutParams lineParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, lineWidth), DensityUtils.dip2px(context, lineHeight));
        int lineMargin = DensityUtils.dip2px(context, 7);
        lineParams.leftMargin = lineMargin;
        lineParams.rightMargin = lineMargin;
        linesCw.setLayoutParams(lineParams);
        linesCw.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 132)));
        horiLayout.addView(linesCw);
        horiLayout.addView(fileSizeView);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The privacy text alone has weight 1, so the 0-weight divider and bottom info view get
        // their size first and it absorbs the rest.
        viewParams.weight = linesAPara;
        linearLayout.addView(privacyView, viewParams);
        View viewLine = new View(context);
        // adThrehold is the 4dp gap on each side of the divider in the privacy row.
        int adThrehold = 4;
        LinearLayout.LayoutParams viLineParams =
                new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        viLineParams.leftMargin = DensityUtils.dip2px(context, adThrehold);
        viLineParams.rightMargin = DensityUtils.dip2px(context, adThrehold);
        viLineParams.weight = 0;
        viewLine.setBackgroundColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 158)));
        linearLayout.addView(viewLine, viLineParams);
        LinearLayout.LayoutParams adbottomViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adbottomViewParams.weight = 0;
        // The bottom info view shows item data in 9-size text and receives the item together with
        // the inherited sourceType at the end of this method.
        adbottomView = new BottomInfoView(getContext());
        String textColor = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 193);
        adbottomView.setTextStyle(Color.parseColor(textColor), 9);
        adbottomView.setId(ViewIdUtil.generateId());
        linearLayout.addView(adbottomView, adbottomViewParams);

        //title
        textLayout.addView(titleView);
        int horiLayoutTopMargin = DensityUtils.dip2px(context, 4);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = horiLayoutTopMargin;
        textLayout.addView(horiLayout, layoutParams);

        LinearLayout.LayoutParams adParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.topMargin = horiLayoutTopMargin;
        textLayout.addView(linearLayout, adParams);

        extraView = ExtraViewHelper.addExtraView(getContext(), textLayout, adItem, extraView, widgetClickListener);
        //add views
        contentLayout.addView(iconView);
        contentLayout.addView(textLayout, textParams);
        contentLayout.addView(actionContainer);
        //app icon
        String iconUrl = AdTypeUtil.getIconUrl(adItem);
        loadImage(iconView, iconUrl);
        AdItem2 adInfo = adItem.getAppItem();
        // Quick-app items and items without an app item hide the developer row. In those cases the
        // title is not set here.
        if (adInfo != null) {
            if (adItem.isQuickAppAd()) {
                horiLayout.setVisibility(GONE);
            } else {
                //developer name, cut to 8 characters
                if (!TextUtils.isEmpty(adInfo.getDeveloper())) {
                    String developerName = adInfo.getDeveloper();
                    // A prefix is added before the name, then the whole string is cut to 8
                    // characters. For example, a 12-character result keeps characters 0 to 7, so
                    // the prefix uses part of those 8.
                    developerName = StringDecoder.decode(new byte[]{}, 244) + developerName;
                    String maxname = "";
                    if (developerName.length() > 8) {
                        maxname = developerName.substring(0, 8);
                    } else {
                        maxname = developerName;
                    }
                    developerView.setText(maxname);
                }
                //file size
                long cp = adInfo.getSize();
                // The size is divided by 1024 using integer division, and any result of 0 or below
                // is shown as 1. For example, 5,242,880 becomes 5120, and 500 becomes 0 and then
                // 1.
                int size = (int) (cp / 1024);
                if (size <= 0) {
                    size = 1;
                }
                fileSizeView.setText(size + StringDecoder.decode(new byte[]{}, 139));
                privacyView.setText(adInfo.getPrivacyText());
                //title
                AdTextUtil.setTitle(getContext(), adItem, titleView, adInfo.getName());
            }

        } else {
            horiLayout.setVisibility(GONE);
        }
        adbottomView.setAdData(adItem, sourceType);
        adActionView.resetState();
        adActionView.refreshState();
        adActionView.setText(adItem);
    }

    /**
     * Appends a suffix to the app info text. If the app item is null or its info text is empty, a
     * fixed fallback string is returned.
     */
    private String formatTitle(AdItem2 adInfo) {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getInfoText())) {
            return adInfo.getInfoText() + StringDecoder.decode(new byte[]{}, 197);
        }
        return StringDecoder.decode(new byte[]{}, 83);
    }

    /**
     * Returns a new ARGB_4444 bitmap of the same size and leaves the source bitmap unchanged. A
     * rounded rectangle is drawn first as a mask, then the source is drawn with SRC_IN, so only
     * pixels inside the mask remain.
     */
    private Bitmap roundCorners(Bitmap bitmap, float roundPixels) {
        Bitmap output =
                Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Starts from a fully transparent canvas so that the corners outside the mask stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPixels, roundPixels, paint);
        PorterDuffXfermode xFerMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(xFerMode);
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return output;
    }

    /**
     * Results are posted to this view's thread before touching the image view. A decoded bitmap is
     * shown as a still image, and raw bytes or a file go to the GIF path with an overlay color.
     */
    private void loadImage(final GifRoundImageView adImage, String url) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                NativeAdTemplateView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adImage != null) {
                            adImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onDataLoaded(String url, final byte[] bytes, final File file) {
                NativeAdTemplateView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (adImage != null) {
                            adImage.setGifRoundWithOverlayColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 215)));
                            adImage.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Used by the action button, the action widget and extra views. It reports onWidgetClick
     * rather than onAdClick, and it reads the item at click time, so it always sends the latest
     * bound item.
     */
    private final AdClickListener widgetClickListener = new AdClickListener() {

        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            if (adViewCallback != null) {
                adViewCallback.onWidgetClick(view, getAdData(NativeAdTemplateView.this), adConfig);
            }
        }
    };

    /**
     * Static accessor for the stored item. It returns null if the view was never bound.
     */
    public static AdItem getAdData(NativeAdTemplateView nativeAdTemplateView) {
        return nativeAdTemplateView.chosenAdData;
    }

    /**
     * Static entry point to the private roundCorners, applied to the given bitmap with the given
     * corner radius.
     */
    public static Bitmap applyRoundCorners(NativeAdTemplateView nativeAdTemplateView, Bitmap bitmap, float roundPixels) {
        return nativeAdTemplateView.roundCorners(bitmap, roundPixels);
    }

    /**
     * Reports the parent's bounds, not this view's. It returns an empty string when the parent is
     * not a ViewGroup, for example when the view is detached.
     */
    @Override
    public String getAdCoordinate() {
        if (this.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) this.getParent();
            return ViewUtils.getViewBoundsString(parent);
        }
        return "";
    }

    @Override
    public String getAdAlpha() {
        return ViewUtils.getViewChain(this);
    }

    /**
     * Passes the parent to the overlap check after a cast with no type check.
     */
    @Override
    public String getAdAreaCover() {
        return ViewUtils.getOverlappingViewsString((ViewGroup) this.getParent());
    }


    @Override
    public String getCloseAreaCover() {
        return ViewUtils.getOverlappingViewsString(closeView);
    }

    /**
     * Returns the close icon's alpha as an int, while getBtnAlpha returns the button's alpha as a
     * String.
     */
    @Override
    public int getCloseAlpha() {
        return ViewUtils.getAlphaPercent(closeView);
    }

    @Override
    public String getCloseCoordinate() {
        return ViewUtils.getViewBoundsString(closeView);
    }

    @Override
    public String getBtnCoordinate() {
        return ViewUtils.getViewBoundsString(adActionView);
    }

    @Override
    public String getBtnAlpha() {
        return String.valueOf(ViewUtils.getAlphaPercent(adActionView));
    }

    /**
     * A fixed 90dp, which all four builders use for their content size.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(getContext(), 90);
    }

    /**
     * The smaller of 360dp and the screen's shorter side, minus 15dp on each side. For example, at
     * density 3 on a 1080×2400 screen: min(1080, 1080) − 90 = 990px.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(DensityUtils.dip2px(getContext(), 360), Math.min(ViewLocationUtil.getScreenWidth(), ViewLocationUtil.getScreenHeight())) -
                2 * DensityUtils.dip2px(getContext(), 15);
    }
}
