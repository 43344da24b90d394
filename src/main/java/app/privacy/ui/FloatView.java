/*
 * Inflates a layout into a window-manager overlay that the user can drag by its image view, and
 * treats a touch that never moves past a threshold as a click. The constructor inflates the view
 * and registers this object as the image's touch listener. show adds the view at a top-left
 * offset, onTouch moves it through updateViewPosition, and hide removes it. The press position and
 * the moved flag persist across the events of one gesture. show must run before any drag or hide,
 * since both depend on the view being attached.
 */
package app.privacy.ui;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.sdk.util.common.nativeutil.Logger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 悬浮窗口
 */
public class FloatView implements View.OnTouchListener {

    private String TAG = StringDecoder.decode(new byte[]{}, 225);

    private View mFloatView;

    private ImageView mImageView;

    private WindowManager mWindowManager;

    /**
     * Reset on each press and set once a move passes the threshold; read on release to choose
     * between drag and click.
     */
    private boolean isMove;

    /**
     * Raw screen coordinates of the press. They are not updated during moves, so the threshold is
     * always measured from the down point.
     */
    private float mLastX;

    private float mLastY;

    /**
     * Read once at construction and subtracted from raw y during drags, because raw coordinates
     * start at the screen top.
     */
    private int mStatusBarHeight;

    private Context mContext;

    private View.OnClickListener mClickListener;

    public FloatView(Context context, int layoutId, int imageViewId) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 86));
        // Must follow the assignment of mContext, which getStatusBarHeight reads.
        mStatusBarHeight = getStatusBarHeight();
        // Inflated without a parent, so the view has no layout params until show adds it to the
        // window.
        mFloatView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mImageView = mFloatView.findViewById(imageViewId);
        //图标设置事件
        mImageView.setOnTouchListener(this);
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources()
                .getIdentifier(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 204),
                        Base64CipherKt.decodeAndDecrypt(new byte[]{}, 65),
                        StringDecoder.decode(new byte[]{}, 154));
        // The identifier lookup returns 0 when no resource matches. The height then stays 0 and
        // drag positions are not shifted.
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 更新视图位置
     */
    private void updateViewPosition(int newX, int newY) {
        // The cast only works after show has attached the view with WindowManager.LayoutParams.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        params.x = newX;
        params.y = newY;
        mWindowManager.updateViewLayout(mFloatView, params);
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    /**
     * 隐藏窗口
     */
    public void hide() {
        mWindowManager.removeView(mFloatView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                //记录起初位置
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Half transparent while pressed; restored on release.
                mImageView.setAlpha(0.5F);
                isMove = false;
                break;
            //手指移动
            case MotionEvent.ACTION_MOVE:
                //跟随手指移动
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // For example, a finger at raw y 300 with a 60-pixel status bar puts the window at
                // y 240.
                rawY -= mStatusBarHeight;
                // The distance is compared with the press point. With the press at x 100, a move
                // to 108 does nothing, while a move to 111 moves the view and the gesture no
                // longer counts as a click.
                if (Math.abs(event.getRawX() - mLastX) > 10 || Math.abs(event.getRawY() - mLastY) > 10) {
                    updateViewPosition(rawX, rawY);
                    isMove = true;
                }
                break;
            //手指抬起
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1.0F);
                // A press that never crossed the threshold is passed, with the touched view, to
                // the listener set through setOnClickListener.
                if (!isMove) {
                    mClickListener.onClick(v);
                }
        }
        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * 显示悬浮窗口
     *
     * @param mx 默认 x 轴长度
     * @param my 默认 y 轴长度
     */
    public void show(int mx, int my) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        String model = android.os.Build.MODEL;
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 189) + model);
        // The model is logged and then compared case-insensitively with a decoded name. A match
        // gets the fixed type 2038; any other model gets TYPE_APPLICATION.
        if (model.equalsIgnoreCase(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 137))) {
            layoutParams.type = 2038;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input goes to the windows beneath the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y offsets from the top-left corner, the same frame the drag
        // code uses.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.x = mx;
        layoutParams.y = my;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(mFloatView, layoutParams);
    }
}
