/*
 * Shows a queue of float-layer ads over an anchor view, one at a time, and reports their life
 * cycle to a listener. initialize stores the per-position queues, and startSpeedup starts a
 * one-second tick that runs obtainView on the main thread. obtainView takes the head of the queue
 * for the current position and checks that it is valid, cached and due to start. It then builds a
 * LegacySession and returns its layout. When a layer finishes or expires, release drops the
 * session and the head is removed, so the next tick picks the next entry. The tick stops once the
 * queue is empty or a stop flag is set.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import app.crypto.strings.codec.impl.StringCipher;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.icon.callback.IconStateCallback;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.FloatLayerInfo;
import com.vivo.ad.view.AnimatedAdView;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;
import com.vivo.mobilead.util.AdLauncher;
import com.vivo.mobilead.util.DensityUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatLayerView extends FrameLayout {
    /**
     * Callbacks to the host: onEvent carries the reported event names, onLayerEvent fires once per
     * built layer on its first draw, onLayerRelease gets the position being released, and
     * onLayerStateChanged fires when a showing layer empties its queue.
     */
    public interface FloatLayerListener {
        void onEvent(String eventName, String data);

        void onLayerEvent(int index, int type, String data);

        void onLayerRelease(int index);

        void onLayerStateChanged(int count, boolean shown);
    }

    /**
     * Wraps the external speedupListener and adds local state: it holds touchLocked during a
     * speedup, and when a layer finishes it restores the anchor from the visible flag.
     */
    private final FloatLayerSpeedupListener innerListener = new FloatLayerSpeedupListener() {
        /** 悬浮层开始加速时调用 */
        @Override
        public void onSpeedupStart(View view) {
            // While this is true, obtainView returns null at once, so no new layer is built during
            // a speedup.
            touchLocked = true;
            if (speedupListener != null) {
                speedupListener.onSpeedupStart(view);
            }
        }

        /** 悬浮层结束加速时调用 */
        @Override
        public void onSpeedupEnd(View view) {
            touchLocked = false;
            if (speedupListener != null) {
                speedupListener.onSpeedupEnd(view);
            }
        }

        /** 悬浮层结束时调用 */
        @Override
        public void onFinished() {
            touchLocked = false;
            if (speedupListener != null) {
                speedupListener.onFinished();
            }
            if (anchorView != null) {
                // visible is true only when the layer that just ended was the last one in its
                // queue, so the anchor comes back then and stays GONE between queued layers.
                anchorView.setVisibility(visible ? View.VISIBLE : View.GONE);
                // 仅在当前位置与目标位置一致时回调图标显示或隐藏
                if (currentPosition == targetPosition && layerCallback != null) {
                    if (visible) {
                        layerCallback.onIconShown();
                    } else {
                        layerCallback.onIconHidden();
                    }
                }
            }
        }
    };

    private FloatLayerSpeedupListener speedupListener;

    // 悬浮层的目标位置类型(slow=2 fast=4)
    private int targetPosition = 2;
    // 当前锚点View的位置类型
    private int currentPosition;
    /** 加速按钮锚点view */
    private View anchorView;
    /**
     * Set by initialize; obtainView calls onLayerStateChanged on it without a null check.
     */
    private FloatLayerListener listener;
    /**
     * Created lazily on the main looper, so each tick's obtainView runs on the UI thread rather
     * than on the scheduler thread.
     */
    private Handler mainHandler;
    // 加速进行中时不展示新的悬浮层
    private boolean touchLocked;
    /** 是否加速 */
    private boolean speedupEnabled;
    /**
     * Single-thread scheduler that drives the one-second ticks; it is null whenever no speedup
     * pass is running.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Counts ticks since the last startSpeedup, which resets it to zero.
     */
    private int counter;
    /** 悬浮层对象 */
    private RelativeLayout floatLayout;
    private AdItem adModel;
    /**
     * Session of the layer currently on screen, or null when none is showing; the angle, distance
     * and speed getters read from it.
     */
    private LegacySession motionController;
    private InteractionListener interactionListener;
    private AdClickListener adCallback;
    /** 悬浮层配置数据 */
    private FloatLayerInfo floatLayerConfig;
    /**
     * Set when the layer being shown is the last in its queue, which tells the finish handler to
     * make the anchor visible again.
     */
    private boolean visible;
    /**
     * True from a successful layer build in obtainView until release.
     */
    private boolean layerShowing;
    /**
     * Taken from the material flags in initialize; when set, layers at position 1 use display mode
     * 0.
     */
    private boolean flagEnabled;
    /**
     * Number of sessions started since the last reset; it is passed to onLayerEvent and
     * onLayerStateChanged.
     */
    private int showCount;
    /**
     * When true, the next obtainView shuts the scheduler down and returns null; onAdShow sets it,
     * and finishing, expiry, clearCurrentQueue and startSpeedup clear it.
     */
    private boolean speedupEnabledFlag;
    private IconStateCallback layerCallback;
    // 存有悬浮层配置数据
    private LinkedHashMap<Integer, LinkedList<FloatLayerInfo>> adQueues;

    /**
     * fast selects position type 4 as the target instead of the default 2.
     */
    public FloatLayerView(Context context, boolean fast) {
        super(context);
        if (fast) {
            targetPosition = 4;
        }
    }

    public void setOnFloatLayerSpeedupListener(FloatLayerSpeedupListener listener) {
        speedupListener = listener;
    }

    /**
     * Each motion getter returns 0 when no session is active.
     */
    public double getAngel() {
        if (motionController != null) {
            return motionController.getAngle();
        }
        return 0D;
    }

    /**
     * Returns the layout from the latest successful build; release does not reset it.
     */
    public RelativeLayout getCurrentFloatLayer() {
        return floatLayout;
    }

    public double getDistance() {
        if (motionController != null) {
            return motionController.getDistance();
        }
        return 0D;
    }

    public FloatLayerInfo getFloatLayerConfigInfo() {
        return floatLayerConfig;
    }

    public double getSpeed() {
        if (motionController != null) {
            return motionController.getSpeed();
        }
        return 0D;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus while at the target position empties that queue and releases everything,
        // which ends the speedup pass.
        if (currentPosition == targetPosition && !hasWindowFocus) {
            clearCurrentQueue();
        }
    }

    /**
     * Tears down only the current layer and clears floatLayerConfig, so the next tick reads a
     * fresh head; the queue and the scheduler are left alone.
     */
    private void release() {
        if (motionController != null) {
            motionController.release();
            motionController = null;
        }
        if (listener != null) {
            listener.onLayerRelease(currentPosition);
        }
        layerShowing = false;

        floatLayerConfig = null;
    }

    private void stopAdView() {
        if (anchorView instanceof AnimatedAdView) {
            ((AnimatedAdView) anchorView).stopAnimation();
        }
    }

    private void shutdownScheduler() {
        if (scheduler != null) {
            // shutdownNow also cancels the pending periodic tick; nulling the field makes repeat
            // calls do nothing and lets startSpeedup create a new scheduler.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    public void clearCurrentQueue() {
        // The stop flag is cleared even when there is no queue to empty.
        speedupEnabledFlag = false;
        if (adQueues != null) {
            LinkedList<FloatLayerInfo> list = adQueues.get(currentPosition);
            if (list != null && !list.isEmpty()) {
                // Clears the list held in adQueues for the current position, so later ticks at
                // that position find it empty.
                list.clear();

                // The abandon event is reported only if a layer was actually on screen.
                if (layerShowing) {
                    // 正在展示时，放弃则上报
                    reportEvent(StringDecoder.decode(new byte[]{}, 18),
                            floatLayerConfig != null ? floatLayerConfig.getId() : "");
                }
                releaseAll();
            }
        }
    }

    public void reportStop() {
        if (listener != null) {
            listener.onEvent(StringCipher.decode(new byte[]{100}, 85),
                    floatLayerConfig != null ? floatLayerConfig.getId() : "");
        }
    }

    /** 释放加速器资源 */
    public void releaseAll() {
        release();
        shutdownScheduler();
    }

    /**
     * Must run before any tick, because obtainView reads adQueues without a null check.
     */
    public void initialize(AdItem adModel, InteractionListener interactionListener,
            AdClickListener adCallback,
            FloatLayerListener listener) {
        this.adModel = adModel;
        final AdMaterial material = adModel.getMaterial();
        flagEnabled = false;
        if (material != null) {
            flagEnabled = (AdLauncher.getFlag(material.getFlags(), 2) == 1);
        }
        LinkedHashMap<Integer, LinkedList<FloatLayerInfo>> queues = adModel.getFloatLayerQueues();
        // A null or empty map keeps the previous adQueues, which stays null on the first call, and
        // startSpeedup then returns at once.
        if (queues != null && queues.size() > 0) {
            adQueues = queues;
        }
        this.interactionListener = interactionListener;
        this.adCallback = adCallback;
        this.listener = listener;
    }

    public void setSpeedupEnabled(boolean enabled) {
        speedupEnabled = enabled;
    }

    /**
     * Resets the count and sets the stop flag, so the next tick shuts the scheduler down instead
     * of building a layer.
     */
    public void onAdShow() {
        showCount = 0;
        speedupEnabledFlag = true;

        // If the last queued layer is showing, the anchor is shown right away and visible is
        // cleared so the finish handler does not apply it again.
        if (layerShowing && visible && anchorView != null) {
            // 正在显示时，重新显示动画入口
            anchorView.setVisibility(View.VISIBLE);
            visible = false;
        }
        reportEvent(StringDecoder.decode(new byte[]{}, 120),
                floatLayerConfig != null ? floatLayerConfig.getId() : "");
        releaseAll();
    }

    private void reportEvent(String eventType, String token) {
        if (listener != null) {
            listener.onEvent(eventType, token);
        }
    }

    public void setPaused(boolean paused) {
        if (motionController != null) {
            motionController.setPaused(paused);
        }
    }

    /**
     * Returns a layout only when it builds a new layer on this call; every other path returns
     * null. The anchor is stored before the early exits.
     */
    public View obtainView(long time, int position, View view, boolean isBottom) {
        anchorView = view;
        // 加速进行中时不展示新的悬浮层
        if (touchLocked) {
            return null;
        }

        if (speedupEnabledFlag) {
            shutdownScheduler();
            return null;
        }
        // Set before the lookup so that release and the finish callback report this position.
        currentPosition = position;
        LinkedList<FloatLayerInfo> list = adQueues.get(position);
        if (list == null) {
            return null;
        }
        // Size taken before any removal; it decides below whether this is the last layer.
        int originSize = list.size();
        if (layerShowing) {
            // 检查是否在播出有效期内
            if (floatLayerConfig != null && floatLayerConfig.getEndTime() < time) {
                // 若过期立刻销毁
                String token = floatLayerConfig.getId();
                reportEvent(StringCipher.decode(new byte[]{103}, 85), token);
                release();
                // The head is the expired layer, because the head is only removed once its layer
                // ends.
                list.remove(0);
                speedupEnabledFlag = false;
            }

            // For example, if one layer is showing and expires on a tick, it is removed, the size
            // becomes 0, onLayerStateChanged(1, visible) is sent and ticking stops.
            if (list.size() == 0) {
                // 通知悬浮层状态已结束
                listener.onLayerStateChanged(showCount, visible);
                shutdownScheduler();
                showCount = 0;
            }
        } else if (originSize > 0) {
            // A config that is not due yet is kept across ticks, so the head is read again only
            // after release or removal.
            if (floatLayerConfig == null) {
                // 选择出一个待展示的悬浮层
                floatLayerConfig = list.get(0);
                if (floatLayerConfig == null) {
                    return null;
                }
            }
            // 检查悬浮层是否有效且已缓存
            if (floatLayerConfig.isValid() &&
                    PageCache.getInstance().containsSecondCache(floatLayerConfig.getId())) {
                // If the start time is still ahead, the method falls through to null and retries
                // on later ticks; a start 3 s away gives about three null ticks.
                if (floatLayerConfig.getStartTime() <= time) {
                    // 可以展示该悬浮层
                    if (originSize > 1) {
                        // With more layers queued, the anchor animation is stopped; with one left,
                        // visible is set so the anchor returns after it ends.
                        stopAdView();
                    } else {
                        // 列表中只剩最后一个悬浮层时，结束后重新显示动画图标
                        visible = true;
                    }

                    // 隐藏动画图标
                    if (view != null && !isBottom) {
                        // With isBottom true the anchor stays visible; startSpeedup passes
                        // !playVideo here.
                        view.setVisibility(View.GONE);
                        // 仅在当前位置与目标位置一致时回调图标隐藏
                        if (currentPosition == targetPosition && layerCallback != null) {
                            layerCallback.onIconHidden();
                        }
                    }

                    motionController = new LegacySession(getContext(), adModel,
                            DensityUtils.getOrientation(getContext()), adCallback,
                            floatLayerConfig, interactionListener);
                    // Routes session callbacks through innerListener and adds the queue upkeep
                    // when a layer ends.
                    motionController.setSpeedupListener(new FloatLayerSpeedupListener() {
                        /** 悬浮层开始加速时调用 */
                        @Override
                        public void onSpeedupStart(View view) {
                            if (innerListener != null) {
                                innerListener.onSpeedupStart(view);
                            }
                        }

                        /** 悬浮层结束加速时调用 */
                        @Override
                        public void onSpeedupEnd(View view) {
                            if (innerListener != null) {
                                innerListener.onSpeedupEnd(view);
                            }
                        }

                        /** 悬浮层结束时调用 */
                        @Override
                        public void onFinished() {
                            // Reads floatLayerConfig before release clears it, so the finish event
                            // still carries the layer id.
                            String token = floatLayerConfig.getId();
                            reportEvent(StringCipher.decode(new byte[]{-74}, 135), token);
                            // 通知悬浮层销毁
                            release();
                            // 动画结束时将该悬浮层的展示数据移除
                            if (!list.isEmpty()) {
                                // Uses the list captured at build time, so it removes the head of
                                // the queue the layer came from even if currentPosition has
                                // changed since.
                                list.remove(0);
                            }
                            // 关闭加速标记
                            speedupEnabledFlag = false;
                            // 通知加速按钮
                            if (innerListener != null) {
                                innerListener.onFinished();
                            }
                        }
                    });
                    if (currentPosition == 1) {
                        if (flagEnabled) {
                            motionController.setDisplayMode(0);
                        }
                    }
                    // Counted before the layout check, so a session that yields no layout still
                    // raises the count.
                    showCount++;

                    RelativeLayout layer = motionController.getFloatLayout();
                    // With no layout, layerShowing stays false and the config is kept, so the next
                    // tick builds a new session for the same entry.
                    if (layer == null) {
                        return null;
                    }
                    layerShowing = true;
                    floatLayout = layer;

                    // Reports the layer once, just before its first draw, with the id and type it
                    // had at that moment.
                    floatLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed first so the callback runs only once for this layout.
                            floatLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                            // 回调时floatLayerConfig可能已被释放，所以需要加不为空判断
                            if (listener != null && floatLayerConfig != null) {
                                listener.onLayerEvent(showCount,
                                        floatLayerConfig.getType(),
                                        floatLayerConfig.getId());
                            }
                            // Returning true lets the pending draw go ahead.
                            return true;
                        }
                    });
                    return floatLayout;
                }
            } else {
                // 无效或未缓存时，移除该悬浮层
                list.remove(0);
                // Cleared so the next tick reads the new head instead of the dropped entry.
                floatLayerConfig = null;
                return null;
            }
        } else {
            // 队列中没有数据，在目标位置时中断加速进程
            if (currentPosition == targetPosition) {
                // An empty target queue stops the ticking; an empty queue at another position does
                // not.
                shutdownScheduler();
            }
        }
        return null;
    }

    /**
     * Does nothing unless the target queue has entries. Otherwise it restarts the one-second tick
     * against the target position, with the first tick at once.
     */
    public void startSpeedup(IconStateCallback callback, boolean playVideo, View anchor) {
        if (adQueues == null) {
            return;
        }
        final LinkedList<FloatLayerInfo> list = adQueues.get(targetPosition);
        if (list == null || list.isEmpty()) {
            return;
        }
        layerCallback = callback;
        // 清除当前位置的悬浮层队列；当前位置即目标位置时保留该队列，只停止上一次加速
        if (currentPosition != targetPosition) {
            // Leaving another position empties that position's queue; at the target itself the
            // queue is kept and only the stop flag is cleared.
            clearCurrentQueue();
        } else {
            speedupEnabledFlag = false;
        }
        // Stops any earlier scheduler first, so only one tick runs at a time.
        shutdownScheduler();
        counter = 0;
        showCount = 0;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        scheduler = Executors.newScheduledThreadPool(1);
        // 每秒检查一次等待展示的悬浮层
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (mainHandler != null) {
                    // 检查放到主线程执行
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread; the built view is not kept here, and
                            // callers can get it through getCurrentFloatLayer.
                            counter++;
                            obtainView(System.currentTimeMillis(),
                                    targetPosition, anchor, !playVideo);
                        }
                    });
                }
            }
        }, 0L, 1L, TimeUnit.SECONDS);
    }
}
