/*
 * Builds an ad card and wraps it in an entrance animation. initLayout calls createMaterialLayout
 * to stack the media container (video or image, with an info block and a corner button), the title
 * text, an icon-and-name row, the action button and an optional extra view. That layout goes into
 * a CurtainView for template 52 and into a TiltCardView for any other template, and the wrapper is
 * added to contentLayout. onMaterialReady is held back until the wrapper's animation ends or
 * animation is disabled. onImageLoaded fills the image views, inserts a blurred copy behind the
 * container's children and then reports the load result.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdLabelView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.click.ActionTextView;
import com.vivo.mobilead.unified.base.view.click.NativeJumpClickView;
import com.vivo.mobilead.unified.base.view.material.AbstractMaterialView;
import com.vivo.mobilead.util.AdExposureUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ExtraViewHelper;

/**
 * 广告卡片View，负责广告卡片的动画
 *
 */
public class MaterialAdView extends AbstractMaterialView {

    /**
     * Gate for onMaterialReady. It becomes true when the inner view's animation ends or when
     * animation is disabled.
     */
    private boolean animationFinished;
/**
 * The CurtainView or TiltCardView chosen in initLayout. It stays null until initLayout runs.
 */
private Session innerView;
    /**
     * Set only in the image branch of createMaterialLayout. It stays null for video, and
     * onImageLoaded checks for that.
     */
    private ImageView backgroundImage;
    /**
     * 模板样式
     */
    private int templateType;

    /**
     * @param context  上下文
     * @param tempType 模板类型
     */
    public MaterialAdView(@NonNull Context context, int tempType) {
        // templateType is assigned after the chained constructors return, so it is 0 while they
        // run. initLayout reads it later.
        this(context, null);
        templateType = tempType;
    }

    /**
     * 创建图标和名称的一行
     */
    private LinearLayout createTitleRow() {
        // Every size is multiplied by the inherited scale. For example, at a scale of 1.5 the icon
        // becomes 24 × 1.5 = 36 dp.
        int iconSize = DensityUtils.dip2px(getContext(), 24 * scale);
        LinearLayout layout = new LinearLayout(getContext());
        NativeJumpClickView iconView = new NativeJumpClickView(getContext(), DensityUtils.dip2px(getContext(), 4 * scale));
        iconView.setOnADWidgetClickListener(widgetClickListener);
        layout.addView(iconView, iconSize, iconSize);
        loadIcon(iconView, AdTypeUtil.getIconUrl(currentAd));
        TextView titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 15)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setText(AdTypeUtil.getTitle(currentAd));
        titleView.setText(currentAd.getAppInfo().getName());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtils.dip2px(getContext(), 8 * scale);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        layout.addView(titleView, titleParams);
        return layout;
    }

    /**
     * 创建卡片显示内容
     */
    private LinearLayout createMaterialLayout() {
        int padding = DensityUtils.dip2px(getContext(), 12 * scale);
        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(getMaterialContainerWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(l);
        layout.setOrientation(LinearLayout.VERTICAL);


        // Material type 4 is the video case, as the comment notes. Any other value takes the image
        // path.
        if (AdTypeUtil.getMaterialType(currentAd) == 4) {
            //视频类型
            clickType = 0;
            materialContainer = createVideoContainer();
            videoView = createVideoView();
            Boolean audioFocus = currentAdParams != null ? currentAdParams.getAudioFocus() : null;
            videoView.loadAd(currentAd);
            materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            bindMaterialView(videoView, currentAd);
        } else {
            clickType = 0;
            materialContainer = createImageContainer();
            backgroundImage = createImageView();
            materialContainer.addView(backgroundImage, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            bindMaterialView(materialContainer, currentAd);
        }
        // The media area gets a fixed box of 268 × 214.33 dp, times scale, whatever the size of
        // the ad's media.
        layout.addView(materialContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        finishLayout(currentAd);
        // The info block and the corner button are added after the media child, so they draw over
        // it.
        RelativeLayout.LayoutParams leftTitleLayout = new RelativeLayout.LayoutParams(-2, -2);
        leftTitleLayout.topMargin = padding;
        leftTitleLayout.leftMargin = padding;
        materialContainer.addView(buildInfoLayout(currentAd, currentAdParams), leftTitleLayout);

        //设置右上角按钮
        int pbLayOutSize = (int) DensityUtils.dp2px(getContext(), 24 * scale);
        // A square button of 24 dp times scale, pinned to the right edge with the same 12 dp inset
        // the info block uses on the left.
        RelativeLayout.LayoutParams playButtonParam = new RelativeLayout.LayoutParams(pbLayOutSize, pbLayOutSize);
        playButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        playButtonParam.setMargins(0, padding, padding, 0);
        materialContainer.addView(createPlayOverlay(), playButtonParam);

        TextView textView = createTitleView(2, currentAd);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(padding, padding, padding, 0);
        layout.addView(textView, params);

        // The icon-and-name row appears only for ads with a title. initLayout uses the same check
        // for the subtitle view.
        if (AdValidUtil.hasTitle(currentAd)) {

            LinearLayout addBottomLayout = createTitleRow();
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 24 * scale));
            bottomParams.topMargin = padding;
            bottomParams.leftMargin = padding;
            bottomParams.rightMargin = padding;

            layout.addView(addBottomLayout, bottomParams);
        }
        btnInfo = new ActionTextView(getContext());
        btnInfo.initStyle();
        btnInfo.setText(currentAd);
        btnInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        btnInfo.setOnAWClickListener(widgetClickListener);
        // The button is 244 × 48 dp times scale. Both the view size and its layout params are set
        // to these values so they match.
        int w = DensityUtils.dip2px(getContext(), 244 * scale);
        int h = DensityUtils.dip2px(getContext(), 48 * scale);


        btnInfo.setWidth(w);
        btnInfo.setHeight(h);

        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(w, h);
        btnParam.topMargin = DensityUtils.dip2px(getContext(), 28.67f * scale);
        btnParam.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(btnInfo, btnParam);

        // With an extra view, the 8 dp top margin of the extra view spaces it below the button.
        // Without one, 28 dp is added below the button instead. btnParam is the object the button
        // already holds, so the later change still applies at layout.
        if (ExtraViewHelper.canShowExtra(context, layout, currentAd)) {


            LinearLayout.LayoutParams extraLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 20.67f * scale));
            extraLayoutParam.topMargin = DensityUtils.dip2px(getContext(), 8 * scale);
            extraLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            extraView = ExtraViewHelper.addExtraView(context, layout, extraLayoutParam, currentAd, (int) (12 * scale), extraView, widgetClickListener);


        } else {
            btnParam.bottomMargin = DensityUtils.dip2px(getContext(), 28f * scale);
        }
        AdExposureUtil.bindButton(context, 5, currentAd, btnInfo);


        return layout;
    }

    /**
     * 创建右上角按钮
     */
    private RelativeLayout createPlayOverlay() {
        int padding = DensityUtils.dip2px(getContext(), 8 * scale);

        // iconLayout is an inherited field, so this method replaces whatever it held.
        // iconClickListener is read only when a click happens, so it can be assigned after this
        // runs.
        iconLayout = new RelativeLayout(getContext());
        iconLayout.setContentDescription(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 202));
        ImageView writeOver = new ImageView(getContext());

        Drawable drawable = BitmapLoader.loadDrawable(getContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 246));
        writeOver.setImageDrawable(drawable);
        // The image is a square of 8 dp times scale, centered in the 24 dp button. The variable
        // named padding is used as its size.
        RelativeLayout.LayoutParams wirteOverLayout = new RelativeLayout.LayoutParams(padding, padding);
        wirteOverLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconLayout.addView(writeOver, wirteOverLayout);
        iconLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iconClickListener.onClick(v);
            }
        });

        // All eight radii, an x and y pair for each corner, equal 12 dp times scale. That is half
        // the button's 24 dp side, so the background is a circle.
        float twodp = DensityUtils.dip2px(getContext(), 12 * scale);
        float[] rad = new float[8];
        rad[0] = twodp;
        rad[1] = twodp;
        rad[2] = twodp;
        rad[3] = twodp;
        rad[4] = twodp;
        rad[5] = twodp;
        rad[6] = twodp;
        rad[7] = twodp;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 198)));
        gradientDrawable.setCornerRadii(rad);
        iconLayout.setBackground(gradientDrawable);
        return iconLayout;
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * scale);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), 268 * scale);
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 377};
    }

    @Override
    public GradientDrawable createBackground(float[] radii) {
        // Keeps the base drawable's shape and radii and replaces only its color.
        GradientDrawable drawable = super.createBackground(radii);
        drawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 107)));
        return drawable;
    }

    /**
     * 动画结束后才执行
     */
    @Override
    public void onMaterialReady() {
        // A call that comes early returns here. The end listener set in initLayout sets the flag
        // and then calls this method again.
        if (!animationFinished) {
            return;
        }
        super.onMaterialReady();
    }

    /**
     * Disabling animation marks the card finished at once so onMaterialReady can proceed, and
     * enabling it resets the flag to wait for the animation end. Before initLayout, innerView is
     * null and only the flag changes.
     */
    public void setAnimationEnable(boolean enabled) {
        if (innerView != null) {
            innerView.setAnimationEnable(enabled);
        }
        animationFinished = !enabled;
    }


    /**
     * 绑定广告数据
     *
     * @param adItem   广告数据
     * @param adParams 初始化广告时的参数
     */
    @Override
    public void initLayout(final AdItem adItem, final AdParams adParams) {
        super.initLayout(adItem, adParams);
        // Null params give an empty source suffix rather than null.
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        setBackgroundColor(AdTypeUtil.getBackgroundColor(adItem));
        if (AdValidUtil.hasTitle(adItem)) {
            addSubtitleView(adItem, sourceAppend, new LinearLayout.LayoutParams(-2, -2));
        }
        // The material layout is built before the wrapper because both branches place it inside
        // the chosen inner view.
        LinearLayout materialLayout = createMaterialLayout();
        // Template 52 gets the curtain reveal, padded 32.67 dp on the sides and 48 dp at top and
        // bottom, times scale. Every other template gets the tilted card.
        if (templateType == 52) {
            materialLayout.setBackgroundColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 153)));
            innerView = new CurtainView(getContext());
            int paddingLeftRight = DensityUtils.dip2px(getContext(), 32.67f * scale);

            int paddingTopBottom = DensityUtils.dip2px(getContext(), 48 * scale);
            innerView.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
            innerView.addView(materialLayout);
        } else {
            innerView = new TiltCardView(getContext(), scale);
            materialLayout.setBackgroundColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 47)));
            innerView.addItemView(materialLayout);
        }
        setPadding(0, 0, 0, 0);
        // TiltCardView only stores this listener and attaches it when startAnimators next runs, so
        // it has to be set before the animation starts.
        innerView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
                onMaterialReady();
            }
        });
        contentLayout.addView(innerView);


        // The background load is requested last, after every view it may fill already exists.
        loadBackground(AdTypeUtil.getBackgroundUrl(adItem));
    }

    @Override
    public AdLabelView createTagView(Context context) {
        AdLabelView label = new AdLabelView(context);
        // The tag's padding (4 dp on the sides, 2 dp top and bottom) and its text size of 10 are
        // not multiplied by scale, unlike the rest of the card.
        int padding = DensityUtils.dip2px(getContext(), 4);
        int paddingSmall = DensityUtils.dip2px(getContext(), 2);
        label.setPadding(padding, paddingSmall, padding, paddingSmall);
        label.setTextStyle(10, Color.WHITE);
        return label;

    }

    @Override
    public void onImageLoaded(final String url, Bitmap bitmap) {
        // A missing or recycled bitmap passes true only for video material and false for image
        // material.
        if (bitmap == null || bitmap.isRecycled()) {
            notifyLoadResult(AdTypeUtil.getMaterialType(currentAd) == 4);
            return;
        }
        // Only the image branch sets backgroundImage, so for video neither the background image
        // nor the cover image is updated here.
        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(bitmap);
            if (coverImage != null) {
                coverImage.setImageBitmap(bitmap);
            }
        }

        // The blur works on a copy scaled to a third of the container. For example, 268 dp at
        // density 3 is 804 px, which becomes 268 px wide.
        BitmapUtil.blur(BitmapUtil.scale(bitmap, (int) (getMaterialContainerWidth() / 3), (int) (getMaterialContainerHeight() / 3)), 3, 50, new BitmapUtil.BlurListener() {
            @Override
            public void onBlurred(Bitmap bitmap) {
                if (materialContainer != null) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    // Index 0 places the blurred image beneath the media and overlays already in
                    // the container.
                    materialContainer.addView(imageView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                notifyLoadResult(true);
            }

            @Override
            public void onBlurFailed() {
                // A failed blur passes the same true result as a successful one.
                notifyLoadResult(true);
            }
        });
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
