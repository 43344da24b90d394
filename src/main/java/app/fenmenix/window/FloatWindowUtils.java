package app.fenmenix.window;

import android.content.Context;
import android.support.util._0OBvqiqv;
import android.view.View;

/**
 * 悬浮窗工具类
 * 提供悬浮窗相关的工具方法
 */
public class FloatWindowUtils {

    static {
        // Runs once on class initialization, before the first static call here. The rawX and rawY
        // values passed to isInArea are screen coordinates, as MotionEvent.getRawX gives, not
        // coordinates relative to the view.
        _0OBvqiqv.classes2Init0(894);
    }

    /**
     * 检查悬浮窗权限
     * @param context 上下文
     * @return 是否有悬浮窗权限
     */
    public static native boolean hasOverlayPermission(Context context);

    /**
     * 请求悬浮窗权限
     * @param context 上下文
     * @param tag 日志标签
     */
    public static native void requestPermission(Context context, String tag);

    /**
     * 判断触摸点是否在视图区域内
     * @param view 目标视图
     * @param rawX 原始X坐标
     * @param rawY 原始Y坐标
     * @return 是否在区域内
     */
    public static native boolean isInArea(View view, int rawX, int rawY);

    /**
     * 移动视图到新位置
     * @param view 视图
     * @param deltaX X轴变化量
     * @param deltaY Y轴变化量
     */
    public static native void moveView(View view, int deltaX, int deltaY);

    /**
     * 显示Toast
     * @param context 上下文
     * @param message 消息内容
     */
    public static native void showToast(Context context, String message);

    /**
     * 格式化时长
     * @param ms 毫秒数
     * @return 格式化后的时长字符串
     */
    public static native String formatDuration(long ms);

    /**
     * 使用指定格式格式化时间
     * @param millis 时间戳
     * @param pattern 格式模式
     * @return 格式化后的时间字符串
     */
    public static native String formatWithPattern(long millis, String pattern);

    /**
     * 标准化文本
     * @param input 输入文本
     * @return 标准化后的文本
     */
    public static native String normalizeText(String input);

    /**
     * 转换文本
     * @param value 输入值
     * @return 转换后的文本
     */
    public static native String convertText(String value);
}
