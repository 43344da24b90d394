/*
 * Decodes image files from disk into bitmaps or GIF movies and sizes them for a target ImageView.
 * File-type checks read only the first 6 (GIF) or 12 (AVIF) bytes, and 解码Movie and 加载图片 call them
 * before choosing a decoder. Both the AVIF path and the BitmapFactory path call computeTargetSize,
 * then calculateSampleSize to shrink at decode time, and then scaleBitmap when needsScale is set.
 * The AVIF path is gated by the shared ImageTracker singleton, which it reports each success or
 * failure to.
 */
package app.media.image.loader.core.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.media.image.gif.drawable.cache.CacheFileFactory;
import app.media.image.gif.drawable.cache.util.CacheFileUtils;
import app.image.core.AppContextProvider;
import app.image.decode.AppLog;
import app.image.decode.DisplayUtils;

public class 图片解码器 {

    /**
     * Returns false for null, missing or shorter-than-six-byte files, and for any IO error. A
     * single read may return fewer than six bytes even when the file is long enough, and that case
     * also yields false. The stream is closed in finally on every path.
     */
    public static boolean 是Gif文件(File 文件) {
        if (文件 == null) {
            AppLog.logMessage(StringDecoder.decode(new byte[]{}, 143));
            return false;
        }
        if (!文件.exists()) {
            AppLog.logMessage(文件.getAbsolutePath() + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 28));
            return false;
        }
        if (文件.length() < 6) {
            AppLog.logMessage(文件.getAbsolutePath() + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 2) + 文件.length());
            return false;
        }
        FileInputStream 输入流 = null;
        try {
            输入流 = new FileInputStream(文件);
            byte[] 头部 = new byte[6];
            int 读取长度 = 输入流.read(头部);
            if (读取长度 < 6) {
                AppLog.logMessage(文件.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 140) + 读取长度 + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 233));
                return false;
            }
            // "GIF87a" or "GIF89a" header
            return 头部[0] == 0x47 && 头部[1] == 0x49 && 头部[2] == 0x46 && 头部[3] == 0x38
                    && (头部[4] == 0x37 || 头部[4] == 0x39) && 头部[5] == 0x61;
        } catch (Exception 异常) {
            AppLog.logException(异常.getMessage(), 异常);
            return false;
        } finally {
            if (输入流 != null) {
                try {
                    输入流.close();
                } catch (Exception 关闭异常) {
                    AppLog.logException(关闭异常.getMessage(), 关闭异常);
                }
            }
        }
    }

    /**
     * Reads the whole file into memory and hands the bytes to Movie.decodeByteArray. It catches
     * Throwable, so an OutOfMemoryError on a large GIF is logged and gives null. A decoded movie
     * with zero width or height is also rejected.
     */
    public static Movie 解码Movie(File 文件) {
        long 开始时间 = System.currentTimeMillis();
        if (!是Gif文件(文件)) {
            return null;
        }
        Movie 结果 = null;
        FileInputStream 输入流 = null;
        ByteArrayOutputStream 缓冲流 = null;
        try {
            输入流 = new FileInputStream(文件);
            缓冲流 = new ByteArrayOutputStream(1024);
            byte[] 临时缓冲 = new byte[1024];
            int 长度;
            // The loop ends when read returns 0 or -1, so the buffer holds every byte read up to
            // that point.
            while ((长度 = 输入流.read(临时缓冲)) > 0) {
                缓冲流.write(临时缓冲, 0, 长度);
            }
            缓冲流.flush();
            byte[] 字节 = 缓冲流.toByteArray();
            结果 = Movie.decodeByteArray(字节, 0, 字节.length);
        } catch (Throwable 异常) {
            AppLog.logException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 183) + 异常.getMessage(), 异常);
        } finally {
            if (输入流 != null) {
                try {
                    输入流.close();
                } catch (Exception 关闭异常) {
                    AppLog.logException(关闭异常.getMessage(), 关闭异常);
                }
            }
            if (缓冲流 != null) {
                try {
                    缓冲流.close();
                } catch (Exception 关闭异常) {
                    AppLog.logException(关闭异常.getMessage(), 关闭异常);
                }
            }
        }
        if (结果 == null) {
            return null;
        }
        long 结束时间 = System.currentTimeMillis();
        float 文件大小 = 文件.length() / 1024f;
        int 宽度 = 结果.width();
        int 高度 = 结果.height();
        AppLog.logFormat(String.format(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 18),
                文件大小, 宽度, 高度, 结果.duration(), 结束时间 - 开始时间, 文件.getAbsoluteFile()));
        if (宽度 == 0 || 高度 == 0) {
            AppLog.logMessage(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 24) + 宽度 + StringDecoder.decode(new byte[]{}, 250) + 高度);
            return null;
        }
        return 结果;
    }

    /**
     * IOExceptions propagate to the caller. The buffered stream is closed in finally; closing a
     * ByteArrayOutputStream has no effect, so its bytes stay readable.
     */
    public static byte[] 读取文件字节(File 文件) throws IOException {
        BufferedInputStream 读取流 = new BufferedInputStream(new FileInputStream(文件));
        ByteArrayOutputStream 输出流 = new ByteArrayOutputStream();
        byte[] 缓冲 = new byte[16384];
        int 读取长度;
        try {
            while ((读取长度 = 读取流.read(缓冲)) != -1) {
                输出流.write(缓冲, 0, 读取长度);
            }
        } finally {
            读取流.close();
        }
        输出流.close();
        return 输出流.toByteArray();
    }

    /**
     * Mutable result of computeTargetSize. needsScale defaults to false and is set only when one
     * side was derived from the aspect ratio. The static setters return the value they assign.
     */
    public static class TargetSize {
        public int width;
        public int height;
        public boolean needsScale;

        public static int setHeight(TargetSize 尺寸, int 高度) {
            尺寸.height = 高度;
            return 高度;
        }

        public static boolean setNeedsScale(TargetSize 尺寸, boolean 需要缩放) {
            尺寸.needsScale = 需要缩放;
            return 需要缩放;
        }

        public static int setWidth(TargetSize 尺寸, int 宽度) {
            尺寸.width = 宽度;
            return 宽度;
        }

        public static boolean needsScaleOf(TargetSize 尺寸) {
            return 尺寸.needsScale;
        }

        public static int widthOf(TargetSize 尺寸) {
            return 尺寸.width;
        }

        public static int heightOf(TargetSize 尺寸) {
            return 尺寸.height;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }

    /**
     * Starts from the view's measured size and falls back to positive layout-param sizes. If
     * exactly one dimension is WRAP_CONTENT and the other is known, the wrapped side is derived
     * from the source aspect ratio. Any side still unknown becomes the screen size.
     */
    public static TargetSize computeTargetSize(ImageView 视图, int 原始宽度, int 原始高度) {
        TargetSize 尺寸 = new TargetSize();
        int 目标宽度 = 0;
        int 目标高度 = 0;
        if (视图 != null) {
            目标宽度 = 视图.getWidth();
            目标高度 = 视图.getHeight();
            ViewGroup.LayoutParams 布局参数 = 视图.getLayoutParams();
            if (布局参数 != null) {
                if (目标宽度 <= 0) {
                    if (布局参数.width > 0) {
                        目标宽度 = 布局参数.width;
                    }
                }
                if (目标高度 <= 0) {
                    if (布局参数.height > 0) {
                        目标高度 = 布局参数.height;
                    }
                }
                // Sources with unknown dimensions (BitmapFactory reports -1 when bounds can't be
                // read) skip the aspect-ratio branch.
                if (原始宽度 > 0 && 原始高度 > 0) {
                    // Example: source 1000x500, view width 0, layout width 400, layout height
                    // WRAP_CONTENT gives height round(500*400/1000)=200, and needsScale is true
                    // because 1000 > 400.
                    if (目标宽度 > 0 && 布局参数.width != ViewGroup.LayoutParams.WRAP_CONTENT && 布局参数.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        目标高度 = Math.round((float) (原始高度 * 目标宽度) / 原始宽度);
                        尺寸.needsScale = 原始宽度 > 目标宽度;
                    } else if (目标高度 > 0 && 布局参数.height != ViewGroup.LayoutParams.WRAP_CONTENT && 布局参数.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        目标宽度 = Math.round((float) (原始宽度 * 目标高度) / 原始高度);
                        尺寸.needsScale = 原始高度 > 目标高度;
                    }
                }
            }
        }
        Context 上下文 = AppContextProvider.getInstance().getContext();
        if (目标宽度 <= 0) {
            目标宽度 = DisplayUtils.getScreenWidth(上下文);
        }
        if (目标高度 <= 0) {
            目标高度 = DisplayUtils.getScreenHeight(上下文);
        }
        尺寸.width = 目标宽度;
        尺寸.height = 目标高度;
        return 尺寸;
    }

    /**
     * Ignores the four box-size bytes and requires bytes 4-11 to match exactly, so a brand
     * differing in its last byte returns false. Null, missing, short or unreadable files also
     * return false.
     */
    public static boolean 是AVIF文件(File 文件) {
        if (文件 == null) {
            AppLog.logMessage(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 191));
            return false;
        }
        if (!文件.exists()) {
            AppLog.logMessage(文件.getAbsolutePath() + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 134));
            return false;
        }
        if (文件.length() < 12) {
            AppLog.logMessage(文件.getAbsolutePath() + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 213) + 文件.length());
            return false;
        }
        FileInputStream 输入流 = null;
        try {
            输入流 = new FileInputStream(文件);
            byte[] 头部 = new byte[12];
            int 读取长度 = 输入流.read(头部);
            if (读取长度 < 12) {
                AppLog.logMessage(文件.getAbsolutePath() + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 132) + 读取长度 + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 90));
                return false;
            }
            // "ftyp" box followed by an "avif" brand
            return 头部[4] == 0x66 && 头部[5] == 0x74 && 头部[6] == 0x79 && 头部[7] == 0x70
                    && 头部[8] == 0x61 && 头部[9] == 0x76 && 头部[10] == 0x69 && 头部[11] == 0x66;
        } catch (Exception 异常) {
            AppLog.logException(异常.getMessage(), 异常);
            return false;
        } finally {
            if (输入流 != null) {
                try {
                    输入流.close();
                } catch (Exception 关闭异常) {
                    AppLog.logException(关闭异常.getMessage(), 关闭异常);
                }
            }
        }
    }

    /**
     * Returns 1 unless the source exceeds the target on either side; otherwise it takes the larger
     * rounded ratio. Example: 4000x3000 into 1080x1920 gives round(3.70)=4 and round(1.56)=2, so
     * 4. The result need not be a power of two.
     */
    public static int calculateSampleSize(int 原始宽度, int 原始高度, int 目标宽度, int 目标高度) {
        int 等比缩放 = 1;
        if (原始宽度 > 目标宽度 || 原始高度 > 目标高度) {
            int 宽度缩放 = Math.round(1.0F * 原始宽度 / 目标宽度);
            int 高度缩放 = Math.round(1.0F * 原始高度 / 目标高度);
            等比缩放 = Math.max(宽度缩放, 高度缩放);
        }
        return 等比缩放;
    }

    /**
     * An AVIF file, or any file when 强制AVIF is true, goes to decodeAvif first. If that yields
     * null, on Android 12 (S) and above a settings entry is set to 0 and BitmapFactory is tried.
     * Below S the method returns null.
     */
    public static Bitmap 加载图片(File 文件, ImageView 视图, boolean 强制AVIF) {
        if (强制AVIF || 是AVIF文件(文件)) {
            AppLog.logWarning(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 213));
            Bitmap 结果 = decodeAvif(文件, 视图);
            if (结果 != null) {
                return 结果;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                AppContextProvider.getInstance().getSettings().put(StringDecoder.decode(new byte[]{}, 221), 0);
                return decodeBitmapFile(文件.getAbsolutePath(), 视图);
            }
        } else {
            return decodeBitmapFile(文件.getAbsolutePath(), 视图);
        }
        return null;
    }

    /**
     * Returns null at once when the tracker is disabled or its threshold is reached. Otherwise it
     * decodes the first frame, scaled down by the sample factor. Decoder failures and exceptions
     * call recordHit, a null bitmap calls reset, and success calls verifyState.
     */
    public static Bitmap decodeAvif(File 文件, ImageView 视图) {
        if (!ImageTracker.getInstance().isEnabled() || ImageTracker.getInstance().reachedThreshold()) {
            return null;
        }
        AppLog.logWarning(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 141), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 163));
        long 开始时间 = System.currentTimeMillis();
        AvifDecoder 解码器 = null;
        AvifImage 图像 = null;
        try {
            byte[] 数据 = 读取文件字节(文件);
            解码器 = AvifDecoder.fromByteArray(数据);
            // A non-zero status from nextImage is treated as a failure, with the decoder's
            // diagnostic text logged.
            if (解码器.nextImage() != 0) {
                AppLog.logWarning(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 166) + 解码器.getDiag());
                ImageTracker.getInstance().recordHit();
                return null;
            }
            int 原始宽度 = 解码器.getWidth();
            int 原始高度 = 解码器.getHeight();
            TargetSize 尺寸 = computeTargetSize(视图, 原始宽度, 原始高度);
            int 缩放因子 = calculateSampleSize(原始宽度, 原始高度, TargetSize.widthOf(尺寸), TargetSize.heightOf(尺寸));
            // Clamps the factor so the divisions below never use zero. Example: 4000x3000 with
            // factor 4 requests a 1000x750 image.
            if (缩放因子 < 1) {
                缩放因子 = 1;
            }
            图像 = 解码器.getScaledImage(原始宽度 / 缩放因子, 原始高度 / 缩放因子);
            Bitmap 位图 = 图像.getBitmap(true);
            if (TargetSize.needsScaleOf(尺寸)) {
                位图 = scaleBitmap(位图, TargetSize.widthOf(尺寸), TargetSize.heightOf(尺寸));
            }
            if (位图 == null) {
                AppLog.logWarning(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 145), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 121));
                ImageTracker.getInstance().reset();
                return null;
            }
            ImageTracker.getInstance().verifyState();
            return 位图;
        } catch (Exception 异常) {
            AppLog.logWarning(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 53), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 236) + String.valueOf(异常));
            ImageTracker.getInstance().recordHit();
            return null;
        } finally {
            // Runs on every path to release the decoder and image, including early returns and
            // exceptions.
            if (解码器 != null) {
                解码器.reset();
                解码器.destroy();
            }
            if (图像 != null) {
                图像.destroy();
            }
        }
    }

    /**
     * Needs outWidth and outHeight already filled, as a bounds-only decode does.
     */
    public static int calculateInSampleSize(BitmapFactory.Options 选项, int 视图宽度, int 视图高度) {
        int 原始宽度 = 选项.outWidth;
        int 原始高度 = 选项.outHeight;
        return calculateSampleSize(原始宽度, 原始高度, 视图宽度, 视图高度);
    }

    /**
     * Returns the source unchanged for null input, a zero target side or an identical size.
     * Otherwise it scales each axis independently, so the aspect ratio can change. Example:
     * 1000x750 to 400x200 uses 0.4 and about 0.267, with filtering enabled.
     */
    public static Bitmap scaleBitmap(Bitmap 源位图, int 视图宽度, int 视图高度) {
        if (源位图 == null || 视图宽度 == 0 || 视图高度 == 0) {
            return 源位图;
        }
        int 原始宽度 = 源位图.getWidth();
        int 原始高度 = 源位图.getHeight();
        if (原始宽度 == 视图宽度 && 原始高度 == 视图高度) {
            return 源位图;
        }
        float 宽度比 = (float) 视图宽度 / 原始宽度;
        float 高度比 = (float) 视图高度 / 原始高度;
        Matrix 矩阵 = new Matrix();
        矩阵.postScale(宽度比, 高度比);
        return Bitmap.createBitmap(源位图, 0, 0, 原始宽度, 原始高度, 矩阵, true);
    }

    /**
     * Two passes: the first, bounds-only decode fills outWidth and outHeight without allocating
     * pixels. The second decodes with the sample size, which BitmapFactory rounds down to a power
     * of two. RGB_565 uses two bytes per pixel and keeps no alpha.
     */
    public static Bitmap decodeBitmapFile(String 路径, ImageView 视图) {
        long 开始时间 = System.currentTimeMillis();
        BitmapFactory.Options 选项 = new BitmapFactory.Options();
        选项.inJustDecodeBounds = true;
        选项.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(路径, 选项);
        TargetSize 尺寸 = computeTargetSize(视图, 选项.outWidth, 选项.outHeight);
        选项.inSampleSize = calculateInSampleSize(选项, TargetSize.widthOf(尺寸), TargetSize.heightOf(尺寸));
        // Must be reset before the second decode, or no bitmap is returned.
        选项.inJustDecodeBounds = false;
        Bitmap 位图 = BitmapFactory.decodeFile(路径, 选项);
        if (TargetSize.needsScaleOf(尺寸)) {
            位图 = scaleBitmap(位图, TargetSize.widthOf(尺寸), TargetSize.heightOf(尺寸));
        }
        if (位图 != null) {
            ImageTracker.getInstance().isReady();
        }
        return 位图;
    }

    /**
     * Returns null for a null or missing file, or one CacheFileUtils doesn't support. Otherwise it
     * passes the file and type to CacheFileFactory.create.
     */
    public static CacheFileFactory openCacheFile(File 文件, String 图片类型) {
        if (文件 == null || !文件.exists()) {
            return null;
        }
        if (!CacheFileUtils.isSupported(文件)) {
            return null;
        }
        return CacheFileFactory.create(文件, 图片类型);
    }
}
