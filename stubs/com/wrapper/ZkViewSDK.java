/* Stand-in for the template view SDK "com.wrapper.ZkViewSDK", which no registry serves: only the members the ad SDK calls. */
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a full-screen view from a template page. The template engine is not here: the view is a
 * plain black frame that reports its load to the callback and passes a click on it on as an ad click.
 * An empty page fails to load; both results reach the callback on the main thread, after the call. Mute and pause states are kept on the view.
 */
public class ZkViewSDK {

    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    /** What a callback is told happened on the template. */
    public enum Event {
        CLICK
    }

    /** Receives what happens on a loaded template. */
    public interface ActionCallBack {
        void preLoadInfo(Map parentViewInfo, Map materialInfo);

        void doAdClick(Map parentViewInfo, String zeusViewInfo, Event event, int index, String actionInfo, int ext1, Map ext2);

        void doOtherAction(Map parentViewInfo, String zeusViewInfo, Event event, int index, Map ext);

        void onLoadSuccess(Map parentViewInfo, String zeusViewInfo, int index, Map ext);

        void onLoadFailed(Map parentViewInfo, String zeusViewInfo, Map ext);

        void onSceneExpose(Map parentViewInfo, String zeusViewInfo, String ids, int index, Map ext);

        void onVideoStart(Map parentViewInfo, String zeusViewInfo, int index, int currentTimeMs, Map ext);

        void onVideoProgress(Map parentViewInfo, String zeusViewInfo, int index, int percent, int durationMs, Map ext);

        void onVideoPause(Map parentViewInfo, String zeusViewInfo, int index, int percent, int durationMs, Map ext);

        void onVideoPlayEnd(Map parentViewInfo, String zeusViewInfo, int index, int playDurationMs, int durationMs, Map ext);

        void doAction(Map parentViewInfo, String zeusViewInfo, Event event, String actionInfo, int index, Map ext);
    }

    /** A template's view and its state. */
    public static class FullView extends FrameLayout {
        final String page;
        boolean muted;
        boolean paused;
        boolean released;

        FullView(Context context, String page) {
            super(context);
            this.page = page;
            setBackgroundColor(Color.BLACK);
        }

        public boolean isMuted() {
            return muted;
        }

        public boolean isPaused() {
            return paused;
        }

        public boolean isReleased() {
            return released;
        }
    }

    /** The page's view, or null (after {@code onLoadFailed}) when the page is empty. */
    public View loadFullView(Activity activity, Context context, String page, boolean autoPlay,
            Map parentViewInfo, int index, Map ext, final ActionCallBack callBack) {
        final Map<String, Object> info = parentViewInfo == null ? new HashMap<String, Object>() : parentViewInfo;
        if (page == null || page.length() == 0) {
            if (callBack != null) {
                final String failedPage = page;
                final Map failedExt = ext;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoadFailed(info, failedPage, failedExt);
                    }
                });
            }
            return null;
        }
        final FullView view = new FullView(activity, page);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.paused = !autoPlay;
        if (callBack != null) {
            callBack.preLoadInfo(info, new HashMap<String, Object>());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doAdClick(info, view.page, Event.CLICK, 0, null, 0, null);
                }
            });
            final int loadedIndex = index;
            final Map loadedExt = ext;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!view.released) {
                        callBack.onLoadSuccess(info, view.page, loadedIndex, loadedExt);
                    }
                }
            });
        }
        return view;
    }

    public void setVideoMute(View view, boolean mute) {
        if (view instanceof FullView) {
            ((FullView) view).muted = mute;
        }
    }

    public void pause(View view) {
        if (view instanceof FullView) {
            ((FullView) view).paused = true;
        }
    }

    public void resume(View view) {
        if (view instanceof FullView) {
            ((FullView) view).paused = false;
        }
    }

    public void release(View view) {
        if (view instanceof FullView) {
            ((FullView) view).released = true;
            view.setOnClickListener(null);
        }
    }
}
