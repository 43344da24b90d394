package app.fenmenix.window;

import android.content.Context;
import android.graphics.Point;
import android.support.util._0OBvqiqv;
import android.view.View;

/**
 * Holds no instance state. Every method is static, and all of them except getViewHeight take a
 * Context. getScreenDensity and getDensityDpi both return int, so any fractional density would
 * have to be rounded before it is returned.
 */
public class DisplayInfo {

    static {
        // Runs once when the class is first used, so it precedes any static method call below.
        _0OBvqiqv.classes2Init0(797);
    }

   /**
    * 获取屏幕密度
    * @param context 上下文对象
    * @return 屏幕密度
    */
    public static native int getScreenDensity(Context context);
   
   /**
     * 获取屏幕尺寸
     * @param context 上下文对象
     * @return 屏幕尺寸
     */
    public static native Point getScreenSize(Context context);
   /**
     * 获取屏幕DPI
     * @param context 上下文对象
     * @return 屏幕DPI
     */
    public static native int getDensityDpi(Context context);

    /**
     * 判断是否为华为手机
     * @param context 上下文对象
     * @return 是否为华为手机
     */
    public static native boolean   isHuawei(Context context);

    /**
     * 判断是否为vivo手机
     * @param context 上下文对象
     * @return 是否为vivo手机
     */
    public static native boolean isVivo(Context context);

    /**
     * 获取屏幕高度
     * @param context 上下文对象
     * @return 高度
     */
    public static native int getScreenHeight(Context context);

    /**
     * 获取屏幕宽度
     * @param context 上下文对象
     * @return 屏幕宽度
     */
    public static native int getScreenWidth(Context context);

    /**
     * 获取控件高度
     * @param view 控件对象
     * @return 控件高度
     */
    public static native int getViewHeight(View view);

    /**
     * 获取状态栏高度
     * @param context 上下文对象
     * @return 状态栏高度
     */
    public static native int getStatusBarHeight(Context context);

    /**
     * 判断是否为小米手机
     * @param context 上下文对象
     * @return 是否为小米手机
     */
    public static native boolean isMiui(Context context);

    /**
     * 判断是否有导航栏
     * @param context 上下文对象
     * @return 是否有导航栏
     */
    public static native boolean hasNavBar(Context context) ;

    /**
     * 获取导航栏高度
     * @param context 上下文对象
     * @return 导航栏高度
     */
    public static native int getNavBarHeight(Context context) ;

    /**
     * 验证系统ROM悬浮窗权限
     * @param context 上下文对象
     * @return 验证是否成功
     */
    public static native boolean isRomOverlay(Context context);


}
