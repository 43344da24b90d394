/*
 * Stacks two card images, a back layer and a front layer, and places the ad content on the front
 * layer. Each layer is a padded FrameLayout whose image is sized 268 × 479.3 dp times scale, so
 * initViews needs scale to be set first. startAnimators animates a float property of the front
 * layer from 0 to 5 and of the back layer from 0 to -5, over 200 ms by default. Only the front
 * animator carries the listener. Disabling animation sets the duration to 0 and starts the
 * animators, so the end state is reached at once.
 */
package com.vivo.mobilead.unified.base.view.animation;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.DensityUtils;

public class TiltCardView extends Session {

    /**
     * Multiplier for every dp size. It is assigned after the chained constructor returns and
     * before initViews runs.
     */
    private float scale;

    @Override
    public void setAnimationEnable(boolean enabled) {
        super.setAnimationEnable(enabled);

        if (!enabled) {
            // With a zero duration, the start call below jumps straight to the end values and
            // still delivers the end callback, unless an animation is already running.
            duration = 0;
            startAnimators();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is only stored here. startAnimators attaches it to the front animator, so
        // it must be set before the animation starts.
        animatorListener = listener;
    }

    /**
     * 前景对象
     */
    private FrameLayout frontLayer;
    /**
     * 背景对象
     */
    private FrameLayout backLayer;

    public TiltCardView(Context context, float scale) {
        // initViews runs after scale is assigned because every size it computes uses scale.
        this(context,null);
        this.scale = scale;

        initViews();
    }

    /**
     * This constructor builds no layers, so addItemView ignores any view added through it.
     */
    public TiltCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new bitmap resized by the factor, with filtering on. For example, 100 × 200 at 0.8
     * gives 80 × 160.
     */
    private Bitmap scaleBitmap(Bitmap bitmap,float scale){
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The back layer is added first and the front layer second, so the front draws on top. Both
     * use the same size and 24 dp padding, times scale.
     */
    private void initViews() {
        //背景图
        int padding = DensityUtils.dip2px(getContext(), 24 * scale);
        int width = DensityUtils.dip2px(getContext(), 268 * scale);
        int height = DensityUtils.dip2px(getContext(), 479.3f * scale);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(width, height);
        backLayer = new FrameLayout(getContext());
        Bitmap bitmap = BitmapLoader.load(getContext(), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 2));
        bitmap = scaleBitmap(bitmap,scale);
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(bitmap);
        backLayer.addView(iv);
        iv.setLayoutParams(backParams);
        backLayer.setPadding(padding, padding, padding, padding);
        addView(backLayer);

        //前景图
        bitmap = BitmapLoader.load(getContext(), StringDecoder.decode(new byte[]{}, 205));
        bitmap = scaleBitmap(bitmap,scale);
        FrameLayout.LayoutParams frontParams = new FrameLayout.LayoutParams(width, height);
        frontLayer = new FrameLayout(getContext());
        iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(bitmap);
        frontLayer.addView(iv);
        iv.setLayoutParams(frontParams);
        frontLayer.setPadding(padding, padding, padding, padding);
        addView(frontLayer);
    }

    @Override
    public void addItemView(View view) {
        if (frontLayer == null) {
            return;
        }

        if (view == null) {
            return;
        }

        // The content is wrapped with 35.6 dp above and below, times scale, and stacked on top of
        // the front image.
        int paddingTop = DensityUtils.dip2px(getContext(), 35.6f * scale);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(view);
        frameLayout.setPadding(0, paddingTop, 0, paddingTop);
        frontLayer.addView(frameLayout);
    }

    /**
     * 背景动画
     */
    private ObjectAnimator backAnimator;
    /**
     * 前景动画
     */
    private ObjectAnimator frontAnimator;
    /**
     * 动画时长
     */
    private int duration = 200;

    /**
     * 启动动画
     */
    @Override
    public void startAnimators() {

        // Only a running front animator blocks a restart. The back animator is not checked.
        if (frontAnimator != null && frontAnimator.isStarted()) {
            return;
        }

        // Nothing starts while the back layer's rotation is already 5 or -5.
        if (backLayer != null && backLayer.getRotation() != 5) {
            if (backLayer != null && backLayer.getRotation() != -5) {
                // Both layers are switched to hardware layers before their animators are created.
                frontLayer.setLayerType(LAYER_TYPE_HARDWARE, new Paint());
                frontAnimator = ObjectAnimator.ofFloat(frontLayer, StringDecoder.decode(new byte[]{}, 238), 0, 5);
                frontAnimator.setDuration(duration);
                // Only the front animator gets the listener, so the end callback comes from it
                // alone.
                frontAnimator.addListener(animatorListener);

                backLayer.setLayerType(LAYER_TYPE_HARDWARE, new Paint());
                backAnimator = ObjectAnimator.ofFloat(backLayer, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 187), 0, -5);
                backAnimator.setDuration(duration);

                frontAnimator.start();
                backAnimator.start();
            }
        }
    }

    /**
     * 取消动画
     */
    @Override
    public void cancelAnimators() {
        // Both animators are cancelled but the fields are kept. A cancelled animator reports that
        // it has not started, so a later startAnimators builds new ones.
        if (frontAnimator != null) {
            frontAnimator.cancel();
            frontAnimator.removeListener(animatorListener);
        }
        if (backAnimator != null) {
            backAnimator.cancel();
        }
    }
}
