/*
 * Converts layout strings and ad parameters into values for virtual-view layout. parseRectValue
 * turns a four-part rectangle string into an AdRect in pixels, scaling each part by its unit
 * suffix, and relies on rpToPx for one of those units. getActionParamString reads one field out of
 * a view's JSON action parameter. getNativeExpressRatio takes the per-mode size pairs from
 * getNativeSizeRange and computes what share of the screen width a native express ad should take.
 * All methods are static and keep no state between calls.
 */
package com.vivo.mobilead.unified.base.vaf.layout;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdRect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewLocationUtil;

import org.json.JSONObject;

public final class VafLayoutUtils {

    /**
     * Returns null for null input, text without the expected start and end tokens, a part count
     * other than four, or any part that fails to parse; otherwise it returns left, top, right and
     * bottom in that order.
     */
    public static AdRect parseRectValue(VafContext context, String rect) {
        if (rect != null) {
            rect = rect.trim();
            if (!rect.startsWith(Base64CipherKt.decode(new byte[]{}, 28)) || !rect.endsWith(Base64CipherKt.decode(new byte[]{}, 250))) {
                VVLog.e(StringDecoder.decode(new byte[]{}, 118), Base64CipherKt.decode(new byte[]{}, 225));
                return null;
            }
            // This drops exactly one character from each end, so each boundary token checked above
            // is assumed to be one character long.
            rect = rect.substring(1, rect.length() - 1);
            String[] rectStr = rect.split(Base64CipherKt.decode(new byte[]{}, 173));
            // Exactly four values are needed; for example, three parts log the count and give
            // null.
            if (rectStr.length != 4) {
                VVLog.e(Base64CipherKt.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 176) + rectStr.length);
                return null;
            }

            float[] tmpData = new float[rectStr.length];

            int i = 0;
            // 可能抛出数值解析问题
            try {
                for (; i < rectStr.length; ++i) {
                    // The unit is chosen per part by its suffix. One suffix keeps the number as
                    // written with no scaling, a second suffix goes through rpToPx, and a bare
                    // number is taken as dp, so "10" becomes Utils.dp2px(10).
                    if (rectStr[i].endsWith(StringDecoder.decode(new byte[]{}, 176))) {
                        tmpData[i] = Float.parseFloat(rectStr[i].substring(0, rectStr[i].length() - StringDecoder.decode(new byte[]{}, 176).length()));
                    } else if (rectStr[i].endsWith(StringDecoder.decode(new byte[]{}, 169))) {
                        double value = Float.parseFloat(rectStr[i].substring(0, rectStr[i].length() - StringDecoder.decode(new byte[]{}, 169).length()));
                        tmpData[i] = rpToPx(context, value);
                    } else {
                        // dp
                        tmpData[i] = Utils.dp2px(Float.parseFloat(rectStr[i]));
                    }
                }
            } catch (Exception exception) {
                return null;
            }

            // Any parse failure has already returned, so reaching here means the loop filled every
            // slot.
            if (i == rectStr.length) {
                AdRect adRect = new AdRect();
                adRect.setLeft(tmpData[0]);
                adRect.setTop(tmpData[1]);
                adRect.setRight(tmpData[2]);
                adRect.setBottom(tmpData[3]);
                return adRect;
            }
        }
        return null;
    }

    /**
     * When there is no context or ViewManager, the value is truncated instead of scaled, so 12.7
     * becomes 12.
     */
    public static int rpToPx(VafContext vafContext, double value) {
        if (vafContext == null) {
            return (int) value;
        }
        ViewManager manager = vafContext.getViewManager();
        if (manager != null) {
            return manager.rp2px(value);
        } else {
            return (int) value;
        }
    }

    /**
     * Returns the empty string for a null view, an empty parameter, or JSON that fails to parse;
     * otherwise it returns one key's value read through JsonParserUtil.
     */
    public static String getActionParamString(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String paraString = viewBase.getActionParam();

        if (TextUtils.isEmpty(paraString)) {
            return "";
        }
        if (com.vivo.advv.TextUtils.isEmpty(paraString)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(paraString);
            String value = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 82), jsonObject);
            return value;
        } catch (Exception e) {
            // 解析失败时返回空串
        }
        return "";
    }

    /**
     * Each pair is {width, height} in dp. Modes 1 to 7 have fixed pairs, and any other mode falls
     * back to 240x210, the same as modes 5 and 6. A new array is built on every call.
     */
    public static int[] getNativeSizeRange(int materialMode) {
        int[] range = null;
        switch (materialMode) {
            case 1:
                range = new int[]{240, 173};
                break;
            case 2:
                range = new int[]{240, 125};
                break;
            case 3:
                range = new int[]{240, 100};
                break;
            case 4:
                range = new int[]{240, 100};
                break;
            case 5:
                range = new int[]{240, 210};
                break;
            case 6:
                range = new int[]{240, 210};
                break;
            case 7:
                range = new int[]{131, 292};
                break;
            default:
                range = new int[]{240, 210};
                break;

        }
        return range;
    }


    /**
     * The ratio is the chosen width divided by the screen width, both in dp. For example, a 392 dp
     * screen with no width set and mode 7 gives 360/392, about 0.918. A 320 dp screen caps 360 to
     * 320 and gives 1.0. It returns 1.0 early for a null argument or a zero screen width, which
     * avoids dividing by zero.
     */
    public static float getNativeExpressRatio(final AdParams adParams, Context context, int materialMode) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        //屏幕宽度
        int screenWidth = DensityUtils.px2dip(context, ViewLocationUtil.getScreenWidth(context));
        if (screenWidth == 0) {
            return 1.0f;
        }

        //不同素材类型的宽高range 单位dp
        int[] sizeRange = getNativeSizeRange(materialMode);

        //设置宽度值,默认使用360
        int nativeExpressWidth = 360;
        // A width of -1 means unset, so the default of 360 dp stays.
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            nativeExpressWidth = adParams.getNativeExpressWidth();
        }

        // A width wider than the screen is clamped to the screen without the minimum check, so the
        // result is then exactly 1.0.
        if (nativeExpressWidth > screenWidth) {
            //view的宽大于屏幕宽,expressWidth取屏幕宽
            nativeExpressWidth = screenWidth;
        } else {
            //宽度不小于该素材类型的最小宽度
            if (nativeExpressWidth < sizeRange[0]) {
                nativeExpressWidth = sizeRange[0];
            }
        }
        return nativeExpressWidth / (float) screenWidth;
    }

}
