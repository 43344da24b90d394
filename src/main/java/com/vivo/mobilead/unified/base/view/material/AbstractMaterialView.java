/*
 * Builds the shared parts of an ad material card on Android. These are scale-adjusted pixel sizes,
 * an info row with the app developer, the version and three underlined link labels, a small icon
 * button, an app score and size line, and image or GIF loading into a round view. initLayout fills
 * the static size fields from the inherited scale, and later builders such as buildInfoLayout and
 * createAppInfoLayout read those fields, so initLayout must run before them. Each link label
 * stores its index in clickType, reports a click, then opens an AdDialog that receives that index.
 * The button getters combine the superclass's alpha, coordinate and component data with the
 * btnInfo view.
 */
package com.vivo.mobilead.unified.base.view.material;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.AdLabelView;
import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.ad.view.GifRoundImageView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.click.ActionTextView;
import com.vivo.mobilead.unified.base.view.click.ClickView;
import com.vivo.mobilead.unified.base.view.click.SimpleClickView;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import java.io.File;

import org.json.JSONObject;

public abstract class AbstractMaterialView extends BaseMaterialView {

    /**
     * Pixel values for fixed dp sizes multiplied by scale. They are static, so every instance
     * shares them and the last initLayout call sets them for all; until then they stay 0.
     */
    public static int sizeDp3;
    public static int sizeDp6;
    public static int sizeDp4;
    public static int sizeDp5;
    public static int sizeDp8;
    public static int sizeDp8_67;
    public static int sizeDp10;
    public static int sizeDp12;
    public static int sizeDp13;
    public static int sizeDp71;
    public static int sizeDp100;
    public static int sizeDp144;
    public static int sizeDp212;
    public static int sizeDp98;
    public static int sizeDp66;
    public static int sizeDp60;
    public static int sizeDp44;
    public static int sizeDp37;
    public static int sizeDp50;
    public static int sizeDp53;
    public static int sizeDp783;

    /**
     * Holds the dialog from the most recent showDialog call; each call replaces it with a new
     * instance.
     */
    private AdDialog dialog;
    
    /**
     * The getBtnAlpha, getBtnCoordinate and getBtnCompntInfo overrides read alpha, bounds and
     * component data from this view.
     */
    public ActionTextView btnInfo;

    /**
     * Index of the link label tapped last, 0, 1 or 2 in the order the labels are added to the row;
     * showDialog passes it to AdDialog.show.
     */
    protected int clickType;

    public AbstractMaterialView(Context context) {
        super(context);
    }

    public AbstractMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initLayout(AdItem adItem, AdParams adParams) {

        // Each size is dip2px of the dp value times scale; for example, with scale 1.5 the 8 dp
        // entry is computed from 12 dp.
        sizeDp3 = DensityUtils.dip2px(context, (float) 3 * scale);
        sizeDp4 = DensityUtils.dip2px(context, (float) 4 * scale);
        sizeDp5 = DensityUtils.dip2px(context, (float) 5 * scale);
        sizeDp6 = DensityUtils.dip2px(context, (float) 6 * scale);
        sizeDp8 = DensityUtils.dip2px(context, (float) 8 * scale);
        sizeDp8_67 = DensityUtils.dip2px(context, (float) 8.67 * scale);
        sizeDp10 = DensityUtils.dip2px(context, (float) 10 * scale);
        sizeDp12 = DensityUtils.dip2px(context, (float) 12 * scale);
        sizeDp13 = DensityUtils.dip2px(context, (float) 13 * scale);
        DensityUtils.dip2px(context, (float) 16 * scale);
        sizeDp37 = DensityUtils.dip2px(context, (float) 37 * scale);
        sizeDp44 = DensityUtils.dip2px(context, (float) 44 * scale);
        sizeDp50 = DensityUtils.dip2px(context, (float) 50 * scale);
        sizeDp53 = DensityUtils.dip2px(context, (float) 53 * scale);
        sizeDp60 = DensityUtils.dip2px(context, (float) 60 * scale);
        sizeDp66 = DensityUtils.dip2px(context, (float) 66 * scale);
        sizeDp71 = DensityUtils.dip2px(context, (float) 71 * scale);
        sizeDp98 = DensityUtils.dip2px(context, (float) 98 * scale);
        sizeDp100 = DensityUtils.dip2px(context, (float) 100 * scale);
        sizeDp144 = DensityUtils.dip2px(context, (float) 144 * scale);
        sizeDp212 = DensityUtils.dip2px(context, (float) 212 * scale);
        sizeDp783 = DensityUtils.dip2px(context, (float) 783 * scale);
    }

    /**
     * 创建信息展示区域，可选附带图标按钮。
     */
    public LinearLayout createActionRow(AdItem adItem, AdParams adParams, boolean needIcon) {
        // Passes null radii, so buildButtonRow takes the branch that calls the two-argument
        // buildInfoLayout.
        return buildButtonRow(adItem, adParams, needIcon, null);
    }

    /**
     * Returns the first name found in priority order: the app info name for app ads, then the
     * source info name, then the advertiser name. A null item or no match gives an empty string.
     */
    public String getSourceName(AdItem adItem) {
        if (adItem != null) {
            if (AdValidUtil.isAppAd(adItem)) {
                return adItem.getAppInfo().getName();
            }
            if (adItem.getSourceInfo() != null) {
                return adItem.getSourceInfo().getName();
            }
            if (adItem.getAdvertiser() != null) {
                return adItem.getAdvertiser().getName();
            }
        }
        return "";
    }

    /**
     * 图标按钮布局
     *
     * @param isTop 为 true 时使用带圆角背景的小图标样式
     * @return 图标按钮布局
     */
    public RelativeLayout createIconLayout(boolean isTop) {
        RelativeLayout relativeLayout;
        // The top style uses 2 dp padding and an 11.3 dp icon; the other style uses 6 dp padding
        // and an 8 dp icon. Neither value is multiplied by scale.
        int padding = DensityUtils.dip2px(getContext(), isTop ? 2 : 6);
        // Assigns the inherited iconLayout field, so each call replaces the layout that field
        // points to.
        iconLayout = new RelativeLayout(getContext());

        if (isTop) {
            float radius = DensityUtils.dip2px(getContext(), 4);
            // The eight values are the x and y radii of the four corners, so every corner gets the
            // same 4 dp rounding.
            float[] round = new float[]{radius, radius, radius, radius, radius, radius, radius,
                    radius};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{54, -108, -46, -19, -68, -11, -5, 90, 80, -40, -105}, 76)));
            gradientDrawable.setCornerRadii(round);
            relativeLayout = iconLayout;
            relativeLayout.setBackgroundDrawable(gradientDrawable);
        }
        relativeLayout = iconLayout;
        relativeLayout.setPadding(padding, padding, padding, padding);
        relativeLayout.setContentDescription(StringDecoder.decode(new byte[]{-74, -126, -15, -99, -63, -72, 103, 16, 60, -26, -112}, 118));

        ImageView iconIv = new ImageView(getContext());
        String iconRes = isTop ? Base64CipherKt.decodeAndDecrypt(new byte[]{63, 126, -115, -14, 71, 61, -88, 34, -30, -100, 78}, 191) :
                StringDecoder.decode(new byte[]{42, 41, 16, -37, 58, 88, -35, 75, 29, -117}, 17);
        iconIv.setImageDrawable(BitmapLoader.loadDrawable(getContext(), iconRes));
        int iconSize = DensityUtils.dp2px(getContext(), isTop ? ((float) 11.3) : (float) 8);
        // These LinearLayout params only carry the size; the icon is added with RelativeLayout
        // params of the same width and height.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLayout.addView(iconIv, new RelativeLayout.LayoutParams(iconParams.width, iconParams.height));
        // Looks up iconClickListener at tap time, so the listener set when the tap happens is the
        // one called.
        iconLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iconClickListener.onClick(v);
            }
        });
        return iconLayout;
    }

    /**
     * Places the info area and, when needIcon is true, the top-style icon button side by side in a
     * horizontal row (orientation 0) whose children are centred vertically (gravity 16).
     */
    public LinearLayout buildButtonRow(AdItem adItem, AdParams adParams, boolean needIcon, float[] radii) {
        LinearLayout relativeLayout = new LinearLayout(getContext());
        relativeLayout.setOrientation(0);
        relativeLayout.setGravity(16);
        // The info area is wrap-content wide (-2) with a fixed, unscaled 15 dp height, and is
        // centred (17).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, DensityUtils.dip2px(context, (float) 15));
        layoutParams.gravity = 17;
        // Null or empty radii fall back to the two-argument overload, which in this class passes 4
        // dp radii for every corner.
        if (radii == null || radii.length == 0) {
            relativeLayout.addView(buildInfoLayout(adItem, adParams), layoutParams);
        } else {
            relativeLayout.addView(buildInfoLayout(adItem, adParams, radii), layoutParams);
        }
        if (needIcon) {
            // Both margins scale; at scale 1.5 they come from dip2px of 10.5 dp on the left and
            // about 20.5 dp on the right.
            int iconLeftMargin = DensityUtils.dip2px(getContext(), scale * (float) 7);
            int iconRightMargin = DensityUtils.dip2px(getContext(), scale * 13.67f);
            RelativeLayout createIconLayout = createIconLayout(true);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(-2, -2);
            iconParams.setMargins(iconLeftMargin, 0, iconRightMargin, 0);
            relativeLayout.addView(createIconLayout, iconParams);
        }
        return relativeLayout;
    }

    /**
     * Returns null when the item or its app info is missing. Otherwise it builds a horizontal row:
     * the developer and the version, each followed by a divider only when non-empty, then three
     * underlined link labels with dividers between them. firstMaxWidth caps the developer text and
     * secondMaxWidth caps the version text, and both ellipsize at the end.
     */
    public LinearLayout buildInfoLayout(final AdItem adItem, boolean useSimpleClickView, final String sourceName, int firstMaxWidth, int secondMaxWidth, int textColor, boolean withShadow) {
        if (adItem == null || adItem.getAppInfo() == null) {
            return null;
        }

        final AdWidgetLayout clickView;
        // Both choices are used as an AdWidgetLayout, and widgetClickListener is later set on
        // whichever one is created.
        if (useSimpleClickView) {
            clickView = new SimpleClickView(context);
        } else {
            clickView = new ClickView(context);
        }

        clickView.setOrientation(LinearLayout.HORIZONTAL);
        AppInfo adSourceInfo = adItem.getAppInfo();
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by every divider: 0.5 dp wide, 10 dp times scale tall,
        // with sizeDp4 on both sides. This means sizeDp4 must already have been set by initLayout.
        lineParams.height = DensityUtils.dip2px(context, (float) ((scale * (float) 10)));
        lineParams.width = DensityUtils.dip2px(context, 0.5f);
        lineParams.rightMargin = lineParams.leftMargin = sizeDp4;
        // The cast truncates, so scale 1.5 gives 13 dp text rather than 13.5.
        int fontSize = (int) (9 * scale);
        if (!TextUtils.isEmpty(adSourceInfo.getDeveloper())) {
            TextView nameTv = new TextView(context);
            nameTv.setIncludeFontPadding(false);
            nameTv.setSingleLine();
            nameTv.setEllipsize(TextUtils.TruncateAt.END);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            nameTv.setTextColor(textColor);
            nameTv.setMaxWidth(firstMaxWidth);
            nameTv.setText(adSourceInfo.getDeveloper());
            clickView.addView(nameTv);
            if (withShadow) {
                // The shadow has radius 4, no x offset, a 4 px y offset and black at alpha 0x4D,
                // about 30 percent.
                nameTv.setShadowLayer(4 * 1.0F, 0 * 1.0F, 4 * 1.0F, 0x4D000000);
            }
            View lineFirst = new View(context);
            lineFirst.setBackgroundColor(textColor);
            clickView.addView(lineFirst, lineParams);
        }
        if (!TextUtils.isEmpty(adSourceInfo.getVersionName())) {

            TextView versionTv = new TextView(context);
            versionTv.setIncludeFontPadding(false);
            versionTv.setSingleLine();
            versionTv.setEllipsize(TextUtils.TruncateAt.END);
            versionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            versionTv.setTextColor(textColor);
            versionTv.setMaxWidth(secondMaxWidth);
            // The shown text is a fixed prefix followed by the version name.
            versionTv.setText(StringDecoder.decode(new byte[]{12, 115, 13, -102, -32}, 177) + adSourceInfo.getVersionName());
            clickView.addView(versionTv);
            if (withShadow) {
                versionTv.setShadowLayer(4 * 1.0F, 0 * 1.0F, 4 * 1.0F, 0x4D000000);
            }

            View lineSecond = new View(context);
            lineSecond.setBackgroundColor(textColor);
            clickView.addView(lineSecond, lineParams);
        }
        TextView permissionTv = new TextView(context);
        permissionTv.setIncludeFontPadding(false);
        permissionTv.setSingleLine();
        permissionTv.setEllipsize(TextUtils.TruncateAt.END);
        permissionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        permissionTv.setTextColor(textColor);
        permissionTv.setText(Base64CipherKt.decodeAndDecrypt(new byte[]{-50, 51, 115, 113}, 42));
        // The underline flag is OR-ed into the current paint flags, so flags already set on the
        // paint are kept.
        permissionTv.setPaintFlags(permissionTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        permissionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each link records its own index before the dialog opens: this label gives 0, and
                // the next two give 1 and 2.
                AbstractMaterialView.this.clickType = 0;
                // The click is reported before showDialog runs, so it is reported even when
                // showDialog returns early.
                AdEventReporter.reportClick(adItem, sourceName);
                AbstractMaterialView.this.showDialog();
            }
        });
        clickView.addView(permissionTv);

        View labelDivider = new View(context);
        labelDivider.setBackgroundColor(textColor);
        clickView.addView(labelDivider, lineParams);

        TextView functionTv = new TextView(context);
        functionTv.setIncludeFontPadding(false);
        functionTv.setSingleLine();
        functionTv.setEllipsize(TextUtils.TruncateAt.END);
        functionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        functionTv.setTextColor(textColor);
        functionTv.setText(Base64CipherKt.decodeAndDecrypt(new byte[]{33, -123, -11, 106, -16, -113, 95, 49, 75, 121, -18, -120}, 141));
        functionTv.setPaintFlags(functionTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        functionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractMaterialView.this.clickType = 1;
                AdEventReporter.reportClick(adItem, sourceName);
                AbstractMaterialView.this.showDialog();
            }
        });
        clickView.addView(functionTv);
        View labelDivider1 = new View(context);
        labelDivider1.setBackgroundColor(textColor);
        clickView.addView(labelDivider1, lineParams);

        TextView protocolTv = new TextView(context);
        protocolTv.setIncludeFontPadding(false);
        protocolTv.setSingleLine();
        protocolTv.setEllipsize(TextUtils.TruncateAt.END);
        protocolTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        protocolTv.setTextColor(textColor);
        protocolTv.setText(Base64CipherKt.decodeAndDecrypt(new byte[]{27, -44, -77, 117, -8, -128}, 3));
        protocolTv.setPaintFlags(protocolTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        protocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractMaterialView.this.clickType = 2;
                AdEventReporter.reportClick(adItem, sourceName);
                AbstractMaterialView.this.showDialog();
            }
        });
        clickView.addView(protocolTv);
        // The whole row is wired to widgetClickListener, while the three link labels also carry
        // their own listeners.
        clickView.setOnADWidgetClickListener(widgetClickListener);
        // The link labels get the same shadow as the developer and version texts, applied here
        // after they have been added.
        if (withShadow) {
            protocolTv.setShadowLayer(4 * 1.0F, 0 * 1.0F, 4 * 1.0F, 0x4D000000);
            functionTv.setShadowLayer(4 * 1.0F, 0 * 1.0F, 4 * 1.0F, 0x4D000000);
            permissionTv.setShadowLayer(4 * 1.0F, 0 * 1.0F, 4 * 1.0F, 0x4D000000);
        }
        return clickView;
    }

    @Override
    public GradientDrawable createBackground(float[] fArr) {
        // Keeps the drawable built by the superclass and only replaces its fill colour.
        GradientDrawable d = super.createBackground(fArr);
        d.setColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{-98, 68, 22, -57, 36, 90, 76, -128}, 25)));
        return d;
    }

    @Override
    public AdLabelView createTagView(Context context) {
        AdLabelView tagView = new AdLabelView(getContext());
        // Text size is 10 times scale truncated to int, and the padding is 4 dp times scale on the
        // left and right only.
        tagView.setTextStyle((int) (scale * 10.0F), -1);
        int padding = DensityUtils.dip2px(getContext(), scale * 4.0F);
        tagView.setPadding(padding, 0, padding, 0);
        return tagView;
    }

    @Override
    public LinearLayout buildInfoLayout(AdItem adItem, AdParams adParams) {
        // Uses the same unscaled 4 dp radius for all four corners and passes it to the
        // three-argument overload.
        float radius = DensityUtils.dip2px(getContext(), 4.0F);
        return buildInfoLayout(adItem, adParams, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    @Override
    public LinearLayout createAppInfoLayout(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (currentAd.shouldShowAppInfo() && appInfo != null) {
            Bitmap decodeBitmap = BitmapLoader.loadBitmap(context, StringDecoder.decode(new byte[]{63, -72, 95, -82, 125, 88, 76, -91, -28, -33, 60}, 191));
            ImageView imageView = new ImageView(context);
            int dp2px = DensityUtils.dp2px(context, scale * (float) 9);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px, dp2px);
            imageView.setImageBitmap(decodeBitmap);
            linearLayout.addView(imageView, layoutParams);
            TextView scoreTv = new TextView(getContext());
            scoreTv.setTextColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{-111, 42, -34, -76, 85, -68, 38, -109, 50, 101, -100}, 215)));
            scoreTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * (float) 10);
            // Rounds the score to one decimal; for example, 4.26 becomes round(42.6) = 43, then
            // 4.3.
            scoreTv.setText(String.valueOf((float) Math.round(appInfo.getScore() * 10.0f) / 10.0f));
            LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            scoreParams.setMargins(DensityUtils.dip2px(getContext(), scale * 1.0f), 0, 0, 0);
            linearLayout.addView(scoreTv, scoreParams);
            View pointView = new View(getContext());
            pointView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{-61, 80, -25, 95, -20, -74, 120, -21, 85, -114, -3}, 174)));
            // Dividers are 1 dp wide and sizeDp6 tall, with sizeDp6 on each side, so initLayout
            // must have run first.
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1.0f), sizeDp6);
            pointParams.setMargins(sizeDp6, 0, sizeDp6, 0);
            linearLayout.addView(pointView, pointParams);
            TextView appInfoTv = new TextView(getContext());
            appInfoTv.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{-107, -120, -124, 89, 59, 25, 3, 99, -67, -68, -93}, 216)));
            appInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * (float) 10);
            appInfoTv.setText(getAppInfoText(appInfo));
            appInfoTv.setLines(1);
            Drawable appInfoIcon = BitmapLoader.loadDrawable(context, Base64CipherKt.decodeAndDecrypt(new byte[]{-99, 39, 89, -30, -6, 80, 31, 45, -24, 60}, 70));
            if (appInfoIcon != null) {
                // setCompoundDrawables draws with the drawable's bounds, so the bounds are set
                // first from dip2px of its minimum width and intrinsic height.
                appInfoIcon.setBounds(0, 0, DensityUtils.dip2px(getContext(), appInfoIcon.getMinimumWidth()), DensityUtils.dip2px(getContext(), appInfoIcon.getIntrinsicHeight()));
                appInfoTv.setCompoundDrawables(appInfoIcon, null, null, null);
                appInfoTv.setCompoundDrawablePadding(sizeDp4);
            }
            linearLayout.addView(appInfoTv);
            View pointView1 = new View(getContext());
            pointView1.setBackgroundColor(Color.parseColor(Base64CipherKt.decodeAndDecrypt(new byte[]{37, -49, -75, -103, -106, 31, -96, 45, -49, 54, -48}, 12)));
            LinearLayout.LayoutParams pointParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1.0f), sizeDp6);
            pointParams2.setMargins(sizeDp6, 0, sizeDp6, 0);
            linearLayout.addView(pointView1, pointParams2);

        }
        TextView sizeTv = new TextView(context);
        sizeTv.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{-75, 63, 74, 25, -98, -98, -108, -71, -116, -24, 47}, 200)));
        sizeTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * (float) 10);
        // Integer division by 1024 followed by a fixed suffix; for example, a size of 5242880
        // shows as 5120.
        sizeTv.setText((appInfo.getSize() / 1024L) + Base64CipherKt.decodeAndDecrypt(new byte[]{65, 99, -52, -8, -41, -16, 30, 125, -64, -79, -115}, 111));
        sizeTv.setLines(1);
        linearLayout.addView(sizeTv);
        return linearLayout;
    }

    /**
     * Asks the shared ImageLoader for the URL. Both callbacks post to this view, so gifView is
     * updated on the UI thread. A decoded bitmap is set directly, while raw bytes and the file go
     * to the GIF path with a round overlay colour. A null gifView is ignored inside each runnable.
     */
    public void loadImageInto(GifRoundImageView gifView, String str) {
        ImageLoader.getInstance().loadImage(str, new ImageLoadListener() {
            @Override
            public void onBitmapLoaded(final String str, final Bitmap bitmap) {
                AbstractMaterialView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (gifView != null) {
                            gifView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onDataLoaded(String str, final byte[] bytes, final File file) {
                AbstractMaterialView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (gifView != null) {
                            gifView.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decode(new byte[]{-80, -72, -18, -37, -85, 74, -118, -6, -66, -18, 4}, 102)));
                            gifView.setGifData(bytes, file);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getBtnAlpha() {
        String btnAlpha = super.getBtnAlpha();
        // If the superclass value equals a fixed marker string, only this button's alpha percent
        // is returned. Otherwise a non-empty superclass value gets a separator and the alpha
        // percent appended, and an empty one gives the alpha percent alone.
        if (!Base64CipherKt.decodeAndDecrypt(new byte[]{-14, 87, -23, 70, -24, -121, -90, -76, -14, -113, -5}, 62).equals(btnAlpha)) {
            return !TextUtils.isEmpty(btnAlpha) ? btnAlpha + StringDecoder.decode(new byte[]{62, 36, -82, 34, -83, -109, -99, 104, -68, 54, -14}, 78) + ViewUtils.getAlphaPercent(btnInfo) : String.valueOf(ViewUtils.getAlphaPercent(btnInfo));
        }
        return String.valueOf(ViewUtils.getAlphaPercent(btnInfo));
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        return SystemUtil.getComponentInfo(btnInfo);
    }

    @Override
    public String getBtnCoordinate() {
        String btnCoordinate = super.getBtnCoordinate();
        // Appends this button's bounds to the superclass coordinates after a separator, or returns
        // the bounds alone when the superclass gave none.
        return TextUtils.isEmpty(btnCoordinate) ? ViewUtils.getViewBoundsString(btnInfo) : btnCoordinate + StringDecoder.decode(new byte[]{-22, -20, -30, -42, -9, 125, 26, -26, 99, 28, 71}, 97) + ViewUtils.getViewBoundsString(btnInfo);
    }

    /**
     * Does nothing without a current ad, or when the host Activity is finishing, because showing a
     * dialog on a finishing Activity can fail.
     */
    private void showDialog() {
        if (currentAd == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Each call builds a new AdDialog from the current ad and the source append text, which is
        // empty when currentAdParams is null.
        String sourceAppend = currentAdParams == null ? "" : currentAdParams.getSourceAppend();
        dialog = new AdDialog(getContext(), currentAd, sourceAppend);
        if (!dialog.isShowing()) {
            // Exceptions from show are logged and not rethrown, so a failed dialog does not reach
            // the click handler.
            try {
                dialog.show(clickType);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }
}
