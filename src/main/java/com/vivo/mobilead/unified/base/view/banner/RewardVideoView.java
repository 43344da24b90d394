/*
 * Runs a rewarded video ad inside a virtual-view template and turns playback progress into reward,
 * exposure and close decisions. bindData reads timing and reward settings from the ad material and
 * picks the retention container. It then calls bindTemplate, which looks up named views in the
 * template tree, wires the player, bottom bar and overlay manager, registers this view as the
 * event processor and starts playback through bindAdDeepLink. After that, playCallback, process
 * and the dialog and click callbacks drive the rest. They share flags such as rewardGranted,
 * reachedThreshold, adClosed and needResume. Each path that grants the reward checks and sets
 * rewardGranted first, so onRewardVerify fires at most once while the flag stays set.
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.dislike.DislikeDialog;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdSubItem;
import com.vivo.ad.model.AdVideo;
import com.vivo.ad.model.ClickPosition;
import com.vivo.ad.view.AdDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.info.version.SdkInfo;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VafTemplate;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.player.VideoPlayCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeMessages;
import com.vivo.mobilead.unified.base.vaf.VideoPlayerCallback;
import com.vivo.mobilead.unified.base.vaf.layout.VafLayoutUtils;
import com.vivo.mobilead.unified.base.vaf.view.AdImageView;
import com.vivo.mobilead.unified.base.vaf.view.AdTextView;
import com.vivo.mobilead.unified.base.vaf.view.BottomBarView;
import com.vivo.mobilead.unified.base.vaf.view.StarRatingView;
import com.vivo.mobilead.unified.base.vaf.view.VideoPlayerView;
import com.vivo.mobilead.unified.base.view.DefaultAdContainer;
import com.vivo.mobilead.unified.base.view.ProgressAdContainer;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.overlay.EndCardCallback;
import com.vivo.mobilead.unified.base.view.overlay.TemplateViewManager;
import com.vivo.mobilead.unified.base.view.container.AdContainer;
import com.vivo.mobilead.unified.base.view.container.callback.DialogExtendClick;
import com.vivo.mobilead.unified.base.view.container.dialog.DialogExtendBuilder;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdFlagUtil;
import com.vivo.mobilead.util.AdLauncher;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.BitmapLoader;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RewardVideoView extends BaseRewardView implements IEventProcessor, VideoPlayerCallback {

    /**
     * Written on every onProgress tick; onVideoFinished reads it as the duration once
     * releasePlayer has nulled videoPlayer.
     */
    public long durationMs;                     // Total duration captured from callbacks
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public ViewBase endCardView;
    public VideoPlayerView videoPlayer;
    public AdTextView adInfoView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage ctaImage;
    private NativeText footerText;
    private NativeText skipText;
    private NativeLine divider;
    public BottomBarView bottomBar;
    public AdImageView adImageView;
    public AdItem adModel;
    public BackUrlInfo backUrlInfo;
    /**
     * Created anew by each startCountdownTask call. It shuts itself down after the first positive
     * position, or releaseTimer shuts down the most recent one.
     */
    private ScheduledExecutorService reportExecutor;
    public String sourceTag;
    /**
     * Guards the play-time report in onVideoStop so it is sent only for the first stop.
     */
    private boolean playEndReported;
    public int requestType;
    public int downloadId;
    /**
     * Read by onPlayStateChanged: a play state change while unfocused is deferred through
     * needResume instead of resuming at once.
     */
    private boolean windowFocused;             // Window focused
    public String requestId;
    private String reportParam;
    /**
     * Written after each dispatched touch and used by openDownloadPage as the raw click position.
     */
    private int touchRawX;                     // Last touch coordinates
    private int touchRawY;
    /**
     * Holds the video URL of the ad model, set in bindAdDeepLink; it is passed to the play-time
     * report and decides whether playback starts at all.
     */
    private String deepLink;
    public boolean endedOnce;
    /**
     * Stay type from the material, which selects when the exposure is sent. With 0, onVideoStart
     * calls onAdShow and the poll sends reportVideoStart. With 1, the poll calls showRewardToast
     * at the first positive position. With 2, onVideoStart calls it; with 3, the first pre-draw
     * calls it. bindAdDeepLink resets it to 0 unless the ad style is 9 with a video URL.
     */
    private int stayDuration;
    /**
     * Set only by onPlayError. Once set, resume returns early and handleCloseAction shows the
     * retention dialog instead of ending.
     */
    private boolean adClosed;
    private boolean rewardPending;
    public boolean pausedByUser;
    public boolean countdownMode;
    /**
     * Set on a play error without network, or on a play state change while unfocused. Focus regain
     * or resume consumes it.
     */
    private boolean needResume;                // Resume when window regains focus
    private AdDialog adDialog;
    /**
     * Player position saved on a play error; resume seeks back to it when needResume is set.
     */
    private long resumePosition;
    public long positionMs;                    // Last known position
    /**
     * Computed from the model in bindData. It sends clicks, reward failure and the end flow into
     * the end-card branch (playVideo) instead of the landing branch.
     */
    private boolean isAppAd = false;
    public boolean muted = false;              // Mute state
    /**
     * Set by onClickAd when the end flow starts; closeOnRewardEnd shows no tip after that.
     */
    private boolean adDone = false;
    /**
     * Set by the overlay skip callback for non-compact styles; playVideo then shows the title area
     * rather than the click view while the close delay runs.
     */
    private boolean countdownSkipped = false;
    /**
     * Set when the overlay reports its end card shown; together with countdownSkipped it picks the
     * first overlay state in playVideo.
     */
    private boolean showEndCardOnSkip = false;
    public volatile boolean rewardGranted = false; // Whether reward has been granted
    private boolean reachedThreshold = false;  // Whether user has watched sufficient portion
    public boolean clickedEndCard = false;
    /**
     * Default reward percentage, replaced in bindData when the material exists. onProgress
     * compares (position + 1000) / duration against it divided by 100.
     */
    private int rewardPercent = 80;
    /**
     * Number of progress ticks between stall checks. It is used as a modulus in onProgress, so it
     * must be positive.
     */
    private int tickInterval = 5;
    /**
     * Seconds of playback after which the reward is granted; with 0 the reward is granted as soon
     * as the video starts.
     */
    private int rewardSeconds = 30;
    private int tickCount = 0;
    /**
     * Position recorded at the previous stall check, starting at 0.
     */
    private long lastCheckMs = 0L;
    /**
     * Countdown total in seconds, set on prepare as the smaller of the video length in whole
     * seconds and rewardSeconds.
     */
    private int elapsedSeconds = 0;
    /**
     * Main-thread handler, used to hop back from the countdown executor and to delay the overlay
     * click view.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long closeDelaySeconds = 0L;       // Seconds to wait after end before showing close affordance
    private boolean videoReady = false;        // Video is ready
    /**
     * Gates the mute toggle in process; releaseTimer sets it back to true.
     */
    private boolean soundToggleEnabled = true;
    private boolean playStartReported = false; // One-time play-start beacon
    private boolean endCardShown = false;      // End card visible
    /**
     * From the material; when false, bindTemplate turns off the player's automatic end card.
     */
    private boolean autoShowEndCard = true;
    public long startTime = 0L;                // 'Ad started' timestamp used for reporting
    /**
     * Used for landing-page clicks. On open, app ads switch to the end card and other ads open the
     * landing through reportPlayState.
     */
    private AdClickHandler.ClickCallback clickCallback = new AdClickHandler.ClickCallback() {
        @Override
        public void onOpened(AdItem item) {
            if (isAppAd) {
                playVideo(false, 1);
            } else {
                reportPlayState(false, 1);
            }
        }

        @Override
        public boolean onIntercept(AdItem item) {
            if (isAppAd) {
                playVideo(false, 1);
                return true;
            }
            if (item.isDirectDownload()) {
                rewardPending = true;
                reportPlayState(false, 1);
                return true;
            }
            AdItem2 appItem = item.getAppItem();
            if (isAppAd && appItem != null && appItem.getDownloadMode() == 1) {
                playVideo(false, 1);
                return true;
            }
            if (appItem != null && appItem.getDownloadMode() == 1) {
                if (item.isDirectDownload() && !AdLauncher.isInstalled(context, appItem.getPackageName())) {
                    rewardPending = true;
                    reportPlayState(false, 1);
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * Shared by the retention container and the dislike dialog so any of these dialogs pauses
     * playback while shown.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };
    /**
     * Counterpart of showListener: clears pausedByUser and resumes once the dialog goes away.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };
    /**
     * Attached to the player only in bindAdDeepLink, so no playback events arrive before a video
     * URL and player exist.
     */
    public VideoPlayCallback playCallback = new VideoPlayCallback() {
        // Keeps the ready-marking task from being posted more than once per callback instance near
        // the end of the video.
        public boolean tipPosted = false;
        public Runnable markReadyTask = new Runnable() {
            @Override
            public void run() {
                markVideoReady();
            }
        };

        @Override
        public void onPlayError(int code, int extra, String message) {
            reachedThreshold = true;
            adClosed = true;
            markVideoReady();
            hideBottomViews();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ErrorCodeMessages.withFifthPrefix(code), message));
            }
            // Copied to a local so the null check and the read see the same player even if
            // releasePlayer nulls the field.
            VideoPlayerView player = videoPlayer;
            if (player != null) {
                resumePosition = player.getCurrentPosition();
            }
            // Only when the network is down is playback marked for a later resume from
            // resumePosition.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                needResume = true;
            }
            AdEventReporter.reportVideoError(adModel, 1, sourceTag, requestId);
        }

        @Override
        public void onVideoPrepared() {
            updateStayDuration();
            updateCountdownText(elapsedSeconds, 0L);
            markVideoReady();
        }

        @Override
        public void onVideoCompletion() {
            onVideoFinished();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            if (videoPlayer != null) {
                videoPlayer.markStarted();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (stayDuration == 0 && rewardListener != null) {
                rewardListener.onAdShow();
            }
            // A reward time of 0 grants the reward at the first start, before any progress tick.
            if (!rewardGranted && rewardSeconds == 0) {
                rewardGranted = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideBottomViews();
            }
            AdEventReporter.reportVideoStart(adModel, sourceTag, requestId, String.valueOf(SdkInfo.versionCode));
            // The AdReporter start beacon goes out only once per view, while the AdEventReporter
            // start report above is sent on every start callback.
            if (!playStartReported) {
                playStartReported = true;
                AdReporter.report(adModel, ApiConfig.AdModel.VIDEO_START, sourceTag, null);
            }
            if (stayDuration == 2) {
                showRewardToast();
            }
            updateTipText();
            // Starts polling for the first positive position, which triggers the exposure chosen
            // by stayDuration.
            startCountdownTask();
        }

        @Override
        public void onProgress(long position, long duration) {
            positionMs = position;
            durationMs = duration;
            // In the last 500 ms, for example position 29600 of 30000, template clicks are ignored
            // until the posted task marks the video ready again 500 ms later.
            if (duration - position <= 500L) {
                resetVideoReady();
                if (!tipPosted) {
                    tipPosted = true;
                    postDelayed(markReadyTask, 500L);
                }
            }
            tickCount++;
            // With tickInterval 5, only every fifth tick is checked. On the first check
            // lastCheckMs is still 0, so a position under 1000 ms at the fifth tick counts as
            // stalled. A stall ends playback through onClickAd.
            if (tickCount % tickInterval == 0) {
                // Playback is treated as stalled when the position barely moved since the last check
                if (Math.abs(lastCheckMs - position) < 1000L) {
                    releaseTimer();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(40221, StringDecoder.decode(new byte[]{}, 184)));
                    }
                    if (videoPlayer != null) {
                        videoPlayer.stop();
                    }
                    onClickAd(adModel);
                    return;
                }
                lastCheckMs = position;
            }
            // Whole seconds by integer division: 29999 ms gives 29, so with rewardSeconds 30 the
            // grant comes at 30000 ms.
            if (!rewardGranted && position / 1000L >= rewardSeconds) {
                rewardGranted = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                hideBottomViews();
            }
            if (!rewardGranted) {
                updateCountdownText(elapsedSeconds, position / 1000L);
            }
            // Example with rewardPercent 80 and duration 30000: at position 23000 the ratio
            // 24000/30000 is exactly 0.8 and not above it, so the threshold is passed only from
            // 23001 on. The bottom views appear only if the reward is still pending.
            if (!reachedThreshold && (float) (position + 1000L) / duration > rewardPercent / 100.0F) {
                reachedThreshold = true;
                if (rewardGranted) {
                    hideBottomViews();
                } else {
                    showBottomViews();
                }
            }
        }

        @Override
        public void onPlayStateChanged(int state) {
            VideoPlayerView player = videoPlayer;
            if (player != null && state != 0) {
                if (windowFocused) {
                    player.resume();
                } else {
                    needResume = true;
                }
            }
        }

        @Override
        public void onVideoStop() {
            if (!playEndReported) {
                playEndReported = true;
                VideoPlayerView player = videoPlayer;
                // Falls back to 0 when the player is gone, so a stop after release reports zero
                // play time.
                long videoTime = player == null ? 0L : player.getPlayDuration();
                AdEventReporter.reportPlayTime(adModel, sourceTag, requestId,
                        String.valueOf(SdkInfo.versionCode), videoTime, deepLink);
            }
        }
    };
    // Forwards dialog state changes
    private AdDialog.AdDialogListener dialogListener = new AdDialog.AdDialogListener() {
        @Override
        public void dismiss() {
            onDialogDismiss();
        }

        @Override
        public void onShow() {
            onDialogShow();
        }
    };
    /**
     * Runs once per attach: it removes itself on the first pre-draw and sends the show exposure
     * then for stay type 3.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            if (stayDuration == 3) {
                showRewardToast();
            }
            return true;
        }
    };
    private Context context;
    private VafTemplate sourceModel;
    private int adStyle;
    private boolean isCompact;
    private TipView tipView;
    private AdContainer<AdItem> adContainer;
    public TemplateViewManager overlayManager;

    /**
     * Ad style 45 selects the compact end-card behaviour used by the overlay callbacks. The
     * default container made here is replaced in bindData whenever the model has material and a
     * context.
     */
    public RewardVideoView(Context context, VafTemplate template, int adStyle) {
        super(context);
        this.context = context;
        this.sourceModel = template;
        this.adStyle = adStyle;
        this.isCompact = (adStyle == 45);
        tipView = new TipView(context);
        adContainer = new DefaultAdContainer(context);
        overlayManager = new TemplateViewManager(context);
    }

    /**
     * Clears the flag that lets process handle template events; markVideoReady sets it again.
     */
    private void resetVideoReady() {
        videoReady = false;
    }

    /**
     * Sends the show exposure at the current time. It tags the view and the model with the same
     * timestamp, reports with the view's on-screen rectangle and notifies the native bridge. It is
     * called according to stayDuration, from the poll, video start or first pre-draw.
     */
    private void showRewardToast() {
        if (rewardListener != null) {
            rewardListener.onAdShow();
        }
        startTime = System.currentTimeMillis();
        setTag(538120228, Long.valueOf(startTime));
        adModel.setExposureTime(startTime);
        adModel.setShowTime(startTime);
        AdEventReporter.reportImageExposure(adModel, sourceTag, requestId, String.valueOf(SdkInfo.versionCode), 1, reportParam, stayDuration);
        int[] viewData = ViewIdUtil.getViewRect(this);
        AdReporter.reportShowMonitor(adModel, ApiConfig.AdModel.EXPOSURE, viewData[0], viewData[1], viewData[2], viewData[3], sourceTag, null);
        NativeBridge.notifyExposure();
    }

    /**
     * Called on exit; until the end flow has run, shows a tip whose text depends on whether the
     * end card or overlay is visible.
     */
    public void closeOnRewardEnd() {
        if (!adDone && getContext() != null) {
            showTip(isEndCardVisible() ? Base64CipherKt.decodeAndDecrypt(new byte[]{}, 55)
                    : StringDecoder.decode(new byte[]{}, 61));
        }
    }

    /**
     * Visibility code 2 is the one this class uses to hide and 1 to show. Skip text and divider
     * are hidden, but the footer is forced visible, which also makes isEndCardVisible true.
     */
    public void hideBottomViews() {
        ViewBase skip = skipText;
        if (skip != null && skip.getVisibility() != 2) {
            skipText.setVisibility(2);
        }
        ViewBase line = divider;
        if (line != null && line.getVisibility() != 2) {
            divider.setVisibility(2);
        }
        ViewBase footer = footerText;
        if (footer != null && footer.getVisibility() != 1) {
            footerText.setVisibility(1);
        }
    }

    public void showEndCard() {
        ViewBase endCard = endCardView;
        if (endCard != null) {
            endCard.setVisibility(1);
        }
    }

    /**
     * Wires the retention container and shows it. 501 closes without skip, 502 resumes playback
     * and 503 is a landing-card click. 504 closes the ad, and 505 is an end-card click; both 503
     * and 505 grant the reward. The show and dismiss listeners pause and resume playback around
     * the dialog.
     */
    public void showRewardDialog() {
        adContainer.setOnActionListener(new DialogExtendClick() {
            @Override
            public void onAction(int code, DialogExtendBuilder builder, ApiConfig.ClickArea clickArea) {
                AdItem model = adModel;
                switch (code) {
                    case 501:
                        finishAd();
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        // Code 503 also needs the builder for the click position; 505 below reads
                        // it without that check.
                        if (model != null && builder != null) {
                            onCardClick(builder.getClickX(), builder.getClickY(), code, adModel, clickArea);
                        }
                        break;
                    case 504:
                        if (model != null) {
                            closeAd();
                        }
                        break;
                    case 505:
                        if (model != null) {
                            onEndCardClick(builder.getClickX(), builder.getClickY(), code, model, clickArea);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        adContainer.setOnDismissListener(dismissListener);
        adContainer.setOnShowListener(showListener);
        adContainer.show();
    }

    /**
     * Shown when the threshold is passed before the reward, so the skip text, divider and footer
     * become visible together.
     */
    public void showBottomViews() {
        ViewBase skip = skipText;
        if (skip != null && skip.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
        ViewBase line = divider;
        if (line != null && line.getVisibility() != 1) {
            divider.setVisibility(1);
        }
        ViewBase footer = footerText;
        if (footer != null && footer.getVisibility() != 1) {
            footerText.setVisibility(1);
        }
    }

    public void updateTipText() {
        TipView tip = this.tipView;
        if (tip == null) {
            return;
        }
        tip.show(StringDecoder.decode(new byte[]{}, 154));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        touchRawX = (int) ev.getRawX();
        touchRawY = (int) ev.getRawY();
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and removed on detach, so the pre-draw exposure can run again
        // after a re-attach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
        if (hasWindowFocus) {
            VideoPlayerView resumeTarget = videoPlayer;
            if (needResume && resumeTarget != null) {
                resumeTarget.resume();
                needResume = false;
            }
        }
    }

    @Override
    public boolean process(EventData eventData) {
        if (eventData != null) {
            ViewBase viewBase = eventData.mVB;
            if (viewBase != null && eventData.mContainer != null) {
                if (!videoReady) {
                    return true;
                }
                String action = viewBase.getAction();

                int x = eventData.rawX;
                int y = eventData.rawY;
                int touchX = eventData.x;
                int touchY = eventData.y;

                String logMessage = StringDecoder.decode(new byte[]{}, 59) + action
                        + StringDecoder.decode(new byte[]{}, 98) + eventData.mView.getVisibility()
                        + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 146) + eventData.mVB.decideFinalVisibility();
                VOpenLog.d(StringDecoder.decode(new byte[]{}, 31), logMessage);

                if (Base64CipherKt.decodeAndDecrypt(new byte[]{}, 115).equals(action)) {
                    boolean isAutoDL = eventData.mVB.isAutoDL();
                    String subDeeplinkUrl = "";
                    // The action parameter is optional JSON; a parse failure is logged and the sub
                    // deep link stays empty, so the click still goes through.
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        String actionParamString = eventData.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParamString)) {
                            try {
                                JSONObject actionParam = new JSONObject(actionParamString);
                                subDeeplinkUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 73), actionParam);
                            } catch (Exception e) {
                                String message = "" + e.getMessage();
                                LogUtil.e(StringDecoder.decode(new byte[]{}, 185), message);
                            }
                        }
                    }

                    openLandingPage(null,
                            new AdConfig().setAutoDownload(isAutoDL).setRawX(x).setRawY(y).setX(touchX).setY(touchY)
                                    .setClickArea(ApiConfig.ClickArea.CLICK),
                            subDeeplinkUrl, reportParam, clickCallback);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    eventData.mVB.isAutoDL();
                    String subDeeplinkUrl = "";
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject actionParam = new JSONObject(eventData.mVB.getActionParam());
                            subDeeplinkUrl = JsonParserUtil.getString(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 87), actionParam);
                        } catch (Exception e) {
                            String message = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 6) + e.getMessage();
                            LogUtil.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 235), message);
                        }
                    }

                    AdConfig c = new AdConfig().setRawX(x).setRawY(y).setX(touchX).setY(touchY).setDownloadId(downloadId)
                            .setSourceAppend(sourceTag).setRequestId(requestId).setReportFlag(1)
                            .setClickArea(ApiConfig.ClickArea.CLICK);
                    AdEventReporter.reportClick(adModel, c, subDeeplinkUrl, String.valueOf(SdkInfo.versionCode),
                            StringDecoder.decode(new byte[]{}, 17), -1, reportParam);
                }

                if (StringDecoder.decode(new byte[]{}, 125).equals(action)) {
                    ViewBase cta = ctaImage;
                    // The dislike dialog opens only while the CTA image is visible. Arrow value 2
                    // places it at the bottom, 3 at the top and anything else in the centre; the
                    // offset comes from the same JSON.
                    if (cta != null && cta.getVisibility() == 1) {
                        float arrowOffset = 0.0F;
                        int gravity = Gravity.CENTER;
                        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                            try {
                                JSONObject actionParam = new JSONObject(eventData.mVB.getActionParam());
                                int arr = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 74), actionParam);
                                switch (arr) {
                                    case 2:
                                        gravity = Gravity.BOTTOM;
                                        break;
                                    case 3:
                                        gravity = Gravity.TOP;
                                        break;
                                    default:
                                        gravity = Gravity.CENTER;
                                        break;
                                }
                                arrowOffset = JsonParserUtil.getFloat(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 212), actionParam);
                            } catch (Exception e) {
                                String message = StringDecoder.decode(new byte[]{}, 2) + e.getMessage();
                                LogUtil.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 140), message);
                            }
                        }
                        new DislikeDialog.Builder(context).setAdInfo(adModel).setAdId(sourceTag)
                                .setOnShowListener(showListener).setOnDismissListener(dismissListener).showAtPosition(gravity, arrowOffset);
                    }
                    return true;
                }

                if (Base64CipherKt.decodeAndDecrypt(new byte[]{}, 243).equals(action)) {
                    // Play and pause look up the player by name in the container's own tree rather
                    // than using the videoPlayer field.
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase videoView = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 193));
                        if (videoView instanceof VideoPlayerView) {
                            ((VideoPlayerView) videoView).start();
                        }
                    }
                } else if (Base64CipherKt.decodeAndDecrypt(new byte[]{}, 235).equals(action)) {
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase videoView = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 31));
                        if (videoView instanceof VideoPlayerView) {
                            ((VideoPlayerView) videoView).pause();
                        }
                    }
                }

                if (StringDecoder.decode(new byte[]{}, 4).equals(action)) {
                    // The toggle is ignored while sound toggling is disabled, but the event is
                    // still consumed.
                    if (!soundToggleEnabled) {
                        return true;
                    }
                    ViewBase videoView = eventData.mContainer.getVirtualView();
                    if (videoView != null) {
                        ViewBase videoPlayer = videoView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 165));
                        if (videoPlayer instanceof VideoPlayerView) {
                            VideoPlayerView videoPlayerView = (VideoPlayerView) videoPlayer;
                            // Flips the stored state before applying it, so the player and icon
                            // stay in step: the icon shows its first state when muted and its
                            // second when not.
                            muted = !muted;

                            videoPlayerView.setMute(muted);

                            ViewBase image = videoView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 253));
                            if (image instanceof AdImageView) {
                                AdImageView mute = (AdImageView) image;
                                if (muted) {
                                    mute.showFirstState();
                                } else {
                                    mute.showSecondState();
                                }
                            }
                        }
                    }
                } else if (Base64CipherKt.decodeAndDecrypt(new byte[]{}, 86).equals(action)) {
                    // Both info actions send the same data report; only the dialog index passed to
                    // showAdDialog differs.
                    AdEventReporter.reportDataAction(adModel, sourceTag);
                    showAdDialog(1);
                } else if (Base64CipherKt.decodeAndDecrypt(new byte[]{}, 221).equals(action)) {
                    AdEventReporter.reportDataAction(adModel, sourceTag);
                    showAdDialog(0);
                } else if (StringDecoder.decode(new byte[]{}, 72).equals(action)) {
                    VOpenLog.w(StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 222));
                    // Back takes the same close path as the system back button through
                    // handleCloseAction.
                    onBackPressed();
                } else if (Base64CipherKt.decodeAndDecrypt(new byte[]{}, 106).equals(action)) {
                    VOpenLog.w(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 62));
                    onRewardFail();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean isMuted) {
        this.muted = isMuted;
        if (isMuted) {
            adImageView.showFirstState();
        } else {
            adImageView.showSecondState();
        }
        if (videoPlayer != null) {
            videoPlayer.setMute(this.muted);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    private void startCountdownTask() {
        // Polls every 100 ms on a single background thread; the exposure work is posted to the
        // main thread because it touches views and listeners.
        reportExecutor = new ScheduledThreadPoolExecutor(1);
        reportExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VideoPlayerView player = videoPlayer;
                // Uses the last reported position when the player has been released.
                int position = player == null ? (int) positionMs : player.getPosition();
                if (position > 0) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (stayDuration == 0) {
                                // Video resource exposure reporting
                                reportVideoStart();
                            }
                            if (stayDuration == 1) {
                                showRewardToast();
                            }
                        }
                    });
                    reportExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void finishAd() {
        closeAdDialog(false);
    }

    private void markVideoReady() {
        videoReady = true;
    }

    /**
     * Returns true only when this call granted the reward and a listener received it. With a null
     * listener the flag is still set and the bottom views are hidden, but false is returned.
     */
    private boolean grantRewardOnce() {
        boolean granted = false;
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                granted = true;
            }
            hideBottomViews();
        }
        return granted;
    }

    /**
     * Counts the end state as visible when the footer is shown or the overlay's main view is
     * visible; closeOnRewardEnd picks its tip text from this.
     */
    private boolean isEndCardVisible() {
        ViewBase footer = footerText;
        if (footer != null && footer.getVisibility() == 1) {
            return true;
        }
        return overlayManager.isMainViewVisible();
    }

    /**
     * With countdown mode, back closes the ad after the reward or pauses and offers the retention
     * dialog before it. Without it, a granted reward ends playback through onClickAd. Past the
     * threshold or after an error back pauses and offers the dialog, and earlier it ends playback
     * straight away.
     */
    private void handleCloseAction() {
        if (countdownMode) {
            if (rewardGranted) {
                finishAd();
            } else {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                showRewardDialog();
            }
        } else {
            if (rewardGranted) {
                releaseTimer();
                onClickAd(adModel);
                return;
            }
            if (reachedThreshold || adClosed) {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                showRewardDialog();
                return;
            }
            releaseTimer();
            onClickAd(adModel);
        }
    }

    private void reportVideoStart() {
        // Sends the show request at once; the exposure itself is sent now, or later when the
        // material sets an expose delay.
        AdMaterial contentData = adModel.getMaterial();
        AdEventReporter.reportShowRequest(adModel, sourceTag, requestId, String.valueOf(SdkInfo.versionCode), 1, reportParam);
        if (contentData != null && contentData.getExposeDelay() != 0) {
            // The delay is shortened by 100 ms and kept at 0 or more: an expose delay of 1000
            // schedules after 900, one of 50 schedules at once.
            long timer = contentData.getExposeDelay();
            long startTimer = 0L;
            if (timer != 0L) {
                startTimer = timer - 100L;
                if (startTimer <= 0L) {
                    startTimer = 0L;
                }
            }
            // The scheduled task is keyed by startTime, which onDestroy and closeAdDialog use to
            // cancel it and click reports use to notify it.
            startTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(startTime));
            adModel.setExposureTime(startTime);
            adModel.setShowTime(startTime);
            AdContainer<AdItem> container = this.adContainer;
            if (container instanceof ProgressAdContainer) {
                ((ProgressAdContainer) container).setStartTime(startTime);
            }
            TaskScheduler.getInstance().schedule(startTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdEventReporter.reportVideoExposure(adModel, sourceTag, requestId, String.valueOf(SdkInfo.versionCode), 1, reportParam, -1);
                    int[] viewData = ViewIdUtil.getViewRect(RewardVideoView.this);
                    AdReporter.reportShowMonitor(adModel, ApiConfig.AdModel.EXPOSURE, viewData[0], viewData[1], viewData[2], viewData[3], sourceTag, null);
                }
            }, startTimer, adModel);
        } else {
            AdEventReporter.reportVideoExposure(adModel, sourceTag, requestId, String.valueOf(SdkInfo.versionCode), 1, reportParam, -1);
            int[] viewData = ViewIdUtil.getViewRect(this);
            AdReporter.reportShowMonitor(adModel, ApiConfig.AdModel.EXPOSURE, viewData[0], viewData[1], viewData[2], viewData[3], sourceTag, null);
        }
    }

    /**
     * Reached on completion and from the stop in error paths. It grants any pending reward,
     * reports completion using the saved position and duration when the player is gone, and sends
     * the end beacon once. It then releases playback and runs the end flow.
     */
    public void onVideoFinished() {
        if (!rewardGranted) {
            rewardGranted = true;
            if (rewardListener != null) {
                rewardListener.onRewardVerify();
            }
            hideBottomViews();
        }

        if (this.mediaListener != null) {
            this.mediaListener.onVideoCompletion();
        }

        VideoPlayerView player = videoPlayer;
        int position = player == null ? (int) positionMs : player.getPosition();
        int duration = player == null ? (int) durationMs : player.getDuration();
        AdEventReporter.reportVideoComplete(adModel, position, duration, 1, sourceTag, requestId);
        if (!endedOnce) {
            endedOnce = true;
            AdReporter.report(adModel, ApiConfig.AdModel.VIDEO_END, sourceTag, null);
        }
        // Releases before onClickAd because the end flow may also release and null the player.
        releaseTimer();
        onClickAd(adModel);
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.hide();
        }
    }

    public void onBackPressed() {
        handleCloseAction();
    }

    /**
     * Clearing pausedByUser first is required, since resume returns early while it is set.
     */
    public void onDialogDismiss() {
        pausedByUser = false;
        resume();
    }

    public void closeAd() {
        finishAd();
    }

    public void onDialogShow() {
        pausedByUser = true;
        pause();
    }

    /**
     * If the end card has not been shown and this is an app ad, the end card and bottom bar are
     * brought up and playback continues. Otherwise the ad closes as skipped and the end card is
     * reported. Exceptions are logged and not rethrown.
     */
    public void onRewardFail() {
        try {
            if (!endCardShown && isAppAd) {
                if (bottomBar != null) {
                    bottomBar.show();
                }
                if (videoPlayer != null) {
                    videoPlayer.play();
                }
                showEndCard();
            } else {
                if (bottomBar != null) {
                    bottomBar.hide();
                }
                closeAdDialog(true);
                AdEventReporter.reportEndCard(adModel, sourceTag);
            }
        } catch (Exception e) {
            String message = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 19) + e.getMessage();
            LogUtil.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 152), message);
        }
    }

    public void hideEndCard() {
        ViewBase endCard = endCardView;
        if (endCard != null) {
            endCard.setVisibility(2);
        }
    }

    /**
     * Stops playback resources but keeps the videoPlayer reference, unlike releasePlayer. Executor
     * shutdown failures are ignored.
     */
    public void releaseTimer() {
        soundToggleEnabled = true;
        hideTip();
        if (videoPlayer != null) {
            videoPlayer.release();
        }

        try {
            ScheduledExecutorService executor = this.reportExecutor;
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this the field is null, so later readers fall back to positionMs and durationMs.
     */
    public void releasePlayer() {
        VideoPlayerView player = videoPlayer;
        if (player != null) {
            player.release();
            player.setVisibility(2);
            videoPlayer = null;
        }
    }

    private void updateStayDuration() {
        // Example: a 15400 ms video with rewardSeconds 30 gives a countdown total of 15; a 60000
        // ms video gives 30.
        VideoPlayerView player = videoPlayer;
        if (player != null) {
            elapsedSeconds = Math.min(player.getDuration() / 1000, rewardSeconds);
        }
    }

    @Override
    public void onDestroy() {
        BottomBarView bar = bottomBar;
        double showRatio;
        double maxShowRatio;
        double minShowRatio;
        if (bar != null) {
            showRatio = bar.getShowRatio();
            maxShowRatio = bottomBar.getMaxShowRatio();
            minShowRatio = bottomBar.getMinShowRatio();
        } else {
            showRatio = 0.0;
            maxShowRatio = 0.0;
            minShowRatio = 0.0;
        }
        AdEventReporter.reportDestroy(adModel, sourceTag, showRatio, maxShowRatio, minShowRatio);

        releaseTimer();
        TaskScheduler.getInstance().cancel(startTime);
        overlayManager.destroyVideo();

        VafTemplate template = sourceModel;
        if (template != null) {
            template.release();
        }
    }

    @Override
    public void onExit() {
        closeOnRewardEnd();
    }

    @Override
    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        overlayManager.pauseVideo();
        overlayManager.setMuted(true);
    }

    @Override
    public void resume() {
        if (pausedByUser || adClosed) {
            return;
        }

        VideoPlayerView player = videoPlayer;
        if (needResume && player != null) {
            needResume = false;
            player.release();
            player.seekTo(resumePosition);
        }

        if (!overlayManager.isMainViewVisible()) {
            if (player != null) {
                player.play();
            }
        } else {
            overlayManager.startVideo();
            overlayManager.setMuted(muted);
        }
    }

    /**
     * Switches to the overlay's video and end-card state. endCardMode records whether this is the
     * end-of-video switch; otherwise the main player is paused first. Errors are logged and not
     * rethrown.
     */
    private void playVideo(boolean endCardMode, int playLocation) {
        try {
            endCardShown = endCardMode;
            if (!endCardMode) {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
            }
            if (bottomBar != null) {
                bottomBar.onPlayEnd();
            }

            TemplateViewManager manager = overlayManager;
            if (manager != null) {
                // With a close delay, the overlay first shows the title (after a skip, or before
                // its end card was shown) or the click view. The click view follows after the
                // delay: 3 seconds posts it 3000 ms later.
                if (closeDelaySeconds > 0L) {
                    if (countdownSkipped || !showEndCardOnSkip) {
                        manager.showTitleVisible();
                    } else {
                        manager.showClickView();
                    }
                    hideEndCard();
                    overlayManager.showVideoView();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayManager.showClickView();
                        }
                    }, closeDelaySeconds * 1000L);
                } else {
                    // No delay: show the close button right away
                    hideEndCard();
                    overlayManager.showVideoView();
                    overlayManager.showClickView();
                }
            }
        } catch (Exception e) {
            String message = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 195) + e.getMessage();
            LogUtil.e(StringDecoder.decode(new byte[]{}, 237), message);
        }
    }

    /**
     * Opens the landing page with the current position. The dialog flag is set when this is not
     * the end-card switch and the video errored or ended. The show type changes only when it ended
     * without error.
     */
    private void reportPlayState(boolean endCardShown, int playType) {
        String clickType = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 71);
        boolean showDialog = !endCardShown && (adClosed || endedOnce);
        String naShowType = endedOnce && !adClosed ? StringDecoder.decode(new byte[]{}, 39) : clickType;
        VideoPlayerView player = videoPlayer;
        int position = player == null ? (int) this.positionMs : player.getPosition();
        AdLauncher.openLanding(context, adModel, false, false, backUrlInfo,
                sourceTag, -1, 1, requestType, showDialog, naShowType,
                position, endCardShown, playType);
    }

    /**
     * Tells the listener the ad closed and reports it, a normal close with code 7 or a skip with
     * 16. A skip after a clean end uses a different close type. It then cancels the delayed
     * exposure, releases playback and finishes the hosting activity if the context is one.
     */
    public void closeAdDialog(boolean isSkip) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        VideoPlayerView player = videoPlayer;
        // Read before releaseTimer releases the player, so the report carries the position
        // reached.
        int playTime = player == null ? 0 : player.getPosition();
        if (!isSkip) {
            AdEventReporter.reportClose(adModel, sourceTag, requestId, 1, playTime, 7);
        } else {
            String closeType = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 129);
            if (endedOnce && !adClosed) {
                closeType = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 106);
            }
            AdEventReporter.reportClose(adModel, sourceTag, requestId, -1, playTime, 16, closeType, -1, null);
        }
        TaskScheduler.getInstance().cancel(startTime);
        releaseTimer();

        Context c = getContext();
        if (c instanceof Activity) {
            ((Activity) c).finish();
        }
    }

    /**
     * Finds the end card's title and icon views, fills them, sets a default CTA image when the
     * template has none and passes the same text and icon to the overlay.
     */
    private void bindIconAndTitle(ViewBase view, AdItem model, Context context) {
        ViewBase endCard = view.findViewBaseByName(StringDecoder.decode(new byte[]{}, 90));

        if (endCard != null) {
            ViewBase endCardTitle = endCard.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 140));
            if (endCardTitle instanceof NativeText) {
                this.titleText = (NativeText) endCardTitle;
            }
            ViewBase innerContainer = endCard.findViewBaseByName(StringDecoder.decode(new byte[]{}, 121));
            if (innerContainer instanceof NativeImage) {
                this.iconImage = (NativeImage) innerContainer;
            }
        }

        String title = model.getTitle();
        String desc = model.getDescription();
        if (desc == null) {
            desc = "";
        }
        Bitmap icon = PageCache.getInstance().getBitmap(model.getIconUrl());
        // Without a cached icon the title is put in front of the description: "ABCDEFGHIJ" becomes
        // "ABCDEFGH" followed by the description, or the first 4 characters for wide text.
        if (icon == null && !TextUtils.isEmpty(title)) {
            // Shorter prefix for wide characters
            if (SystemUtil.isWideText(title)) {
                if (title.length() > 4) {
                    title = title.substring(0, 4);
                }
            } else {
                if (title.length() > 8) {
                    title = title.substring(0, 8);
                }
            }
            desc = title + desc;
        }
        showTitleAndIcon(desc, icon);
        ViewBase endCardButton = null;

        if (endCard != null) {
            endCardButton = endCard.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 194));
        }

        if (endCardButton instanceof NativeImage) {
            NativeImage image = (NativeImage) endCardButton;
            this.ctaImage = image;
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(BitmapLoader.loadDrawable(context, StringDecoder.decode(new byte[]{}, 85)), true);
            }
        }

        overlayManager.updateImageAndText(desc, icon);
    }

    @Override
    public void bindData(final AdItem model, final BackUrlInfo backUrlInfo, final String sourceTag,
                         int requestType, final int id, final boolean isForceMuted) {
        adModel = model;
        this.backUrlInfo = backUrlInfo;
        this.sourceTag = sourceTag;
        this.requestId = model.getRequestId();
        this.requestType = requestType;
        this.isAppAd = AdValidUtil.isAppAd(model);

        this.muted = isForceMuted;

        if (model != null) {
            if (model.getMaterial() != null && context != null) {
                // Play mode 1 with any progress style other than 1 uses the progress retention
                // container; everything else gets the default one.
                if (model.getMaterial().getPlayMode() == 1 && model.getMaterial().getProgressStyle() != 1) {
                    adContainer = new ProgressAdContainer(context, model.getMaterial().getProgressConfig());
                } else {
                    adContainer = new DefaultAdContainer(context);
                }
                this.muted = isForceMuted || model.getMaterial().isMuted();
            }
            AdContainer<AdItem> container = this.adContainer;
            if (container != null) {
                container.bindData(model);
            }
        }

        resetVideoReady();

        // Parse timing, percentage, auto end card and close delay
        AdMaterial content = model.getMaterial();
        if (content != null) {
            // Countdown mode comes from flag 3 of the material flags and changes how
            // handleCloseAction treats back presses.
            countdownMode = AdLauncher.getFlag(content.getFlags(), 3) == 1;
            rewardPercent = content.getRewardPercent();
            tickInterval = content.getCheckInterval();
            content.getSkipSeconds();
            rewardSeconds = content.getRewardSeconds();
            closeDelaySeconds = content.getCloseDelay();
            autoShowEndCard = content.isAutoEndCard();
            stayDuration = content.getStayType();
            muted = isForceMuted || content.isMuted();
        }
        // The overlay needs its data before bindTemplate, which binds overlay views and then calls
        // its bindData.
        overlayManager.setData(model, sourceTag, backUrlInfo, requestType, id);
        bindTemplate(model, null, context);

        overlayManager.setMuted(muted);
        // Repeated after bindTemplate because the player field is assigned there.
        if (videoPlayer != null) {
            videoPlayer.setMute(muted);
        }

        overlayManager.setVideoListener(new EndCardCallback() {
            private boolean reported = false;

            @Override
            public void onSkip(String s) {
                if (isCompact) {
                    clickedEndCard = false;
                } else {
                    countdownSkipped = true;
                    if (!reported) {
                        AdEventReporter.reportEvent(adModel, StringDecoder.decode(new byte[]{}, 65), sourceTag, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onEndCardShow() {
                clickedEndCard = true;
                showEndCardOnSkip = true;
            }

            @Override
            public void onClick(int templateId, boolean limitClose, ApiConfig.ClickArea clickArea) {
                if (isCompact) {
                    AdConfig config = new AdConfig().setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickRatioX(0.0)
                            .setClickRatioY(0.0).setClickScene(6).setTriggerType(1).setClickArea(clickArea);
                    RewardVideoView.this.reportAdAction(config, false, "", -1);
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                }
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Runs only with a live, non-finishing activity. Click mode 2 asks for resume after return,
     * and the stored touch position is used as the raw click point. The action is reported with
     * code -2.
     */
    private void openDownloadPage(AdConfig config) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        boolean needAppResume = config.clickMode == 2;
        config.setSourceAppend(sourceTag).setRequestId(requestId).setBackUrlInfo(backUrlInfo).setReportFlag(1)
                .setRequestType(requestType).setRawX(touchRawX).setRawY(touchRawY)
                .setClickRatioY(0.0).setClickRatioX(0.0).setNeedResume(needAppResume);
        adModel.isClicked();
        AdClickHandler.handleClick(context, adModel, config);
        reportAdAction(config, false, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 178), -2);
    }

    private void bindTemplate(AdItem model, AdParams adParams, Context context) {
        // bindData passes null here, so the source tag given to bindData is kept.
        if (adParams != null) {
            this.sourceTag = adParams.getSourceAppend();
        }

        View view = sourceModel.getView();
        if (view instanceof IContainer) {
            IContainer container = (IContainer) view;
            ViewBase virtualView = container.getVirtualView();
            if (virtualView != null) {
                // Prepare primary end card view
                endCardView = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 200));
                if (endCardView != null) {
                    endCardView.setVisibility(1);
                }
                // The overlay gets the whole tree so it can locate its own views.
                overlayManager.bindViews(this, virtualView);

                // Prepare video area and its dependents
                ViewBase videoView = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 161));
                if (videoView instanceof VideoPlayerView) {
                    VideoPlayerView player = (VideoPlayerView) videoView;
                    videoPlayer = player;
                    player.setAutoPlay(true);
                    AdVideo video = model.getVideo();
                    if (video != null) {
                        player.setVideoExtra(video.getSourceId());
                        player.setVideoData(video.getCoverUrl());
                    }
                    // Model player style and extra are applied after the video's cover and source
                    // values.
                    player.setVideoData(model.getPlayerStyle());
                    player.setVideoExtra(model.getPlayerExtra());
                    if (!autoShowEndCard) {
                        player.setAutoEndCard(false);
                    }
                    player.setShowCover(true);
                    player.setMute(muted);
                }

                // Only material type 4 keeps the mute image. It loads the two state bitmaps, using
                // built-in names when either template source is empty, and shows the state for the
                // current mute setting; other types hide it. adImageView is assigned in both
                // cases, so setMute can use it.
                boolean hasEndFrame = AdTypeUtil.getMaterialType(model) == 4;
                ViewBase endFrame = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 105));
                if (endFrame instanceof AdImageView) {
                    AdImageView muteView = adImageView = (AdImageView) endFrame;
                    if (hasEndFrame) {
                        String startFrame = muteView.getSrc();
                        String endFrameUrl = adImageView.getAltSrc();
                        if (com.vivo.advv.TextUtils.isEmpty(startFrame) || com.vivo.advv.TextUtils.isEmpty(endFrameUrl)) {
                            startFrame = StringDecoder.decode(new byte[]{}, 60);
                            endFrameUrl = StringDecoder.decode(new byte[]{}, 165);
                        }

                        Bitmap resultStart = BitmapLoader.loadBitmap(context, startFrame);
                        Bitmap resultEnd = BitmapLoader.loadBitmap(context, endFrameUrl);
                        // Bitmaps are replaced only when both load; otherwise the image keeps what
                        // the template gave it.
                        if (resultStart != null && resultEnd != null) {
                            adImageView.setBitmaps(new Bitmap[]{resultStart, resultEnd});
                        }
                        if (muted) {
                            adImageView.showFirstState();
                        } else {
                            adImageView.showSecondState();
                        }
                    } else {
                        endFrame.setVisibility(2);
                    }
                }

                bindIconAndTitle(virtualView, model, context);
                bindFooterViews(virtualView);
                bindAppDetails(virtualView, model);
                bindRatingViews(virtualView, model, context);

                overlayManager.bindData(context);

                ViewBase adInfoView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 37));

                if (adInfoView instanceof AdTextView) {
                    this.adInfoView = (AdTextView) adInfoView;
                    this.adInfoView.bindAdItem(model);
                }

                overlayManager.reportEvent();

                ViewBase barView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 48));
                // The bottom bar supplies the reportParam used by later click and exposure reports
                // and calls back into this view for template clicks and slides.
                if (barView instanceof BottomBarView) {
                    bottomBar = (BottomBarView) barView;
                    reportParam = bottomBar.getReportParam();
                    bottomBar.setCallback(this);
                    ViewBase countdownView = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 112));
                    bottomBar.bind(adModel, countdownView);
                }
            }

            VafTemplate template = sourceModel;
            if (template != null) {
                VafContext vafcontext = template.getVafContext();
                if (vafcontext != null) {
                    // Registration, adding the template view and starting playback happen only
                    // when the template has a context; without it the view stays empty and no
                    // playback events arrive.
                    vafcontext.getEventManager().register(0, this);
                    addView(view);
                    bindAdDeepLink(model);
                }
            }
        }
    }

    /**
     * Code 505 opens the landing page and grants the reward. Other codes go to the download page
     * without a grant. Either way the listener gets onAdClick.
     */
    public void onEndCardClick(int x, int y, int action, AdItem item, ApiConfig.ClickArea clickArea) {
        boolean autoInstall = AdFlagUtil.isRewardAutoDownload(item);
        if (action == 505) {
            openLandingPage(new AdConfig().setAutoDownload(autoInstall).setClickScene(4)
                    .setClickType(1).setTriggerType(1).setX(x).setY(y).setClickArea(clickArea), false, action, clickCallback);
            grantRewardOnce();
        } else {
            openDownloadPage(new AdConfig().setAutoDownload(autoInstall).setClickScene(4)
                    .setClickType(1).setTriggerType(1).setX(x).setY(y).setClickArea(clickArea));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    /**
     * Ends main playback. With no deep link, app ads switch to the end card and direct-download
     * ads open the landing and close as skipped. Other ads hide the end card and overlay and
     * report the event. With a deep link the landing opens and the ad closes normally.
     */
    private void onClickAd(AdItem model) {
        if (bottomBar != null) {
            bottomBar.hide();
        }
        adDone = true;
        if (TextUtils.isEmpty(model.getDeepLinkUrl())) {
            releasePlayer();
            if (isAppAd) {
                playVideo(true, 2);
            } else if (model.isDirectDownload()) {
                reportPlayState(true, 2);
                closeAdDialog(true);
            } else {
                if (endCardView != null) {
                    endCardView.setVisibility(2);
                }
                overlayManager.hideMainView();
                String sourceTag = this.sourceTag;
                AdEventReporter.reportEvent(model, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 109), sourceTag, "");
            }
        } else {
            releasePlayer();
            AdLauncher.openLanding(getContext(), model, false, false, backUrlInfo, this.sourceTag,
                    -1, 1, requestType, false, "", -1, false);
            finishAd();
        }
    }

    private void bindFooterViews(ViewBase virtualView) {
        // Footer, divider and skip text all start hidden; the progress threshold and countdown
        // make them visible later.
        ViewBase footer = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 133));
        if (footer instanceof NativeText) {
            footer.setVisibility(2);
            footerText = (NativeText) footer;
            if (com.vivo.advv.TextUtils.isEmpty(footerText.getText())) {
                footerText.setText(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 98));
            }
        }

        ViewBase topDivider = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 233));
        if (topDivider instanceof NativeLine) {
            topDivider.setVisibility(2);
            divider = (NativeLine) topDivider;
        }

        ViewBase skip = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 101));
        if (skip instanceof NativeText) {
            skip.setVisibility(2);
            skipText = (NativeText) skip;
        }
    }

    public void showTitleAndIcon(String txt, Bitmap bitmap) {
        // A missing bitmap hides the icon view instead of leaving it empty.
        if (bitmap != null && iconImage != null) {
            iconImage.setBitmap(bitmap);
        } else if (bitmap == null && iconImage != null) {
            iconImage.setVisibility(2);
        }

        if (titleText != null && !TextUtils.isEmpty(txt)) {
            this.titleText.setText(txt);
        }
    }

    /**
     * Fills the score views; hides them when the ad has no app info.
     */
    private void bindRatingViews(ViewBase virtualView, AdItem model, Context context) {
        AdItem2 appItem = model.getAppItem();
        ViewBase starView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 161));
        ViewBase scoreText = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 140));
        ViewBase downloadCountText = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 176));
        ViewBase downloadTypeText = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 227));
        ViewBase downloadIcon = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 247));

        // The score is applied only to an empty score text. A value of 3.2 shows as 4.0, 4.6 stays
        // 4.6 and 7 becomes 5.0. The download count view is only hidden when app info is missing
        // and is never filled here.
        if (appItem != null) {
            // Score is clamped to [4, 5]
            float score = 4.0f;
            if (appItem != null) {
                float s = appItem.getScore();
                if (s < score) {
                    s = score;
                }
                if (s > 5.0f) {
                    s = 5.0f;
                }
                score = s;
            }

            if (starView instanceof StarRatingView) {
                ((StarRatingView) starView).setRating(score);
            }

            if (scoreText instanceof NativeText) {
                NativeText tv = (NativeText) scoreText;
                if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
                    tv.setText(String.valueOf(score));
                }
            }

            if (downloadTypeText instanceof NativeText) {
                NativeText tv = (NativeText) downloadTypeText;
                if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
                    String type = appItem.getLabel();
                    if (!com.vivo.advv.TextUtils.isEmpty(type)) {
                        tv.setText(type + StringDecoder.decode(new byte[]{}, 84));
                    }
                }
            }

            if (downloadIcon instanceof NativeImage) {
                NativeImage img = (NativeImage) downloadIcon;
                if (com.vivo.advv.TextUtils.isEmpty(img.getSrc())) {
                    img.setImageDrawable(BitmapLoader.loadDrawable(context, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 22)), true);
                }
            }
        } else {
            if (starView != null) starView.setVisibility(2);
            if (scoreText != null) scoreText.setVisibility(2);
            if (downloadCountText != null) downloadCountText.setVisibility(2);
            if (downloadTypeText != null) downloadTypeText.setVisibility(2);
            if (downloadIcon != null) downloadIcon.setVisibility(2);
        }
    }

    private void bindAdDeepLink(AdItem model) {
        // Runs last in bindTemplate. Playback starts only with a non-empty video URL and a player,
        // after the player settings and callback are applied.
        AdVideo video = model.getVideo();
        deepLink = "";
        if (video != null) {
            deepLink = video.getVideoUrl();
            VideoPlayerView player = videoPlayer;
            if (!TextUtils.isEmpty(deepLink) && player != null) {
                player.setVideoExtra(video.getSourceId());
                player.setVideoData(video.getCoverUrl());
                player.setVideoData(model.getPlayerStyle());
                player.setVideoExtra(model.getPlayerExtra());
                player.setMute(muted);
                player.setPlayCallback(playCallback);
                player.resume();
                player.start();
            }
        }
        // Overrides the stay type from bindData: any ad style other than 9, or no video URL, falls
        // back to stay type 0.
        if (model.getAdStyle() != 9 || TextUtils.isEmpty(deepLink)) {
            this.stayDuration = 0;
        }
    }

    /**
     * Bind an app metadata block (name, version, size, developer...). Hide when data missing.
     */
    private void bindAppDetails(ViewBase virtualView, AdItem model) {
        ViewBase appName = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 88));
        ViewBase appVersion = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 193));
        ViewBase appSize = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 132));
        ViewBase appProvider = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 98));
        ViewBase permissionUrl = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 253));
        ViewBase appInfoLogo = virtualView.findViewBaseByName(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 174));

        // Without app info every app-detail view is hidden and nothing is filled.
        if (!AdValidUtil.hasAppInfo(model)) {
            if (appName != null) appName.setVisibility(2);
            if (appVersion != null) appVersion.setVisibility(2);
            if (appSize != null) appSize.setVisibility(2);
            if (appProvider != null) appProvider.setVisibility(2);
            if (permissionUrl != null) permissionUrl.setVisibility(2);
            if (appInfoLogo != null) appInfoLogo.setVisibility(2);
            return;
        }

        AdItem2 appItem = model.getAppItem();
        if (appName instanceof NativeText) {
            NativeText nameTv = (NativeText) appName;
            if (com.vivo.advv.TextUtils.isEmpty(nameTv.getText())) {
                nameTv.setText(appItem.getAppName());
            }
        }

        if (appVersion instanceof NativeText) {
            NativeText versionTv = (NativeText) appVersion;
            if (com.vivo.advv.TextUtils.isEmpty(versionTv.getText())) {
                versionTv.setText(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 128) + appItem.getVersionName());
            }
        }

        if (appSize instanceof NativeText) {
            NativeText sizeTv = (NativeText) appSize;
            if (com.vivo.advv.TextUtils.isEmpty(sizeTv.getText())) {
                // Size divided by 1024 in whole units, for example 52428800 gives 51200, followed
                // by a unit suffix.
                sizeTv.setText(appItem.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 198));
            }
        }

        if (appProvider instanceof NativeText) {
            NativeText developerTv = (NativeText) appProvider;
            if (com.vivo.advv.TextUtils.isEmpty(developerTv.getText())) {
                developerTv.setText(StringDecoder.decode(new byte[]{}, 210));
            }
        }

        if (permissionUrl instanceof NativeText) {
            NativeText permissionTv = (NativeText) permissionUrl;
            if (com.vivo.advv.TextUtils.isEmpty(permissionTv.getText())) {
                permissionTv.setText(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 42));
            }
        }

        if (appInfoLogo instanceof NativeText) {
            NativeText appInfoLogoTv = (NativeText) appInfoLogo;
            if (com.vivo.advv.TextUtils.isEmpty(appInfoLogoTv.getText())) {
                appInfoLogoTv.setText(appItem.getDeveloper());
            }
        }
    }

    /**
     * Builds a fresh dialog on each call, attaches the dialog listener so showing pauses and
     * dismissing resumes, and shows it at the given index unless it is already showing.
     */
    private void showAdDialog(int index) {
        if (adModel == null) {
            return;
        }
        AdDialog dialog = this.adDialog = new AdDialog(getContext(), adModel, sourceTag);
        AdDialog.AdDialogListener listener = this.dialogListener;
        if (listener != null) {
            dialog.setListener(listener);
        }
        Dialog shownDialog = this.adDialog;
        if (shownDialog != null && !shownDialog.isShowing()) {
            this.adDialog.show(index);
        }
    }

    /**
     * Runs only with a live, non-finishing activity; click mode 2 asks for resume after return,
     * and the action is reported with the given code.
     */
    private void openLandingPage(AdConfig config, boolean active, int actionCode, AdClickHandler.ClickCallback callback) {
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        boolean needAppResume = config.clickMode == 2;
        config.setSourceAppend(sourceTag).setRequestId(requestId).setBackUrlInfo(backUrlInfo).setReportFlag(1)
                .setRequestType(requestType).setNeedResume(needAppResume);
        adModel.isClicked();
        AdClickHandler.handleClick(context, adModel, config, callback);
        reportAdAction(config, active, "", actionCode);
    }

    /**
     * Code 503 opens the landing page with click and trigger type 1 and grants the reward. Other
     * codes open the download page with type 2 and no grant. onAdClick fires either way.
     */
    public void onCardClick(int x, int y, int action, AdItem item, ApiConfig.ClickArea clickArea) {
        boolean autoInstall = AdFlagUtil.isLandingAutoDownload(item);
        if (action == 503) {
            openLandingPage(new AdConfig().setX(x).setY(y).setClickScene(4).setClickType(1).setTriggerType(1)
                    .setClickArea(clickArea).setAutoDownload(autoInstall), false, action, clickCallback);
            grantRewardOnce();
        } else {
            openDownloadPage(new AdConfig().setX(x).setY(y).setClickScene(4).setClickType(2).setTriggerType(2)
                    .setClickArea(clickArea).setAutoDownload(autoInstall));
        }
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
    }

    public void showTip(String str) {
        if (tipView != null) {
            tipView.show(str);
        }
    }

    /**
     * Negative inputs are ignored. The skip text is made visible and shows total minus elapsed:
     * total 15 at position 6000 ms shows 9.
     */
    public void updateCountdownText(long total, long elapsed) {
        if (total < 0L || elapsed < 0L) {
            return;
        }
        ViewBase skip = skipText;
        if (skip != null) {
            if (skip.getVisibility() != 1) {
                skipText.setVisibility(1);
            }
            long left = total - elapsed;
            skipText.setText(StringDecoder.decode(new byte[]{}, 5) + left + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 199));
        }
    }

    @Override
    public void onTemplateClick(ViewBase view, boolean isDownload, String deepLink, int rawX, int rawY, int x, int y) {
        AdConfig config = new AdConfig();
        config.setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                .setClickArea(ApiConfig.ClickArea.CLICK);
        openLandingPage(null, config, deepLink, reportParam, clickCallback);
    }

    @Override
    public void onTemplateSlide(ViewBase view, boolean isDownload, String deepLink, int type, double distance,
                                int rawX, int rawY, int x, int y) {
        AdConfig config = new AdConfig();
        config.setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                .setClickArea(ApiConfig.ClickArea.GESTURE);
        openLandingPage(null, config, deepLink, reportParam, clickCallback);
    }

    @Override
    public void onTemplateInteract(ViewBase view, ClickPosition area, boolean shouldEndCard) {
        String deepLink = VafLayoutUtils.getActionParamString(view);
        AdConfig config = new AdConfig();
        config.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setClickArea(ApiConfig.ClickArea.GESTURE);
        openLandingPage(area, config, deepLink, reportParam, clickCallback);
    }

    private void openLandingPage(ClickPosition area, AdConfig config, String tkString, String reportParam,
                                 AdClickHandler.ClickCallback callback) {
        // The listener hears the click before the activity check, so it is notified even when the
        // page cannot open.
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        Context context = getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        config.setClickScene(-1).setClickType(-1).setSourceAppend(sourceTag).setRequestId(requestId)
                .setBackUrlInfo(backUrlInfo).setReportFlag(1).setRequestType(requestType).setNeedResume(false);
        adModel.isClicked();
        // The download id returned here is stored and attached to later click reports.
        downloadId = AdClickHandler.handleClick(context, adModel, config, callback);
        reportAdClick(area, config, tkString, StringDecoder.decode(new byte[]{}, 174), -1, reportParam);
    }

    public void reportAdClick(ClickPosition area, AdConfig config, String extraReport, String clickType, int clickIndex, String reportParam) {
        // Notifies the delayed exposure task, keyed by startTime, that a click happened.
        TaskScheduler.getInstance().notifyClicked(startTime);

        AdReporter.report(adModel, ApiConfig.AdModel.CLICK,
                config.rawX, config.rawY,
                config.x, config.y, -999, -999, -999, -999, area, sourceTag, config.clickInfo, null);
        config.setSourceAppend(sourceTag).setDownloadId(downloadId).setRequestId(requestId).setReportFlag(1);
        AdEventReporter.reportClick(adModel, config, extraReport, String.valueOf(SdkInfo.versionCode), clickType, clickIndex, reportParam);
    }

    /**
     * Reports a click action with extra template info. For codes 3 and 4 under play mode 1, the
     * first sub item's position is added when above 0; for 503 and 505 the value 10 is added when
     * that position is 10 or more. Then 505 adds dialog type 0 and 503 adds 1. Code 505 with
     * position 12 gives "10" and "0".
     */
    public void reportAdAction(AdConfig config, boolean click, String type, int code) {
        TaskScheduler.getInstance().notifyClicked(startTime);
        ClickPosition position = new ClickPosition(adModel.getAdId());
        position.setX(config.pointX);
        position.setY(config.pointY);
        AdReporter.report(adModel, ApiConfig.AdModel.CLICK, config.rawX, config.rawY,
                config.x, config.y, -999, -999, -999, -999, position, sourceTag, config.clickInfo, null);

        AdItem model = adModel;
        Map<String, String> templateInfo = new HashMap<>();
        if ((code == 3 || code == 4 || code == 505 || code == 503)
                && model != null && model.getMaterial() != null && model.getMaterial().getPlayMode() == 1) {
            List<AdSubItem> list = model.getMaterial().getSubItems();
            if (list != null && list.size() > 0) {
                AdSubItem materialInfo = list.get(0);
                if (materialInfo != null) {
                    int closePosition = materialInfo.getPosition();
                    if (code != 505 && code != 503) {
                        if (closePosition > 0) {
                            String value = String.valueOf(closePosition);
                            templateInfo.put(StringDecoder.decode(new byte[]{}, 120), value);
                        }
                    } else if (closePosition >= 10) {
                        String value = String.valueOf(10);
                        templateInfo.put(StringDecoder.decode(new byte[]{}, 135), value);
                    }
                }
            }
        }
        if (code == 505) {
            String dialogType = String.valueOf(0);
            templateInfo.put(StringDecoder.decode(new byte[]{}, 164), dialogType);
        } else if (code == 503) {
            String dialogType = String.valueOf(1);
            templateInfo.put(StringDecoder.decode(new byte[]{}, 129), dialogType);
        }

        config.setDownloadId(downloadId).setSourceAppend(sourceTag).setRequestId(requestId).setReportFlag(1);
        AdEventReporter.reportRetainClick(adModel, -1, config, String.valueOf(SdkInfo.versionCode), click, type, -999, templateInfo);
    }

    @Override
    public void onReady() {
    }
}
