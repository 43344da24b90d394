/*
 * Renders text for a template node through a RoundCornerImageTextView and chooses the text and
 * background from an ad item. Template attributes arrive through the setAttribute and
 * setRPAttribute overloads, keyed by integer ids. Some of these ids are fixed numbers; others are
 * resolved from the string loader at construction. Values for which Utils.isEL is true are handed
 * to the view cache with a type code, and plain values are stored in fields. onParseValueFinished
 * pushes the stored layout and style fields to the native view. bindAdItem then picks one of four
 * text variants by ad type, sets a colour or a remote image as background and shows the text.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import java.io.File;

@SuppressWarnings("unused")
public class AdTextView extends NativeViewBase {

    private RoundCornerImageTextView nativeText;
    private String text;
    private boolean useHtml = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    /**
     * Set in pixels by the padding key through every overload; onParseValueFinished multiplies it
     * by mScaleFactor and passes it as the text size.
     */
    private int padding;
    private int textColor = Color.BLACK; // 字体颜色
    /**
     * Bit flags that onParseValueFinished turns into paint flags and a typeface style.
     */
    private int textStyle; // 字体样式：1 粗体，2 斜体，4 下划线，8 删除线
    private int lines; // 行数
    /**
     * NaN means unset; setRealText then skips the line-height span and sets the content directly.
     */
    private float lineHeight = Float.NaN; // 文字行高
    /**
     * Index into TextUtils.TruncateAt.values(), whose order is START, MIDDLE, END, MARQUEE. A
     * negative value skips ellipsizing, the default 0 selects START, and an index above 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int ellipsizeIndex; // 省略文字的index
    /**
     * Integer.MAX_VALUE marks the limit as unset, so no maximum width or height is applied.
     */
    private int maxWidth = Integer.MAX_VALUE; // 最大宽度
    private int maxHeight = Integer.MAX_VALUE; // 最大高度
    /**
     * -1 means unset; any other value takes precedence over maxWidth and maxHeight in
     * onParseValueFinished.
     */
    private int maxEms = -1;
    /**
     * Looked up with ImageBase.IMAGE_SCALE_TYPE.get when parsing finishes and passed to the native
     * view's setScaleType.
     */
    public int scaleTypeIndex = 1;

    /**
     * Attribute ids resolved from the string loader in the constructor; setAttribute checks them
     * only after the fixed numeric keys.
     */
    private int bgUrlId;
    private int bgPlaceholderId;
    private int bgColorId;
    private int bgAlphaId;
    private int textPrimaryId;
    private int textSecondaryId;
    private int textTertiaryId;
    private int textQuaternaryId;

    /**
     * Text variants chosen by bindAdItem for ad types 1 to 4. Each is stored only when Utils.isEL
     * is false for its value; otherwise the value goes to the view cache.
     */
    private String textPrimary;
    private String textSecondary;
    private String textTertiary;
    private String textQuaternary;
    private String backgroundUrl;
    /**
     * Set by the integer attribute at bgColorId; bindAdItem treats 0 as unset.
     */
    private int backgroundColor;

    public static class Builder implements IBuilder {
        public ViewBase build(VafContext context, ViewCache cache) {
            return new AdTextView(context, cache);
        }
    }

    public AdTextView(VafContext context, ViewCache cache) {
        super(context, cache);
        this.nativeText = new RoundCornerImageTextView(context.forViewConstruction());
        // nativeText is also stored in the base class's native-view field, so both names refer to
        // one view.
        this.__mNative = this.nativeText;

        StringLoader stringLoader = (StringLoader)context.getStringLoader();

        bgUrlId = stringLoader.getStringId(Base64CipherKt.decodeAndDecrypt(new byte[0], 1), false);
        bgPlaceholderId = stringLoader.getStringId(Base64CipherKt.decodeAndDecrypt(new byte[0], 190), false);
        bgColorId = stringLoader.getStringId(StringDecoder.decode(new byte[0], 8), false);
        bgAlphaId = stringLoader.getStringId(Base64CipherKt.decodeAndDecrypt(new byte[0], 136), false);
        textPrimaryId = stringLoader.getStringId(Base64CipherKt.decodeAndDecrypt(new byte[0], 5), false);
        textSecondaryId = stringLoader.getStringId(Base64CipherKt.decodeAndDecrypt(new byte[0], 103), false);
        textTertiaryId = stringLoader.getStringId(StringDecoder.decode(new byte[0], 221), false);
        textQuaternaryId = stringLoader.getStringId(Base64CipherKt.decodeAndDecrypt(new byte[0], 238), false);
    }

    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        int graver;
        // Under right-to-left layout the gravity is resolved through RtlHelper before the bit
        // mapping below reads it.
        if (this.isRtl()) {
            this.mGravity = RtlHelper.resolveRtlGravity(this.mGravity);
        }

        this.nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(this.scaleTypeIndex));
        // When maxEms is set, the width and height limits are skipped. Otherwise each set limit is
        // multiplied by mScaleFactor and truncated; for example a limit of 100 with factor 1.5
        // gives 150 pixels.
        if(this.maxEms != -1){
            this.nativeText.setMaxEms(this.maxEms);
        }else{
            if (this.maxWidth != Integer.MAX_VALUE) {
                this.nativeText.setMaxWidth((int)((float)this.maxWidth * this.mScaleFactor));
            }

            if (this.maxHeight != Integer.MAX_VALUE) {
                this.nativeText.setMaxHeight((int)((float)this.maxHeight * this.mScaleFactor));
            }
        }


        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled padding field becomes the text size
        // in pixels. The four corner radii are scaled the same way and truncated to int.
        this.nativeText.setTextSize(0, (float)this.padding * this.mScaleFactor);
        this.nativeText.setBorderTopLeftRadius((int)((float)this.mBorderTopLeftRadius * this.mScaleFactor));
        this.nativeText.setBorderTopRightRadius((int)((float)this.mBorderTopRightRadius * this.mScaleFactor));
        this.nativeText.setBorderBottomLeftRadius((int)((float)this.mBorderBottomLeftRadius * this.mScaleFactor));
        this.nativeText.setBorderBottomRightRadius((int)((float)this.mBorderBottomRightRadius * this.mScaleFactor));
        this.nativeText.setTextColor(this.textColor);
        // Builds Paint flags starting from ANTI_ALIAS_FLAG (1). Style bit 1 adds
        // FAKE_BOLD_TEXT_FLAG (32), bit 8 adds STRIKE_THRU_TEXT_FLAG (16) and bit 4 adds
        // UNDERLINE_TEXT_FLAG (8). For textStyle 5 the flags are 1|32|8 = 41.
        int flag = 1;
        if ((this.textStyle & 1) != 0) {
            flag = 1 | 32;
        }

        if ((this.textStyle & 8) != 0) {
            flag |= 16;
        }

        if ((this.textStyle & 4) != 0) {
            flag |= 8;
        }

        this.nativeText.setPaintFlags(flag);
        // Style bit 2 sets typeface style 3, which is Typeface.BOLD_ITALIC, on the default
        // typeface.
        if ((this.textStyle & 2) != 0) {
            this.nativeText.setTypeface(null, 3);
        }

        // A line count of zero or less leaves the view's line setting unchanged.
        if (this.lines > 0) {
            this.nativeText.setLines(this.lines);
        }

        if (this.ellipsizeIndex >= 0) {
            this.nativeText.setEllipsize(TextUtils.TruncateAt.values()[this.ellipsizeIndex]);
        }

        // Maps the node's gravity bits to Android Gravity. Horizontal bits 1, 2 and 4 give LEFT
        // (3), RIGHT (5) or CENTER_HORIZONTAL (1), and the first match wins. Vertical bits 8, 16
        // and 32 add TOP (48), BOTTOM (80) or CENTER_VERTICAL (16). Bits 1 and 16 together give
        // 3|80 = 83.
        graver = 0;
        if ((this.mGravity & 1) != 0) {
            graver = 3;
        } else if ((this.mGravity & 2) != 0) {
            graver = 5;
        } else if ((this.mGravity & 4) != 0) {
            graver = 1;
        }

        if ((this.mGravity & 8) != 0) {
            graver |= 48;
        } else if ((this.mGravity & 16) != 0) {
            graver |= 80;
        } else if ((this.mGravity & 32) != 0) {
            graver |= 16;
        }

        this.nativeText.setGravity(graver);
        // TextView.setLineSpacing takes the extra spacing first and the multiplier second.
        this.nativeText.setLineSpacing(this.lineSpacingExtra, this.lineSpacingMultiplier);
        // Empty or null text is shown as an empty string, so this call never passes null to
        // setRealText.
        if (!TextUtils.isEmpty(this.text)) {
            setRealText(this.text);
        } else {
            setRealText("");
        }
    }
    /**
     * The base class gets first chance. For the text key and the resolved ids, a value for which
     * Utils.isEL is true goes to the view cache with type 2, and a plain value is stored. Several
     * style keys always go to the cache with the type code shown. Every recognised key returns
     * true, including keys whose value is dropped.
     */
    public boolean setAttribute(int key, String value) {
        boolean flag = super.setAttribute(key, value);
        if (!flag) {
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    this.mViewCache.put(this, 3556653, value, 2);
                } else {
                    this.text = value;
                }
                flag = true;
            } else if (-675792745 == key) {
                flag = true;
            } else if (-1003668786 == key) {
                this.mViewCache.put(this, -1003668786, value, 1);
                flag = true;
            } else if (-1063571914 == key) {
                this.mViewCache.put(this, -1063571914, value, 3);
                flag = true;
            } else if (-1048634236 == key) {
                this.mViewCache.put(this, -1048634236, value, 8);
                flag = true;
            } else if (-515807685 == key) {
                this.mViewCache.put(this, -515807685, value, 1);
                flag = true;
            } else if (this.bgUrlId == key) {
                if(Utils.isEL(value)){
                    this.mViewCache.put(this, key, value, 2);
                } else {
                    this.backgroundUrl = value;
                }
                flag = true;
            }else if (this.bgPlaceholderId == key){
                // A plain placeholder value is accepted but not stored anywhere.
                if(Utils.isEL(value)){
                    this.mViewCache.put(this, key, value, 2);
                }
                flag = true;
            }else if (this.bgColorId == key) {
                // Colour and alpha strings always go to the cache with type 3, whatever Utils.isEL
                // would report.
                this.mViewCache.put(this, key, value, 3);
                flag = true;
            }else if (this.bgAlphaId == key) {
                this.mViewCache.put(this, key, value, 3);
                flag = true;
            }else if (this.textPrimaryId == key) {
                if(Utils.isEL(value)){
                    this.mViewCache.put(this, key, value, 2);
                } else {
                    this.textPrimary = value;
                }
                flag = true;
            }else if (this.textSecondaryId == key) {
                if(Utils.isEL(value)){
                    this.mViewCache.put(this, key, value, 2);
                } else {
                    this.textSecondary = value;
                }
                flag = true;
            }else if (this.textTertiaryId == key) {
                if(Utils.isEL(value)){
                    this.mViewCache.put(this, key, value, 2);
                } else {
                    this.textTertiary = value;
                }
                flag = true;
            }else if (this.textQuaternaryId == key) {
                if(Utils.isEL(value)){
                    this.mViewCache.put(this, key, value, 2);
                } else {
                    this.textQuaternary = value;
                }
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Integer values are converted through rp2px before they are stored. The stored maxWidth and
     * maxHeight are later multiplied again by mScaleFactor in onParseValueFinished.
     */
    public boolean setRPAttribute(int key, int value) {
        boolean flag = super.setRPAttribute(key, value);
        if (!flag) {
            flag = true;
            switch(key) {
                case -1003668786:
                    this.padding = this.rp2px(value);
                    break;
                case -906066005:
                    this.maxHeight = this.rp2px(value);
                    break;
                case -515807685:
                    this.lineHeight = (float)this.rp2px(value);
                    break;
                case 400381634:
                    this.maxWidth = this.rp2px(value);
                    break;
                default:
                    flag = false;
            }
        }

        return flag;
    }

    /**
     * With useHtml the text is first parsed by Html.fromHtml. When lineHeight is set, the shared
     * lineHeightText builder receives the content and the scaled height, for example 20 × 1.5 =
     * 30; otherwise the content is set directly.
     */
    public void setRealText(String text) {
        CharSequence content = text;
        if (this.useHtml) {
            content = Html.fromHtml(text);
        }

        if (!Float.isNaN(this.lineHeight)) {
            // Created on first need and reused by later calls.
            if (this.lineHeightText == null) {
                this.lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }

            this.lineHeightText.setContent((CharSequence)content, this.lineHeight * this.mScaleFactor);
            this.nativeText.setText(this.lineHeightText);
        } else {
            this.nativeText.setText((CharSequence)content);
        }

    }

    /**
     * Public and shared by every setRealText call on this node; it stays null until a line height
     * is first applied.
     */
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightText ;


    /**
     * Does nothing for a null item or a missing context. It reads the text variants, backgroundUrl
     * and backgroundColor that setAttribute stored, so attributes must be set before this call.
     */
    public void bindAdItem(AdItem adItem){
        if (adItem != null) {
            if(this.mContext == null){
                return;
            }
            Context context = mContext.forViewConstruction();
            if(context == null){
                return;
            }

            // Types 1, 2 and 4 take the matching stored variant. Type 3 prefers the material's
            // text when AdTypeUtil.isMaterialValid accepts the material and the text is non-empty,
            // and otherwise falls back to textTertiary. Any other type keeps the empty string.
            int typ = AdTypeUtil.getAdType(context, adItem);
            String textContent = "";
            if (typ == 1) {
                textContent = textPrimary;
            } else if (typ == 2) {
                textContent = textSecondary;
            } else if (typ == 3) {
                AdMaterial am = adItem.getAdMaterial();
                if (AdTypeUtil.isMaterialValid(am)) {
                    if(am != null){
                        String mt = am.getText();
                        if (!TextUtils.isEmpty(mt)) {
                            textContent = mt;
                        }
                    }
                }
                if (com.vivo.advv.TextUtils.isEmpty(textContent)) {
                    textContent = textTertiary;
                }
            } else if (typ == 4) {
                textContent = textQuaternary;
            }

            // Stored so that a later onParseValueFinished shows the same text.
            this.text = textContent;

            String url = backgroundUrl;
            int bgColor = backgroundColor;
            // A colour of 0 counts as unset and is replaced by a default parsed through ColorUtil.
            if(bgColor == 0){
                bgColor = ColorUtil.parseColor(StringDecoder.decode(new byte[0], 240));
            }
            // Copied into a final local so the load callback can reapply it on failure.
            final int tempBgColor = bgColor;

            // Without a URL the colour is the background. With one, a loaded bitmap or loaded data
            // replaces it, and the colour is applied only in onFail.
            if (com.vivo.advv.TextUtils.isEmpty(url)) {
                nativeText.setTvBg(bgColor);
            } else {
                ImageLoader.getInstance().loadImage(url, new ImageLoadListener() {
                     @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                        ImageLoadListener.super.onBitmapLoaded(imageUrl, bitmap);
                        // The colour background is cleared to 0 before the loaded image is set.
                        nativeText.setTvBg(0);
                        nativeText.setPicBg(bitmap);
                    }

                    @Override
                    public void onDataLoaded(String imageUrl, byte[] bytes, File file) {
                        ImageLoadListener.super.onDataLoaded(imageUrl, bytes, file);
                        nativeText.setTvBg(0);
                        nativeText.decodeSource(bytes, file);
                    }

                    @Override
                    public void onFail(VivoAdError error) {
                        nativeText.setTvBg(tempBgColor);
                    }
                });
            }

            // The text is set at once, without waiting for the background image to load.
            this.setRealText(textContent);
        }
    }


    /**
     * Float values are converted through rp2px; padding is truncated to int after the conversion.
     */
    public boolean setRPAttribute(int key, float value) {
        boolean flag = super.setRPAttribute(key, value);
        if (!flag) {
            flag = true;
            switch(key) {
                case -1003668786:
                    this.padding = (int)this.rp2px(value);
                    break;
                case -515807685:
                    this.lineHeight = this.rp2px(value);
                    break;
                default:
                    flag = false;
            }
        }

        return flag;
    }

    /**
     * Padding, line height, max width and max height are converted with Utils.dp2px; the other
     * keys store the raw integer. The max-lines key is applied to the native view at once rather
     * than when parsing finishes.
     */
    public boolean setAttribute(int key, int value) {
        boolean flag = super.setAttribute(key, value);
        if (!flag) {
            if (-1003668786 == key) {
                this.padding = (int)Utils.dp2px((float)value);
                flag = true;
            } else if (-1063571914 == key) {
                this.textColor = value;
                flag = true;
            } else if (-1048634236 == key) {
                this.textStyle = value;
                flag = true;
            } else if (102977279 == key) {
                this.lines = value;
                flag = true;
            } else if (1554823821 == key) {
                this.ellipsizeIndex = value;
                flag = true;
            } else if (506010071 == key) {
                // Any positive value turns HTML parsing on; zero or a negative value turns it off.
                this.useHtml = value > 0;
                flag = true;
            } else if (-667362093 == key) {
                this.lineSpacingMultiplier = (float)value;
                flag = true;
            } else if (-1118334530 == key) {
                this.lineSpacingExtra = (float)value;
                flag = true;
            } else if (390232059 == key) {
                this.nativeText.setMaxLines(value);
                flag = true;
            } else if (-515807685 == key) {
                this.lineHeight = Utils.dp2px((float)value);
                flag = true;
            } else if (400381634 == key) {
                this.maxWidth = (int)Utils.dp2px((float)value);
                flag = true;
            } else if (-906066005 == key) {
                this.maxHeight = (int)Utils.dp2px((float)value);
                flag = true;
            } else if (-1081163577 == key) {
                maxEms = value;
                flag = true;
            } else if (-1877911644 == key) {
                scaleTypeIndex = value;
                flag = true;
            } else if(bgColorId == key){
                this.backgroundColor = value;
                flag = true;
            } else if(bgAlphaId == key) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Padding is rounded to a whole dp before conversion, so 12.6 becomes 13 dp. The line-spacing
     * values are stored without conversion.
     */
    public boolean setAttribute(int key, float value) {
        boolean flag = super.setAttribute(key, value);
        if (!flag) {
            flag = true;
            switch (key) {
                case -1118334530:
                    this.lineSpacingExtra = value;
                    break;
                case -1003668786:
                    this.padding = (int)Utils.dp2px((float) Math.round(value));
                    break;
                case -667362093:
                    this.lineSpacingMultiplier = value;
                    break;
                case -515807685:
                    this.lineHeight = Utils.dp2px((float)value);
                    break;
                case 506010071:
                    this.useHtml = value > 0;
                    break;
                default:
                    flag = false;
            }
        }
        return flag;
    }
}
