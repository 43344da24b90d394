/*
 * Shows an ad as a card with a title, an optional subtitle and app info, an action row, and a
 * media area that holds either a video or an image over a blurred copy of itself. initLayout
 * builds the card into contentLayout and the material container. For non-video ads the loaded
 * image later reaches onImageLoaded, which sets it on the foreground and cover views and puts a
 * downscaled blurred copy behind them. The load result is reported through notifyLoadResult after
 * blurring finishes or fails.
 */
package com.vivo.mobilead.unified.base.view.material;

import app.crypto.base64.Base64CipherKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;

public class BlurMaterialView extends BaseMaterialView {
    /**
     * Foreground image for non-video material; it stays null on the video path, so onImageLoaded
     * then skips setting it.
     */
    private ImageView backgroundImage;

    public BlurMaterialView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // With a missing or recycled bitmap, the reported result is success only when the material
        // type is 4, the video path in initLayout.
        if (bitmap == null || bitmap.isRecycled()) {
            notifyLoadResult(AdTypeUtil.getMaterialType(currentAd) == 4);
            return;
        }
        if (backgroundImage != null) {
            backgroundImage.setImageBitmap(bitmap);
            if (coverImage != null) {
                coverImage.setImageBitmap(bitmap);
            }
        }

        // The copy is scaled to a third of the container's pixel size before blurring; for
        // example, a 999 by 562 px container gives a 333 by 187 px bitmap.
        Bitmap dest = BitmapUtil.scale(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3);
        BitmapUtil.blur(dest, 3, 50, new BitmapUtil.BlurListener() {
            @Override
            public void onBlurred(final Bitmap bitmap) {
                if (materialContainer != null) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    // Index 0 puts the blurred image beneath the views already in the container,
                    // and -1 makes it fill both dimensions.
                    materialContainer.addView(imageView, 0, new FrameLayout.LayoutParams(-1, -1));
                }
                notifyLoadResult(true);
            }


            @Override
            public void onBlurFailed() {
                // A blur failure is still reported as success, because the sharp image has already
                // been set.
                notifyLoadResult(true);
            }
        });
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 232};
    }

    @Override
    public int getMaterialContainerHeight() {
        // Container is 333.33 by 187.5 dp times scale, a 16:9 ratio.
        return DensityUtils.dip2px(getContext(), scale * 187.5f);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), scale * 333.33f);
    }

    @Override
    public void initLayout(final AdItem adItem, AdParams adParams) {
        // Empty when adParams is null; it is used for the subtitle.
        String sourceAppend = adParams == null ? "" : adParams.getSourceAppend();
        //标题
        TextView titleTv = createTitleView(2, adItem);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), scale * 5f));
        contentLayout.addView(titleTv, titleParams);

        //副标题
        if (AdValidUtil.isAppAd(adItem)) {
            addSubtitleView(adItem, sourceAppend, new LinearLayout.LayoutParams(-2, -2));
        }

        //应用信息
        if (adItem.shouldShowAppInfo() && adItem.getAppInfo() != null) {
            LinearLayout userInfo = createAppInfoLayout(adItem.getAppInfo());
            contentLayout.addView(userInfo, new LinearLayout.LayoutParams(-2, DensityUtils.dip2px(getContext(), scale * 16f)));
        }

        //按钮布局
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), scale * 26f));
        containerParams.setMargins(0, DensityUtils.dip2px(getContext(), scale * 5f), 0, 0);
        contentLayout.addView(buildActionLayout(adItem, adParams, true), containerParams);


        // Material type 4 takes the video path, and every other type shows a single image.
        if (AdTypeUtil.getMaterialType(adItem) == 4) {
            materialContainer = createVideoContainer();
            videoView = createVideoView();
            materialContainer.addView(videoView, new LinearLayout.LayoutParams(videoView.getLayoutParams()));

            Boolean audioFocus = null;
            if (adParams != null) {
                audioFocus = adParams.getAudioFocus();
            }
            String deepLink = adParams != null ? adParams.getSourceAppend() : "";
            videoView.loadAd(adItem);
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            bindMaterialView(videoView, adItem);
        } else {
            materialContainer = createImageContainer();
            backgroundImage = createImageView();
            materialContainer.addView(backgroundImage, new LinearLayout.LayoutParams(-1, -1));
            materialContainer.setOnADWidgetClickListener(widgetClickListener);
            bindMaterialView(materialContainer, adItem);
        }
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight());
        contentParams.topMargin = DensityUtils.dip2px(getContext(), scale * 8f);
        contentLayout.addView(materialContainer, contentParams);
        finishLayout(adItem);
        // Image loading is requested only for non-video material when no externalMaterial is
        // present.
        boolean needLoadImage = (AdTypeUtil.getMaterialType(adItem) != 4) && externalMaterial == null;
        overlayView = com.vivo.mobilead.util.OverlayHelper.addOverlay(context, materialContainer, needLoadImage, scale, adItem, overlayView, widgetClickListener);
        applyRenderConfig(AdTypeUtil.getRenderConfig(adItem));
    }
}
