package app.fenmenix.window;

import android.content.Context;
import android.support.util._0OBvqiqv;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.popup.window.PopupState;

/**
 * 触摸事件处理器类
 * 处理悬浮窗的触摸事件和交互逻辑，如拖动。
 */
public class TouchHandler {

    /**
     * 事件回调接口 - 用于处理触摸事件的回调
     */
    public PopupState callback;

    /**
     * 系统判定为滑动的最小距离
     */
    public int touchSlop;

    /**
     * 应用上下文 - 用于访问资源和组件
     */
    public Context context;

    /**
     * 按下事件坐标
     */
    public int downX = 0, downY = 0;

    /**
     * 视图当前坐标
     */
    public int viewX = 0, viewY = 0;

    /**
     * 屏幕宽度和高度
     */
    public int screenX = 0, screenY = 0;

    /**
     * 触摸点在屏幕上的坐标
     */
    public float touchX = 0f, touchY = 0f;

    /**
     * 视图位置数组
     */
    public int[] location = new int[2];

    /**
     * 点击事件阈值 - 用于判断是否为点击事件
     */
    public int clickThreshold = 0;

    /**
     * 是否正在拖动 - 标识当前是否在拖动悬浮窗
     */
    public int dragging = 0;

    static {
        _0OBvqiqv.classes2Init0(378);
    }

    /**
     * 构造函数 - 创建TouchHandler实例
     * @param context 应用上下文
     * @param callback 事件回调接口
     */
    public TouchHandler(Context context, PopupState callback){
        // Stored without a null check, so any code that uses callback must allow for null.
        this.callback = callback;
        this.context = context;
        // getScaledTouchSlop returns a distance in pixels already scaled for this device's
        // density. It can be compared directly with touch movement measured in pixels, which makes
        // it the usual bound for telling a tap from a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 处理触摸事件 - 根据触摸动作类型分发处理
     * @param v 触摸的视图
     * @param event 触摸事件
     * @param manager WindowManager实例
     * @param params WindowManager布局参数
     */
    public native void onTouch(View v, MotionEvent event, WindowManager manager, WindowManager.LayoutParams params);

    /**
     * 更新悬浮窗位置
     * @param v 被移动的视图
     * @param params WindowManager布局参数
     */
    public final native void updatePosition(View v, WindowManager.LayoutParams params);
}
