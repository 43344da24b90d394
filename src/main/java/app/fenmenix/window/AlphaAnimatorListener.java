package app.fenmenix.window;

import android.animation.ValueAnimator;
import android.support.util._0OBvqiqv;
import android.view.View;
import android.view.WindowManager;

/**
 * Alpha 动画监听器类
 * 用于监听动画的更新事件
 * 实现 AnimatorUpdateListener 接口
 */
public class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Both references are final, so every update callback sees the same params object and view
     * that the constructor received.
     */
    public final WindowManager.LayoutParams params;
    public final View view;

    static {
        _0OBvqiqv.classes2Init0(118);
    }

    /**
     * 构造函数 - 初始化 Alpha 动画监听器
     *
     * @param params WindowManager.LayoutParams 实例，包含窗口布局参数
     * @param view 需要更新的视图实例
     */
    public AlphaAnimatorListener(WindowManager.LayoutParams params, View view) {
        this.params = params;
        this.view = view;
    }

    /**
     * 动画更新回调方法
     *
     * @param animation ValueAnimator 实例, 用于获取动画当前值
     */
    @Override
    public native void onAnimationUpdate(ValueAnimator animation);
}
