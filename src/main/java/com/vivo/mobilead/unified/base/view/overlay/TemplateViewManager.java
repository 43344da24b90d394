/*
 * Drives a template-based overlay for a video ad. bindViews looks up named nodes in a virtual view
 * tree and keeps the ones of the expected types; the other methods then show, hide, fill or
 * forward calls to those nodes, skipping any that were not found. setData stores the ad item and
 * playback values that startVideo, showBackground and bindData read later, and may start building
 * a blurred copy of the landing image. showVideoView and showBackground swap which of the video
 * and background layers is visible, and showBackground paints the background from the blurred
 * bitmap, a cached landing image or a bundled fallback.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLandingInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.banner.RewardVideoView;
import com.vivo.mobilead.unified.base.vaf.view.AdTextView;
import com.vivo.mobilead.unified.base.vaf.view.StarRatingView;
import com.vivo.mobilead.unified.base.vaf.view.VideoOverlayView;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

public class TemplateViewManager {
    private final Context context;
    private ViewBase mainView;
    private ViewBase backgroundView;
    private NativeImage iconView;
    private NativeText titleText;
    private NativeImage coverImage;
    private VideoOverlayView videoOverlayView;
    private AdTextView adTextView;
    /**
     * Public and assigned only in bindViews; showClickView, showTitleVisible and isTextVisible all
     * act on this same node.
     */
    public NativeText clickView;

    private AdItem adModel;
    private BackUrlInfo backUrlInfo;
    private String sourceTag;
    /**
     * showType and duration are stored by setData and only passed on to
     * videoOverlayView.startVideo.
     */
    private int showType;
    private int duration;
    private StarRatingView starRatingView;
    private NativeText scoreText;
    private ViewBase ratingContainer;
    private NativeText countText;
    /**
     * Set from the blur callback; showBackground prefers it over any other bitmap while it is
     * non-null and not recycled.
     */
    private Bitmap blurBitmap;

    /**
     * The context is used for the orientation checks, for loading the fallback bitmap and for the
     * finishing check before a blurred result is kept.
     */
    public TemplateViewManager(Context context) {
        this.context = context;
    }

    /**
     * Must run before the other methods for them to have any effect: each lookup that finds
     * nothing, or finds a node of another type, leaves its field null, and every later method
     * skips a null field.
     */
    public void bindViews(RewardVideoView rewardVideoView, ViewBase rootView) {
        if (rootView == null) return;
        // Both layers are set to visibility 0 at bind time; showVideoView and showBackground
        // change them later.
        mainView = (ViewBase) rootView.findViewBaseByName(Base64CipherKt.decode(new byte[]{}, 39));
        backgroundView = (ViewBase) rootView.findViewBaseByName(Base64CipherKt.decode(new byte[]{}, 87));
        if (mainView != null) {
            mainView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }

        // 查找视频层组件
        ViewBase videoView = (ViewBase) rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 255));
        if (videoView instanceof VideoOverlayView) {
            this.videoOverlayView = (VideoOverlayView) videoView;
        }

        // 查找容器下的文本和图片
        ViewBase infoContainer = (ViewBase) rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 41));
        if (infoContainer != null) {
            // 标题
            ViewBase tempTitle = (ViewBase) infoContainer.findViewBaseByName(StringDecoder.decode(new byte[]{}, 30));
            if (tempTitle instanceof NativeText) {
                this.titleText = (NativeText) tempTitle;
            }

            // 封面
            ViewBase tempCover = (ViewBase) infoContainer.findViewBaseByName(StringDecoder.decode(new byte[]{}, 248));
            if (tempCover instanceof NativeImage) {
                this.coverImage = (NativeImage) tempCover;
            }

            // This node inside the info container is set to visibility 2 at bind time and is not
            // kept in a field.
            ViewBase clickViewView = (ViewBase) infoContainer.findViewBaseByName(Base64CipherKt.decode(new byte[]{}, 155));
            if (clickViewView != null) {
                clickViewView.setVisibility(2);

            }
        }

        // 查找直接在rootView下的文本和图片
        ViewBase clickText = (ViewBase) rootView.findViewBaseByName(Base64CipherKt.decode(new byte[]{}, 125));
        if (clickText instanceof NativeText) {
            NativeText clickNativeText = (NativeText) clickText;
            clickView = clickNativeText;
            View nativeView = clickNativeText.getNativeView();
            if (nativeView != null) {
                // isClick is read on every event, so a change in clickability takes effect on the
                // next touch. When clickable, DOWN is consumed so the view goes on to receive the
                // matching UP, and UP calls onRewardFail on the reward view if it is non-null.
                // Other actions, and any event on a non-clickable node, return false and fall
                // through.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean isClick = clickNativeText.isClickable() || clickNativeText.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (isClick) {
                                return true;
                            }
                        } else {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (isClick) {
                                    if (rewardVideoView != null) {
                                        rewardVideoView.onRewardFail();
                                    }
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
            }
            // The default text is only written when the template left the node empty, so template
            // text wins.
            if (com.vivo.advv.TextUtils.isEmpty(clickNativeText.getText())) {
                clickNativeText.setText(StringDecoder.decode(new byte[]{}, 223));
            }
        }

        ViewBase adLabel = (ViewBase) rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 51));
        if (adLabel instanceof AdTextView) {
            adTextView = (AdTextView) adLabel;
        }
        ViewBase stars = (ViewBase) rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 128));
        if (stars != null) {
            if (stars instanceof StarRatingView) {
                starRatingView = (StarRatingView) stars;
            }
        }
        ViewBase score = (ViewBase) rootView.findViewBaseByName(Base64CipherKt.decode(new byte[]{}, 83));
        if (score != null) {
            if (score instanceof NativeText) {
                scoreText = (NativeText) score;
            }
        }
        ViewBase count = (ViewBase) rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 12));
        if (count != null) {
            if (count instanceof NativeText) {
                countText = (NativeText) count;
            }
        }
        // 图标
        ViewBase tempIcon = (ViewBase) rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 14));
        if (tempIcon instanceof NativeImage) {
            this.iconView = (NativeImage) tempIcon;
        }
        // Kept as any ViewBase with no type check; bindData only changes its visibility.
        ratingContainer = (ViewBase) rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 32));
    }

    /**
     * A no-op unless bindViews found a VideoOverlayView.
     */
    public void setVideoListener(EndCardCallback callback) {
        if (videoOverlayView != null) {
            videoOverlayView.setVideoListener(callback);
        }
    }

    /**
     * adModel must be non-null, since it is dereferenced here and again in loadBackground. Calling
     * this before showBackground lets a blurred bitmap be ready by then.
     */
    public void setData(AdItem adModel, String sourceTag,
                        BackUrlInfo backUrlInfo, int showType, int duration) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        adModel.getAdId();
        this.showType = showType;
        this.duration = duration;
        loadBackground();
    }

    /**
     * A blurred background is only attempted when the item has no background URL of its own.
     */
    private void loadBackground() {
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadBlurBackground(adModel);
        }
    }

    /**
     * A null bitmap hides the cover node rather than keeping an old image; an empty title leaves
     * the existing title text in place.
     */
    public void updateImageAndText(String title, Bitmap coverBitmap) {
        if (coverBitmap != null && coverImage != null) {
            coverImage.setBitmap(coverBitmap);
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setSoundEnabled(boolean enabled) {
        if (videoOverlayView != null) {
            videoOverlayView.setSoundEnabled(enabled);
        }
    }

    public void setVideoFlag(boolean flag) {
        if (videoOverlayView != null) {
            videoOverlayView.setVideoFlag(flag);
        }
    }

    /**
     * Passes the values stored by setData; before setData these are null and zero.
     */
    public void startVideo() {
        if (videoOverlayView != null) {
            videoOverlayView.startVideo(adModel, sourceTag, backUrlInfo, showType, duration);
        }
    }

    public void stopVideo() {
        if (videoOverlayView != null) {
            videoOverlayView.stopVideo();
        }
    }

    public void pauseVideo() {
        if (videoOverlayView != null) {
            videoOverlayView.pauseVideo();
        }
    }

    public void seekTo(int time) {
        if (videoOverlayView != null) {
            videoOverlayView.seekTo(time);
        }
    }

    public void setMuted(boolean muted) {
        if (videoOverlayView != null) {
            videoOverlayView.setMuted(muted);
        }
    }

    public void destroyVideo() {
        if (videoOverlayView != null) {
            videoOverlayView.destroy();
        }
    }

    /**
     * Sets mainView and the video layer to visibility 1 and the background to 2, then restarts
     * playback from position 0.
     */
    public void showVideoView() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }

        if (videoOverlayView != null) {
            videoOverlayView.setVisibility(1);
            videoOverlayView.setPlayPosition(0);
            videoOverlayView.play();
        }
    }

    public void showClickView() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    public void showTitleVisible() {
        if (clickView != null) {
            clickView.setVisibility(1);
        }
    }

    public void hideMainView() {
        if (mainView != null) {
            mainView.setVisibility(2);
        }
    }

    /**
     * Sets mainView and the background to visibility 1 and the video layer to 2. It reads adModel
     * without a null check, so setData must have been called first.
     */
    public void showBackground() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }

        if (videoOverlayView != null) {
            videoOverlayView.setVisibility(2);
        }
        // 设置背景
        Paint backgroundPaint = null;
        String backgroundUrl = "";
        AdLandingInfo landingInfo = adModel.getLandingInfo();
        if (landingInfo != null) {
            backgroundUrl = landingInfo.getImageUrl();
        }
        // Priority order: a usable blurred bitmap first, then the landing image from PageCache
        // when its URL is non-empty, otherwise null. The cache lookup can also return null.
        Bitmap backgroundBitmap = blurBitmap != null
                && !blurBitmap.isRecycled() ? blurBitmap :
                !TextUtils.isEmpty(backgroundUrl)
                        ? PageCache.getInstance().getBitmap(backgroundUrl)
                        : null;
        // The bundled fallback is used whenever neither source produced a bitmap.
        if (backgroundBitmap == null) {
            //备图
            backgroundBitmap = BitmapLoader.loadBitmap(context,
                    Base64CipherKt.decode(new byte[]{}, 4));
        }

        if (backgroundBitmap != null && backgroundView != null) {
            // 图片方向与屏幕方向一致时平铺，否则直接作为背景图
            if (ViewLocationUtil.isPortrait(context)) {
                if (backgroundBitmap.getHeight() >= backgroundBitmap.getWidth()) {
                    backgroundPaint = new Paint();
                    backgroundPaint.setShader(new BitmapShader(backgroundBitmap,
                            Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT));
                }
            } else {
                if (backgroundBitmap.getHeight() <= backgroundBitmap.getWidth()) {
                    backgroundPaint = new Paint();
                    backgroundPaint.setShader(new BitmapShader(backgroundBitmap,
                            Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT));
                }
            }

            if (backgroundPaint != null) {
                // 使用Shader进行平铺
                backgroundView.setShaderPaint(backgroundPaint);
            } else {
                // 默认处理
                backgroundView.setBackgroundImg(backgroundBitmap);
            }


        }
    }

    /**
     * True only when bindViews found mainView and its visibility is currently 1.
     */
    public boolean isMainViewVisible() {
        return mainView != null && mainView.getVisibility() == 1;
    }

    public boolean isTextVisible() {
        return clickView != null && clickView.getVisibility() == 1;

    }

    /**
     * Only hands adModel to the ad label node; nothing happens if that node was not found.
     */
    public void reportEvent() {
        if (adTextView != null) {
            adTextView.bindAdItem(adModel);
        }
    }

    /**
     * The context argument, not the field, is used to load the default icon. Without app info, the
     * rating, score, rating container, count and icon nodes are set to visibility 2 and nothing is
     * filled.
     */
    public void bindData(Context context) {
        if (adModel == null) {
            return;
        }
        AppInfo appInfo = adModel.getAppInfo();
        if (appInfo == null) {
            if (starRatingView != null) {
                starRatingView.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (ratingContainer != null) {
                ratingContainer.setVisibility(2);
            }
            if (countText != null) {
                countText.setVisibility(2);
            }
            if (iconView != null) {
                iconView.setVisibility(2);
            }
            return;
        }
        // The score is clamped to the range 4 to 5. Example: 3.2 becomes 4.0, shown as "4.0"; 5.7
        // becomes 5.0; 4.5 stays 4.5.
        float rating = appInfo == null ? 4f : appInfo.getScore();
        if (rating < 4f) {
            rating = 4f;
        }
        if (rating > 5f) {
            rating = 5f;
        }
        if (starRatingView != null) {
            starRatingView.setRating(rating);
        }
        String ratingText = String.valueOf(rating);
        if (scoreText != null) {
            // As with the click text, score, count and icon are only filled when the template left
            // them empty.
            if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                scoreText.setText(ratingText);
            }
        }
        if (countText != null) {
            if (com.vivo.advv.TextUtils.isEmpty(countText.getText())) {
                String downloadCount = appInfo.getDownloadCount();
                if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                    // A decoded suffix is appended to the download count; an empty count leaves
                    // the node unchanged.
                    countText.setText(downloadCount + StringDecoder.decode(new byte[]{}, 184));
                }
            }
        }
        if (iconView != null) {
            // A default drawable is loaded only when the icon has no source set.
            if (com.vivo.advv.TextUtils.isEmpty(iconView.getSrc())) {
                iconView.setImageDrawable(
                        BitmapLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 98)), true);
            }
        }
    }

    /**
     * Only ad styles 2, 8 and 12 get a blurred background, and only when landing info exists. The
     * image comes either from ImageLoader via a callback or directly from PageCache, depending on
     * useImageLoader.
     */
    private void loadBlurBackground(AdItem item) {
        int action = item.getAdStyle();
        AdLandingInfo landingInfo = item.getLandingInfo();
        if (landingInfo == null) {
            return;
        }
        final String url = landingInfo.getImageUrl();
        if (action == 2 || action == 8 || action == 12) {
            if (item.useImageLoader()) {
                ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
                        blurBitmap(bitmap);
                    }
                });
            } else {
                Bitmap back = PageCache.getInstance().getBitmap(url);
                blurBitmap(back);
            }
        }
    }

    /**
     * 处理模糊背景图
     */
    private void blurBitmap(Bitmap bitmap) {
        // Returns without blurring when the bitmap is null or recycled, when there is no app info,
        // or when the padding height is 0.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (adModel.getAppInfo() == null) {
            return;
        }
        int paddingHeight = adModel.getAppInfo().getPaddingHeight();
        if (paddingHeight == 0) {
            return;
        }
        boolean isEnableBlur = false;
        // The bitmap's shape must match the screen. Example: 720x1280 in portrait gives width <=
        // height, so it is blurred; 1280x720 in portrait is skipped.
        if (ViewLocationUtil.isPortrait(context)) {
            isEnableBlur = bitmap.getWidth() <= bitmap.getHeight();
        } else {
            isEnableBlur = bitmap.getWidth() >= bitmap.getHeight();
        }
        if (isEnableBlur) {
            BitmapUtil.blur(bitmap,
                    1f, 20, new BitmapUtil.BlurListener() {
                        @Override
                        public void onBlurred(Bitmap resultBitmap) {
                            // A result that arrives after the activity started finishing is
                            // dropped, and so is a null or recycled one; blurBitmap then keeps its
                            // previous value.
                            if (isActivityFinishing(context)) {
                                return;
                            }
                            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                                blurBitmap = resultBitmap;
                            }
                        }

                        @Override
                        public void onBlurFailed() {
                            // Failure is only logged, so showBackground falls back to the cached
                            // or bundled bitmap.
                            LogUtil.log(StringDecoder.decode(new byte[]{}, 190),
                                    StringDecoder.decode(new byte[]{}, 56));
                        }
                    });

        }
    }

    /**
     * Any context that is not an Activity counts as not finishing, so the blurred result is kept.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
}
