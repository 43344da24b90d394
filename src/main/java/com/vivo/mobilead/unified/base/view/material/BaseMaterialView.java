/*
 * Builds a material ad's card and shows it only once its material is ready. bindData stores the
 * ad, applies the subclass's minimum size and calls initLayout, which uses the factory methods
 * here to fill contentLayout. finishLayout then gets the picture, right away, from
 * externalMaterial or through ImageLoader. Loader answers are posted to the view's thread and end
 * in onImageLoaded, which subclasses override and which leads to notifyLoadResult. Exposure is
 * reported once, when a bound material view first attaches.
 */
package com.vivo.mobilead.unified.base.view.material;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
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
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdLabelView;
import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.player.VideoAdPlayer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.click.ClickView;
import com.vivo.mobilead.util.AdExposureUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONObject;

import java.io.File;

/**
 * The frame of a material ad: {@link #bindData} takes the ad, the subclass lays it out in
 * {@link #initLayout} inside {@link #contentLayout}, and the frame shows once its material is
 * ready ({@link #notifyLoadResult}); an ad whose picture can't be had stays hidden.
 */
public abstract class BaseMaterialView extends FrameLayout implements ImageLoadListener {

    protected Context context;
    /**
     * Multiplies text sizes and the icon size; 1 keeps the base sizes.
     */
    protected float scale = 1f;
    protected AdItem currentAd;
    protected AdParams currentAdParams;
    protected LinearLayout contentLayout;
    protected AdWidgetLayout materialContainer;
    protected VideoAdPlayer videoView;
    protected ImageView coverImage;
    protected View overlayView;
    protected View extraView;
    /**
     * When set, finishLayout hands this picture on instead of loading one.
     */
    protected Bitmap externalMaterial;
    /**
     * Set only by buildActionLayout when an icon is asked for; each such call replaces it.
     */
    protected RelativeLayout iconLayout;
    protected AdClickListener widgetClickListener;
    protected View.OnClickListener iconClickListener;
    /**
     * The last result given to notifyLoadResult; it gates onMaterialReady.
     */
    private boolean materialLoaded;

    public BaseMaterialView(Context context) {
        this(context, null, 0);
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The card starts hidden; only onMaterialReady after a successful result shows it.
        setVisibility(INVISIBLE);
    }

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** The least width and height, in dp, the view needs. */
    public abstract int[] getMinSize();

    public abstract void initLayout(AdItem adItem, AdParams adParams);

    /** Takes the ad and lays it out. */
    public void bindData(AdItem adItem, AdParams adParams) {
        currentAd = adItem;
        currentAdParams = adParams;
        // The array holds width at index 0 and height at index 1, in dp, converted before being
        // set.
        int[] minSize = getMinSize();
        setMinimumWidth(DensityUtils.dip2px(context, minSize[0]));
        setMinimumHeight(DensityUtils.dip2px(context, minSize[1]));
        // Runs last, so the subclass can read currentAd and currentAdParams while it lays out.
        initLayout(adItem, adParams);
    }

    /** Hears clicks on the ad (material, button, labels). */
    public void setWidgetClickListener(AdClickListener listener) {
        this.widgetClickListener = listener;
    }

    /** Hears clicks on the corner icon. */
    public void setIconClickListener(View.OnClickListener listener) {
        this.iconClickListener = listener;
    }

    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        // Translucent black: alpha 0x66 is 102 of 255, about 40% opaque.
        drawable.setColor(0x66000000);
        // Null radii leave square corners.
        if (radii != null) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public AdLabelView createTagView(Context context) {
        AdLabelView tagView = new AdLabelView(context);
        // The scaled size is cut to an int, e.g. scale 1.25 gives 12, not 12.5.
        tagView.setTextStyle((int) (10 * scale), Color.WHITE);
        return tagView;
    }

    public LinearLayout buildInfoLayout(AdItem adItem, AdParams adParams) {
        return buildInfoLayout(adItem, adParams, null);
    }

    /** The ad's tag with its advertiser's name, on a background with the corners. */
    public LinearLayout buildInfoLayout(AdItem adItem, AdParams adParams, float[] radii) {
        AdLabelView tagView = createTagView(context);
        // A null ad or advertiser leaves the tag without a name.
        String name = adItem != null && adItem.getAdvertiser() != null ? adItem.getAdvertiser().getName() : null;
        tagView.setTagInfo(null, name, null, false);
        tagView.setTagBackground(createBackground(radii));
        return tagView;
    }

    /** The title of the material, else of the ad, in at most the lines given. */
    public TextView createTitleView(int maxLines, AdItem adItem) {
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        titleView.setTextColor(Color.BLACK);
        titleView.setMaxLines(maxLines);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        AdMaterial material = adItem == null ? null : adItem.getMaterial();
        // Falls back to AdTypeUtil's title when there is no material or its title is empty.
        String title = material != null && !TextUtils.isEmpty(material.getTitle()) ? material.getTitle()
                : AdTypeUtil.getTitle(adItem);
        titleView.setText(title);
        return titleView;
    }

    /** Adds the ad's title line (its app's name for app ads) to the content. */
    public void addSubtitleView(AdItem adItem, String sourceAppend, LinearLayout.LayoutParams params) {
        // An ad without a title adds nothing.
        if (!AdValidUtil.hasTitle(adItem)) {
            return;
        }
        TextView subtitle = new TextView(context);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * scale);
        subtitle.setTextColor(Color.GRAY);
        subtitle.setSingleLine();
        subtitle.setEllipsize(TextUtils.TruncateAt.END);
        subtitle.setText(AdTypeUtil.getTitle(adItem));
        // Unlike the other builders, this one adds its view to contentLayout itself instead of
        // returning it.
        contentLayout.addView(subtitle, params);
    }

    /** The app's score and downloads, as a line of text. */
    public LinearLayout createAppInfoLayout(AppInfo appInfo) {
        // Callers must handle a null result for a missing app info.
        if (appInfo == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
        textView.setText(getAppInfoText(appInfo));
        layout.addView(textView);
        return layout;
    }

    public String getAppInfoText(AppInfo appInfo) {
        // Only the download count is shown; it is an empty string when missing.
        return appInfo == null || appInfo.getDownloadCount() == null ? "" : appInfo.getDownloadCount();
    }

    /** The ad's tag, then the corner icon when asked for. */
    public LinearLayout buildActionLayout(AdItem adItem, AdParams adParams, boolean needIcon) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 lets the tag fill the row's space beside the fixed-size icon.
        row.addView(buildInfoLayout(adItem, adParams), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (needIcon) {
            iconLayout = new RelativeLayout(context);
            iconLayout.setBackground(createBackground(null));
            iconLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the row is built;
                    // with none the click is dropped.
                    if (iconClickListener != null) {
                        iconClickListener.onClick(v);
                    }
                }
            });
            // The icon is square, 16 dp times scale per side.
            int size = DensityUtils.dip2px(context, 16 * scale);
            row.addView(iconLayout, new LinearLayout.LayoutParams(size, size));
        }
        return row;
    }

    public AdWidgetLayout createVideoContainer() {
        return new ClickView(context);
    }

    public AdWidgetLayout createImageContainer() {
        return new ClickView(context);
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public VideoAdPlayer createVideoView() {
        VideoAdPlayer player = new VideoAdPlayer(context);
        // The player takes the container size the subclass gives, in pixels as those methods
        // return them.
        player.setLayoutParams(new ViewGroup.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return player;
    }

    /** Reports the ad's exposure once the material is on screen. */
    public void bindMaterialView(View view, final AdItem adItem) {
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing the listener first makes exposure report once, even if the view is
                // attached again later.
                v.removeOnAttachStateChangeListener(this);
                AdExposureUtil.reportExposure(v.getContext(), adItem);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Loads the picture of an image ad (a video ad is ready as it is). */
    public void finishLayout(AdItem adItem) {
        // Material type 4 needs no picture, so the card is reported ready at once.
        if (AdTypeUtil.getMaterialType(adItem) == 4) {
            notifyLoadResult(true);
        } else if (externalMaterial != null) {
            // The external picture goes straight to onImageLoaded on the caller's thread, without
            // a post.
            onImageLoaded(null, externalMaterial);
        } else {
            AdMaterial material = adItem == null ? null : adItem.getMaterial();
            // Only the first image URL is used; a missing list or an empty one gives a null URL.
            String url = material == null || material.getImageUrls() == null || material.getImageUrls().isEmpty()
                    ? null : material.getImageUrls().get(0);
            ImageLoader.getInstance().loadImage(url, this);
        }
    }

    /** The ad's style draws the content on the card's background. */
    public void applyRenderConfig(AdStyle style) {
        // Gives the content the same translucent, square-cornered background createBackground
        // makes.
        contentLayout.setBackground(createBackground(null));
    }

    public void loadIcon(final ImageView view, String url) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
            @Override
            public void onImageLoaded(String u, final Bitmap bitmap) {
                // Posted so the image is set on the view's thread whichever thread the loader
                // answers on.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /** Puts the picture behind the whole view. */
    public void loadBackground(String url) {
        // An empty URL loads nothing and keeps the current background.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
            @Override
            public void onImageLoaded(String u, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        setBackground(new BitmapDrawable(getResources(), bitmap));
                    }
                });
            }
        });
    }

    /** The loader's answer, handed to {@link #onImageLoaded} on the view's thread. */
    @Override
    public void onBitmapLoaded(final String url, final Bitmap bitmap) {
        // Posting puts the subclass's onImageLoaded on the view's thread, the same path for
        // success and failure.
        post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                onImageLoaded(url, bitmap);
            }
        });
    }

    /** A GIF shows its first frame. */
    @Override
    public void onDataLoaded(String url, byte[] bytes, File file) {
        // decodeByteArray gives a GIF's first frame; null bytes or data it can't decode give a
        // null picture, handled as a failure.
        onBitmapLoaded(url, bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Override
    public void onImageLoadFailed(VivoAdError error) {
        // A failure becomes a null URL and a null picture through the same posted path.
        onBitmapLoaded(null, null);
    }

    /** The material's picture, or null when it can't be had. */
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    /** The material is ready (or not): a ready one shows the view. */
    public void notifyLoadResult(boolean success) {
        // A failure stores false and leaves the card hidden; a later success still shows it.
        materialLoaded = success;
        if (success) {
            onMaterialReady();
        }
    }

    public void onMaterialReady() {
        // Subclasses may call this directly; it shows the card only if the last result was a
        // success.
        if (materialLoaded) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Returns an empty alpha; subclasses with a button give their own.
     */
    public String getBtnAlpha() {
        return "";
    }

    /**
     * Returns no component info; subclasses with a button give their own.
     */
    public JSONObject getBtnCompntInfo() {
        return null;
    }

    /**
     * Returns an empty coordinate; subclasses with a button give their own.
     */
    public String getBtnCoordinate() {
        return "";
    }
}
