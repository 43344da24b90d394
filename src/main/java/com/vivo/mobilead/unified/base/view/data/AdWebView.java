/*
 * Hosts an ad's web page and links it to the native video player through a JavaScript bridge.
 * loadAd installs a web client that flags page completion or load errors, then registers a
 * JsBridge. That bridge's callback stores the page's callback names, reports tracking, relays
 * play, pause and release to a VideoBridge, and passes conversion results to an
 * AdsConvertListener. Player callbacks and visibility changes become VideoEventBuilder payloads,
 * which sendEvent runs as script on the view's handler. The page only receives video, visibility
 * and threshold events after it has registered the matching callback, and detach unhooks the
 * bridge and listeners.
 */
package com.vivo.mobilead.unified.base.view.data;

import app.crypto.strings.codec.decoder.StringCipher;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;
import com.vivo.mobilead.web.WbClientAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web view that loads an ad page and talks to it through a JavaScript bridge,
 * forwarding video and visibility state to the page's registered callbacks.
 */
public class AdWebView extends CommonWebView implements S2View, VideoPlayCallback {

    /**
     * Set false at the start of each loadAd and true by the web client's onPageFinished;
     * isVideoReady combines it with videoStarted.
     */
    private boolean pageFinished;
    private boolean videoStarted;
    /**
     * Only ever set to true here: on a page load error, or when the ad data handed to the page
     * cannot be parsed.
     */
    private boolean ready;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that built the
     * view, and sendEvent's scripts run there.
     */
    private Handler handler = new Handler();
    private String jsBridgeName = StringCipher.decode(new byte[]{}, 222);
    private JsBridge jsBridge;
    private String loadCallbackName = StringCipher.decode(new byte[]{}, 201);
    private String errorCallbackName = StringDecoder.decode(new byte[]{}, 170);
    /**
     * Player controls the page drives through setVideoState and closeWebview; detach sets it to
     * null so later page requests do nothing.
     */
    private VideoBridge jsVideoBridge;
    // 视频进度
    private long position = -1;
    // 用来标识广告是否可见，避免多次上报
    private boolean lastVisible;
    private AdsConvertListener adsConvertListener;
    /**
     * Callback names the page registers through the bridge; while one is null, the matching event
     * kind is not sent.
     */
    private String visibilityCallback;
    private String videoCallback;
    private String thresholdCallback;
    /**
     * Progress value at which thresholdCallback fires; thresholdReached makes it fire once per
     * request.
     */
    private long threshold;
    private boolean thresholdReached;

    public AdWebView(Context context, boolean enableCacheDir) {
        super(context, enableCacheDir);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * True only after the page has finished loading and getAdsData has delivered the ad data
     * successfully.
     */
    public boolean isVideoReady() {
        return pageFinished && videoStarted;
    }

    /**
     * Removes the view from its parent and clears the bridge's callback, so later page calls are
     * dropped. The bridge object stays attached to the WebView.
     */
    public void detach() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setCallback(null);
        }
        jsVideoBridge = null;
        adsConvertListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means the view and its window are both VISIBLE, the window has focus and the
        // view is attached; any missing condition counts as invisible.
        boolean visible = (getVisibility() == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow());
        // Comparing with lastVisible keeps repeated hook calls with the same result from sending
        // duplicate events.
        if (visible != lastVisible) {
            lastVisible = visible;
            sendVisibilityEvent(visible);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean visible = (getVisibility() == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow());
        if (visible != lastVisible) {
            lastVisible = visible;
            sendVisibilityEvent(visible);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility passed in for the changed view, which can be an ancestor, instead of
        // this view's own getVisibility().
        boolean visible = (visibility == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow());
        if (visible != lastVisible) {
            lastVisible = visible;
            sendVisibilityEvent(visible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean visible = (getVisibility() == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow());
        if (visible != lastVisible) {
            lastVisible = visible;
            sendVisibilityEvent(visible);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean visible = (getVisibility() == VISIBLE && hasWindowFocus()
                && getWindowVisibility() == VISIBLE && isAttachedToWindow());
        if (visible != lastVisible) {
            lastVisible = visible;
            sendVisibilityEvent(visible);
        }
    }

    public void setJSVideoBridge(VideoBridge callback) {
        jsVideoBridge = callback;
    }

    public void setOnAdsConvertListener(AdsConvertListener adsConvertListener) {
        this.adsConvertListener = adsConvertListener;
    }

    /**
     * Sends a VISIBLE or INVISIBLE state under the SUCCESS key to the page's visibility callback;
     * nothing is sent before the page registers one.
     */
    private void sendVisibilityEvent(boolean visible) {
        if (visibilityCallback != null) {
            VideoEventBuilder builder = new VideoEventBuilder();
            builder.setCallback(visibilityCallback);
            builder.setParam(new VideoEventBuilder.EventParam(VideoEventBuilder.EventParamKey.SUCCESS,
                    new VideoEventBuilder.VisibilityEvent(visible ? VideoEventBuilder.VisibilityState.VISIBLE : VideoEventBuilder.VisibilityState.INVISIBLE).toJson()));
            builder.setTarget(VideoEventBuilder.EventTarget.WEB);
            sendEvent(builder);
        }
    }

    @Override
    public void onVideoStart() {
        // Start and prepared events always report time 0, whatever the stored position is.
        if (videoCallback != null) {
            sendEvent(new VideoEventBuilder()
                    .setTarget(VideoEventBuilder.EventTarget.WEB)
                    .setParam(new VideoEventBuilder.EventParam(
                            VideoEventBuilder.EventParamKey.SUCCESS,
                            new VideoEventBuilder.TimedEvent(VideoEventBuilder.EventType.PLAYING, 0).toJson()))
                    .setCallback(videoCallback)
            );
        }
    }

    /**
     * Buffer progress is not forwarded to the page.
     */
    @Override
    public void onBufferUpdate(int percent) {

    }

    // 视频暂停回调
    @Override
    public void onVideoPause() {
        // Uses the stored position, so a pause right after a tick at 3200 reports 3200; before any
        // tick it reports -1.
        if (videoCallback != null) {
            sendEvent(new VideoEventBuilder()
                    .setTarget(VideoEventBuilder.EventTarget.WEB)
                    .setParam(new VideoEventBuilder.EventParam(
                            VideoEventBuilder.EventParamKey.SUCCESS,
                            new VideoEventBuilder.TimedEvent(VideoEventBuilder.EventType.PAUSED, position).toJson()))
                    .setCallback(videoCallback)
            );
        }
    }

    // 视频继续
    @Override
    public void onVideoResume() {
        if (videoCallback != null) {
            sendEvent(new VideoEventBuilder()
                    .setTarget(VideoEventBuilder.EventTarget.WEB)
                    .setParam(new VideoEventBuilder.EventParam(
                            VideoEventBuilder.EventParamKey.SUCCESS,
                            new VideoEventBuilder.TimedEvent(VideoEventBuilder.EventType.PLAYING, position).toJson()))
                    .setCallback(videoCallback)
            );
        }
    }

    // 视频播放完成
    @Override
    public void onVideoCompletion() {
        // Reports the last progress tick rather than the total duration.
        if (videoCallback != null) {
            sendEvent(new VideoEventBuilder()
                    .setTarget(VideoEventBuilder.EventTarget.WEB)
                    .setParam(new VideoEventBuilder.EventParam(
                            VideoEventBuilder.EventParamKey.SUCCESS,
                            new VideoEventBuilder.TimedEvent(VideoEventBuilder.EventType.COMPLETED, position).toJson()))
                    .setCallback(videoCallback)
            );
        }
    }

    @Override
    public void onVideoPrepared() {
        if (videoCallback != null) {
            sendEvent(new VideoEventBuilder()
                    .setTarget(VideoEventBuilder.EventTarget.WEB)
                    .setParam(new VideoEventBuilder.EventParam(VideoEventBuilder.EventParamKey.SUCCESS, new VideoEventBuilder.TimedEvent(VideoEventBuilder.EventType.PREPARED, 0).toJson()))
                    .setCallback(videoCallback)
            );
        }
    }

    /**
     * Stop sends no event to the page.
     */
    @Override
    public void onVideoStop() {
    }

    @Override
    public void onPlayError(int code, int extra, String msg) {
        // Sent under the SUCCESS key with type ERROR and the last position; code, extra and msg
        // are not passed to the page.
        if (videoCallback != null) {
            sendEvent(new VideoEventBuilder()
                    .setTarget(VideoEventBuilder.EventTarget.WEB)
                    .setParam(new VideoEventBuilder.EventParam(
                            VideoEventBuilder.EventParamKey.SUCCESS,
                            new VideoEventBuilder.TimedEvent(VideoEventBuilder.EventType.ERROR, position).toJson()))
                    .setCallback(videoCallback)
            );
        }
    }

    @Override
    public void onProgress(long current, long total) {
        // Stored before any early exit, so later pause or completion events see the latest time
        // even when no video callback is registered.
        position = current;
        if (videoCallback != null) {
            sendEvent(new VideoEventBuilder()
                    .setTarget(VideoEventBuilder.EventTarget.WEB)
                    .setParam(new VideoEventBuilder.EventParam(
                            VideoEventBuilder.EventParamKey.SUCCESS,
                            new VideoEventBuilder.TimedEvent(VideoEventBuilder.EventType.PLAYING, current).toJson()))
                    .setCallback(videoCallback)
            );
        }
        // Fires once per requestVideoCallback: with threshold 5000, a tick at 4800 sends nothing,
        // 5100 sends the callback and sets the flag, and a later tick at 6000 sends nothing. A
        // threshold of 0 or less never fires.
        if (!thresholdReached && thresholdCallback != null && threshold > 0 && current >= threshold) {
            thresholdReached = true;
            sendEvent(new VideoEventBuilder()
                    .setParam(
                            new VideoEventBuilder.EventParam(
                                    VideoEventBuilder.EventParamKey.SUCCESS, null))
                    .setCallback(thresholdCallback)
                    .setTarget(VideoEventBuilder.EventTarget.WEB)
            );
        }
    }

    public void loadAd(final AdItem adItem, final String appId) {
        // Without an ad item or web ad info the call does nothing, and the previous page and
        // bridge stay in place.
        if (adItem != null && adItem.getWebAdInfo() != null) {
            isCookieAccess = adItem.getControlInfo().isCookieAccess();
            pageFinished = false;
            // Clears the visibility callback so a page loaded earlier cannot keep receiving
            // visibility events.
            visibilityCallback = null;
            setBackgroundColor(Color.TRANSPARENT);
            setWebViewClient(new WbClientAdapter(getContext(), this, this, adItem.getWebClientParam(), false) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageFinished = true;
                }

                @Override
                public void onReceivedError(WebView view, int i, String description, String failingUrl) {
                    super.onReceivedError(view, i, description, failingUrl);
                    // A load error marks the view ready and sends a report, but pageFinished is
                    // not set.
                    ready = true;
                    AdEventReporter.report(adItem, appId, 4, 2);
                }
            });
            // A new bridge is created on every load; detach only clears the callback of the latest
            // one.
            jsBridge = new JsBridge();
            jsBridge.setCallback(new JsBridge.JsBridgeCallback() {
                @Override
                public void getAdsData(ActionInfo data) {
                    // Wraps the ad's JSON data under one key and answers the link the page
                    // supplied. If the data is not a JSON object, the page gets FAILURE and the
                    // view is marked ready instead of videoStarted.
                    String title = "";
                    try {
                        if (adItem.getWebAdInfo() != null) {
                            title = adItem.getWebAdInfo().getData();
                        }
                        JSONObject desc = new JSONObject();
                        desc.put(StringDecoder.decode(new byte[]{}, 50), new JSONObject(title));

                        VideoEventBuilder videoEventBuilder = new VideoEventBuilder()
                                .setParam(new VideoEventBuilder.EventParam(VideoEventBuilder.EventParamKey.SUCCESS, desc))
                                .setTarget(VideoEventBuilder.EventTarget.WEB)
                                .setCallback(data.getLink());
                        sendEvent(videoEventBuilder);
                        videoStarted = true;
                    } catch (JSONException e) {
                        VideoEventBuilder videoEventBuilder = new VideoEventBuilder()
                                .setParam(new VideoEventBuilder.EventParam(VideoEventBuilder.EventParamKey.FAILURE, null))
                                .setTarget(VideoEventBuilder.EventTarget.WEB)
                                .setCallback(data.getLink());
                        sendEvent(videoEventBuilder);
                        ready = true;
                    }

                }

                @Override
                public void sendTrack(ActionInfo data) {
                    // Takes a position id and a nested object from the page payload; the nested
                    // object is sent as its JSON text, or as "" when it is absent.
                    JSONObject obj = data.getData();
                    String posId = JsonParserUtil.getString(StringCipher.decode(new byte[]{}, 40), obj);
                    obj = data.getData();
                    obj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 210), obj);
                    String report = "";
                    if (obj != null) {
                        report = obj.toString();
                    }
                    AdReporter.reportTrack(adItem, ApiConfig.AdModel.WEB, appId, posId, report, null, null);
                }

                @Override
                public void registerVideoStateChange(ActionInfo data) {
                    videoCallback = data.getLink();
                }

                @Override
                public void registerVisibilityStateChange(ActionInfo data) {
                    visibilityCallback = data.getLink();
                }

                @Override
                public void setVideoState(final ActionInfo data) {
                    // Runs on the main thread because the bridge calls arrive on another thread. A
                    // state of 0 pauses and 1 plays; a missing state reads as -1, and any other
                    // value is ignored.
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject obj = data.getData();
                            int state = JsonParserUtil.getInt(StringCipher.decode(new byte[]{}, 24), obj, -1);
                            // Copies the field first, so a detach between the null check and the
                            // call cannot cause a null dereference.
                            VideoBridge playCallback = jsVideoBridge;
                            if (state == 0) {
                                // pause video
                                if (playCallback != null) {
                                    playCallback.pause();
                                }
                            } else if (state == 1) {
                                if (playCallback != null) {
                                    playCallback.play();
                                }
                            }
                        }
                    });
                }

                @Override
                public void requestVideoCallback(ActionInfo data) {
                    // Re-arms the one-shot threshold so that a new request can fire even after an
                    // earlier one has.
                    thresholdReached = false;
                    threshold = JsonParserUtil.getLong(StringDecoder.decode(new byte[]{}, 92), data.getData());
                    thresholdCallback = data.getLink();
                }

                @Override
                public void adsConvert(final ActionInfo data) {
                    TaskExecutor.runOnMainThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            JSONObject obj = data.getData();
                            // A value of 0 is reported as success; the listener receives a config
                            // pointing at this view.
                            int success = JsonParserUtil.getInt(StringCipher.decode(new byte[]{}, 199), obj);
                            AdsConvertListener adsConvert = adsConvertListener;
                            if (adsConvert != null) {
                                adsConvert.onAdsConvert(success == 0, new AdConfig().setView(AdWebView.this));
                            }
                        }
                    });
                }

                @Override
                public void closeWebview(ActionInfo data) {
                    // Only releases the player; the view itself stays attached until detach is
                    // called.
                    TaskExecutor.runOnMainThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            VideoBridge playCallback = jsVideoBridge;
                            if (playCallback != null) {
                                playCallback.release();
                            }
                        }
                    });
                }
            });
            // Registered before loadUrl, so the page's script can reach the bridge as soon as it
            // starts running.
            addJavascriptInterface(jsBridge, StringDecoder.decode(new byte[]{}, 148));

            loadUrl(adItem.getWebAdInfo().getUrl());
        }
    }

    /**
     * Null builders are ignored. Otherwise the built payload is wrapped in two fixed script
     * fragments and evaluated later on the handler's thread, so evaluateJavascript never runs
     * inside the caller.
     */
    public void sendEvent(final VideoEventBuilder builder) {
        if (builder != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(StringCipher.decode(new byte[]{}, 252) + builder.build() + StringCipher.decode(new byte[]{}, 170), null);
                }
            });
        }
    }

    /**
     * Player operations the page can trigger: setVideoState uses play and pause, and closeWebview
     * uses release.
     */
    public interface VideoBridge {

        void release();

        void play();

        void pause();
    }

    public interface AdsConvertListener {

        /**
         * @param success true为广告动作执行成功，false为广告动作执行失败
         */
        void onAdsConvert(boolean success, AdConfig adConfig);
    }
}
