/*
 * A full-screen rewarded-video view. bindData stores the ad and its settings, inflates a cached
 * template as the video layer when the ad has a template key, then lays a RewardEndCardView over
 * it for the countdown, close, mute and retain-dialog controls. Once the template reports a
 * successful load, a once-per-second tick on the main looper counts elapsed seconds, grants the
 * reward at the reward time and reveals the close button at the icon-appear time. Clicks come from
 * the template, the end card and the retain dialog; each registers a broadcast listener, hands the
 * ad to AdClickHandler and reports the click. The first pre-draw in which the view is shown fires
 * onAdShow and the exposure reports, and closing finishes the host Activity and reports the close.
 */
package com.vivo.mobilead.unified.base.view.banner;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdStyle;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.info.version.SdkInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RewardPlayCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdLauncher;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdValidUtil;
import com.vivo.mobilead.util.TaskScheduler;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.broadcast.ActionListener;
import com.vivo.mobilead.util.broadcast.ActionMessage;
import com.vivo.mobilead.util.broadcast.BroadcastHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoView2 extends BaseRewardView {

    /**
     * Template view from loadFullView. It stays null when there is no template key, when the
     * context is not an Activity, or when loading returns nothing, and the ZkViewSDK calls below
     * still receive it in those cases.
     */
    private View fullView;
    /**
     * Created by every bindData call with a non-null ad; the tick, the click paths and the
     * exposure report all dereference it without a null check.
     */
    private RewardEndCardView endCard;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    private MediaListener mediaListener;
    private BackUrlInfo backUrlInfo;
    private int source;
    private String positionId;
    private AdItem adData;
    private int scene;

    /**
     * Set only when the template fails to load, so a close click exits at once instead of offering
     * the retain dialog.
     */
    private boolean retainClicked;
    /**
     * The user's mute choice. pause forces the template muted without changing this field, so
     * resume can put the choice back.
     */
    private boolean muted;
    /**
     * Set once, by the tick or by a retain-dialog click, so onRewardVerify fires at most once
     * across those two paths.
     */
    private boolean rewardVerified;
    /**
     * Set by the end card's pause button; while true, resume does nothing, so a lifecycle resume
     * does not restart a video the user paused.
     */
    private boolean stopped;
    /**
     * Keeps the pre-draw exposure to a single run per view instance.
     */
    private boolean adShown;

    /**
     * Main-looper handler for the tick. releaseHandler sets it to null, after which every later
     * post from the tick, resume or onLoadSuccess is skipped.
     */
    private Handler tickHandler = new Handler(Looper.getMainLooper());
    // Runs once per second: grants the reward after the reward time and shows the close button after its delay
    private SafeRunnable tickRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The count is never reset, and pause only removes pending ticks. With rewardDuration
            // 15, pausing at 10 and resuming grants the reward 5 ticks later.
            elapsedSeconds++;

            // There are three cases: the tick that first reaches the reward time grants it, later
            // ticks only keep the end card in its reached state, and earlier ticks show progress.
            // For example, rewardDuration 30 and 12 elapsed gives updateCountdown(30, 12).
            if (elapsedSeconds >= rewardDuration && !rewardVerified) {
                rewardVerified = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                endCard.setRewardReached();
            } else if (rewardVerified) {
                endCard.setRewardReached();
            } else {
                endCard.updateCountdown(rewardDuration, elapsedSeconds);
            }

            // The close button is shown on every tick once the icon time has passed, but ticking
            // stops only when the reward is also granted. With iconAppearTime 5 and rewardDuration
            // 15, the button appears at tick 5 and ticking ends at tick 15.
            if (elapsedSeconds >= iconAppearTime) {
                endCard.showCloseButton();
                if (rewardVerified) {
                    releaseHandler();
                }
            }

            // The runnable reschedules itself. When releaseHandler has just nulled the handler,
            // this check ends the loop.
            if (tickHandler != null) {
                tickHandler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    /**
     * Seconds counted by the tick since the template loaded.
     */
    private int elapsedSeconds;
    /**
     * Both times come from the ad material and stay 0 when it is absent. A reward time of 0 grants
     * the reward on the first tick.
     */
    private int iconAppearTime;
    private int rewardDuration;

    /**
     * Timestamp that keys the delayed exposure in TaskScheduler. It stays 0 when exposure is
     * reported at once, and that 0 is what cancel and notifyClicked then receive.
     */
    private long showTime = 0;

    /**
     * Registered with BroadcastHelper on each click. Messages are handled against the ad only when
     * the view's context is an Activity and are dropped otherwise.
     */
    private ActionListener activityClickListener = new ActionListener() {
        @Override
        public void onMessage(ActionMessage actionMessage) {
            Context ctx = getContext();
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                BroadcastHelper.handleAction(actionMessage, adData, activity);
            }
        }
    };

    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView is empty, so all setup waits for bindData.
     */
    public RewardVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initView() {
    }

    /**
     * Later callbacks, the tick and the exposure report use adData and endCard, which only this
     * method sets. The listeners set by setMediaListener must already be in place for the template
     * error below to reach them.
     */
    @Override
    public void bindData(
            AdItem adItem,
            BackUrlInfo backUrlInfo,
            String unifiedModelId,
            int scene, int source, boolean videoMute
    ) {
        adData = adItem;
        positionId = unifiedModelId;
        this.source = source;
        this.backUrlInfo = backUrlInfo;
        this.scene = scene;
        muted = videoMute;

        // A null ad keeps the stored parameters but returns before the end card is created.
        if (adItem == null) {
            return;
        }

        // Takes the template path only when the template info carries a non-empty key; the key
        // looks up the cached page passed to loadFullView.
        if (adItem.getTemplateInfo() != null && !TextUtils.isEmpty(adItem.getTemplateInfo().getKey())) {
            System.currentTimeMillis();
            if (context instanceof Activity) {
                fullView = ZkViewSDK.getInstance().loadFullView((Activity) context,
                        context.getApplicationContext(),
                        PageCache.getInstance().getPage(adItem.getTemplateInfo().getKey()),
                        true, null, 0, null, videoCallback);
            }
            // When no template view was produced, error 402129 goes to the media listener and the
            // end card is still built below.
            if (fullView != null) {
                addView(fullView);
            } else {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(402129,
                            Base64CipherKt.decodeAndDecrypt(new byte[] {}, 147)));
                }
            }
        }

        AdMaterial material = adItem.getMaterial();
        if (material != null) {
            iconAppearTime = material.getIconAppearTime();
            rewardDuration = material.getRewardTime();

            // A getFlag result of 1 for this click config passes true to setAdClickListener, and
            // any other result passes false; both variants use the same adClickListener.
            if (1 == AdLauncher.getFlag(material.getClickConfig(), 2)) {
                setAdClickListener(adItem, true, adClickListener);
            } else {
                setAdClickListener(adItem, false, adClickListener);
            }
            // The material's mute flag replaces the parameter for the end card and the template,
            // while the muted field keeps the parameter's value.
            videoMute = material.isMute();
        }

        // The end card is added after the template view, so it is laid out above it at full size.
        endCard = new RewardEndCardView(context);
        endCard.initViews(context);
        endCard.initStyle(context, 0);
        endCard.setMuteUi(videoMute);

        RelativeLayout.LayoutParams endCardParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(endCard, endCardParams);
        endCard.bindAd(adItem, endCardCallback);
        endCard.setPositionId(positionId);
        endCard.setSkipText(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 125));
        // Extra info is shown only for ads that AdValidUtil accepts.
        if (AdValidUtil.isValid(adItem)) {
            endCard.showExtraInfo(positionId);
        }
        // With no icon delay, the end card shows the reward as reached at once, while
        // rewardVerified stays false until the tick or a retain click sets it.
        if (iconAppearTime == 0) {
            endCard.setRewardReached();
        }
        if (fullView != null) {
            ZkViewSDK.getInstance().setVideoMute(fullView, videoMute);
        }
        // Both listeners attach to the end card, so they are installed only after it exists.
        setupRetainListener();
        setupShowListener();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal in onDetachedFromWindow and onDestroy.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The first frame in which the view and its ancestors are visible triggers the
            // one-time show callback and exposure. Returning true never blocks drawing.
            if (!adShown && isShown()) {
                adShown = true;
                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }
                reportExpose();
            }
            return true;
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private void setupShowListener() {
        if (endCard != null) {
            // Each time the end card's retain dialog appears, a retain-show event is reported with
            // the material's retain style.
            endCard.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adData != null && adData.getMaterial() != null) {
                        AdEventReporter.reportRetainShow(
                                1,
                                adData.getMaterial().getRetainStyle(),
                                adData,
                                positionId,
                                adData.getRequestId(),
                                String.valueOf(SdkInfo.versionCode),
                                1
                        );
                    }
                }
            });
        }
    }

    /**
     * Passed to loadFullView. Only the click, load-success and load-failure callbacks do any work.
     */
    private final ZkViewSDK.ActionCallBack videoCallback = new ZkViewSDK.ActionCallBack() {

        @Override
        public void preLoadInfo(Map parentViewInfo, Map materialInfo) {
        }

        @Override
        public void doAdClick(
                Map parentViewInfo,
                String zeusViewInfo,
                ZkViewSDK.Event event,
                int index,
                String actionInfo,
                int ext1,
                Map ext2) {
            // Any exception is swallowed, so a failure in click handling also skips the click
            // report and onAdClick.
            try {
                BroadcastHelper.register(adData, activityClickListener);
                // A template click is marked as not a real click, with placeholder coordinates of
                // -999, click source 6, click type 1 and the TEMPLATE click area.
                AdConfig adConfig = new AdConfig()
                        .setPositionId(positionId)
                        .setRequestId(adData.getRequestId()).setBackUrlInfo(backUrlInfo)
                        .setSource(source).setScene(scene)
                        .setRealClick(false);
                adData.checkRpk();
                // The value returned by handleClick is recorded as the click result before
                // reporting.
                int halfScreenSwitch = AdClickHandler.handleClick(getContext(), adData, adConfig);

                adConfig.setClickResult(halfScreenSwitch)
                        .setClickSource(6)
                        .setClickType(1)
                        .setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999)
                        .setClickArea(ApiConfig.ClickArea.TEMPLATE);
                doReportRetainClick(adConfig);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void doOtherAction(
                Map parentViewInfo,
                String zeusViewInfo,
                ZkViewSDK.Event event,
                int index,
                Map ext) {


        }

        @Override
        public void onLoadSuccess(Map parentViewInfo, String zeusViewInfo, int index, Map ext) {
            // Shows the full duration at 0 elapsed, then starts the tick. Pending callbacks are
            // cleared first so a repeated load event cannot run two ticks at once.
            endCard.updateCountdown(rewardDuration, 0);
            if (tickHandler != null) {
                tickHandler.removeCallbacksAndMessages(null);
                tickHandler.postDelayed(tickRunnable, 1000);
            }

            AdItem adData = RewardVideoView2.this.adData;
            String posId = RewardVideoView2.this.adData.getStyleId();
            // Reports a successful load with result 1 and code 0, keyed by the ad's style id.
            AdEventReporter.reportLoadResult(
                    adData, StringDecoder.decode(new byte[] {}, 224),
                    posId, StringDecoder.decode(new byte[] {}, 246),
                    1, 0
            );
        }

        @Override
        public void onLoadFailed(
                Map parentViewInfo,
                String zeusViewInfo,
                Map ext) {
            // No tick is started on failure, so the timer never grants the reward. This flag and
            // the close button let the user leave at once.
            retainClicked = true;
            endCard.showCloseButton();
            if (mediaListener != null) {
                mediaListener.onVideoError(
                        new VivoAdError(402135,
                                Base64CipherKt.decodeAndDecrypt(new byte[]{}, 251)));
            }

            AdItem adData = RewardVideoView2.this.adData;
            String posId = RewardVideoView2.this.adData.getStyleId();

            // Reports the failed load with result 0 and the same 402135 code sent to the media
            // listener.
            AdEventReporter.reportLoadResult(
                    adData, Base64CipherKt.decodeAndDecrypt(new byte[] {}, 56),
                    posId, Base64CipherKt.decodeAndDecrypt(new byte[] {}, 130),
                    0, 402135
            );
        }

        @Override
        public void onSceneExpose(
                Map parentViewInfo,
                String zeusViewInfo,
                String ids, int index, Map ext) {

        }

        @Override
        public void onVideoStart(
                Map parentViewInfo,
                String zeusViewInfo,
                int index,
                int currentTimeMs,
                Map ext) {

        }

        @Override
        public void onVideoProgress(
                Map parentViewInfo,
                String zeusViewInfo,
                int index,
                int percent,
                int durationMs,
                Map ext) {
        }

        @Override
        public void onVideoPause(
                Map parentViewInfo,
                String zeusViewInfo,
                int index,
                int percent,
                int durationMs,
                Map ext) {
        }

        @Override
        public void onVideoPlayEnd(
                Map parentViewInfo,
                String zeusViewInfo,
                int index,
                int playDurationMs,
                int durationMs,
                Map ext) {
        }

        @Override
        public void doAction(
                Map parentViewInfo,
                String zeusViewInfo,
                ZkViewSDK.Event event,
                String actionInfo,
                int index,
                Map ext) {
        }
    };


    /**
     * End-card controls. Only close, resume, mute and the play-pause and close buttons act on the
     * view.
     */
    private RewardPlayCallback endCardCallback = new RewardPlayCallback() {
        @Override
        public void onInit() {

        }

        @Override
        public void onAdClick(AdConfig adConfig) {

        }

        @Override
        public void onExtraClick(AdConfig adConfig) {

        }

        @Override
        public void onClose() {
            // exit(0) reports the close with the non-504 codes.
            exit(0);
        }

        @Override
        public void onResume() {
            resume();
        }

        @Override
        public void onMuteClick() {
            // Toggles the stored choice and applies it to the template, so a later resume keeps
            // it.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        }

        @Override
        public void onPlayResume() {
            stopped = false;
            resume();
        }

        @Override
        public void onPlayPause() {
            stopped = true;
            pause();
        }

        @Override
        public void onCloseClick() {
            // The view exits directly after a load failure or once the reward is granted.
            // Otherwise the retain dialog opens, and its buttons come back through
            // setupRetainListener.
            if (retainClicked) {
                exit(0);
            } else if (rewardVerified) {
                exit(0);
            } else {
                endCard.showRetainDialog();
            }
        }
    };

    private final AdClickListener adClickListener = new AdClickListener() {
        @Override
        public void onAdClick(View view, AdConfig adConfig) {
            BroadcastHelper.register(adData, activityClickListener);
            adConfig.setAutoClick(false).setRealClick(true)
                    .setPositionId(positionId).setRequestId(adData.getRequestId())
                    .setBackUrlInfo(backUrlInfo).setSource(source).setClickType(2)
                    .setClickSource(5).setScene(scene);
            adData.checkRpk();
            int halfScreenSwitch = AdClickHandler.handleClick(getContext(), adData, adConfig);

            adConfig.setClickResult(halfScreenSwitch);
            doReportRetainClick(adConfig);
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }
        }
    };

    private void reportExpose() {
        // reportShowStart always runs. The full show report follows at once when there is no
        // material or its exposure check type is 0, and otherwise it waits on TaskScheduler.
        AdMaterial material = adData.getMaterial();
        AdEventReporter.reportShowStart(
                adData, endCard.getIconStatus(),positionId, adData.getRequestId(),
                String.valueOf(SdkInfo.versionCode), source, -999, StringDecoder.decode(new byte[] {}, 134),
                -1, getVisibility());
        if (material == null || material.getExposeCheckType() == 0) {
            AdEventReporter.reportShow(
                    adData, endCard.getIconStatus(), positionId, adData.getRequestId(),
                    String.valueOf(SdkInfo.versionCode), source,
                    -999, null, -1, StringDecoder.decode(new byte[] {}, 146), -1, getVisibility());
            // The first four entries of the view bounds go into the show monitor report.
            int[] location = ViewIdUtil.getViewBounds(this);
            AdReporter.reportShowMonitor(adData, ApiConfig.AdModel.SHOW, location[0], location[1],
                    location[2], location[3], positionId, null);
        } else {
            // The timestamp is stored as a view tag, on the ad and on the end card. It also keys
            // the pending exposure that exit and onDestroy cancel and that a click notifies.
            showTime = System.currentTimeMillis();
            setTag(538120228, showTime);
            adData.setShowTime(showTime);
            endCard.setDSPLongKey(showTime);
            // Reports the exposure only once the view has been visible long enough
            TaskScheduler.getInstance().scheduleExpose(this, material, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdEventReporter.reportShow(
                            adData, endCard.getIconStatus(),positionId, adData.getRequestId(),
                            String.valueOf(SdkInfo.versionCode), source, -999, null,
                            -1, Base64CipherKt.decodeAndDecrypt(new byte[] {}, 196), -1, getVisibility());
                    int[] location = ViewIdUtil.getViewBounds(RewardVideoView2.this);
                    AdReporter.reportShowMonitor(adData, ApiConfig.AdModel.SHOW, location[0], location[1],
                            location[2], location[3], positionId, null);
                }
            }, adData);
        }

        // Runs on both paths, so in the delayed case it comes before the deferred show report.
        NativeBridge.notifyExposure();
    }

    private void setupRetainListener() {
        if (endCard != null) {
            endCard.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onInteractiveClick(AdConfig adConfig, int clickType) {
                    // Codes 503 and 505 are retain-dialog clicks on the ad, 504 closes the view,
                    // and every other code is ignored.
                    switch (clickType) {
                        case 503:
                        case 505:
                            BroadcastHelper.register(adData, activityClickListener);
                            Map<String, String> reportRes = new HashMap<>();
                            reportRes.put(StringDecoder.decode(new byte[]{}, 30), 10 + "");
                            // A 505 click is sent as not real, with value 0 in the report map, and
                            // a 503 click as real, with value 1.
                            if (clickType == 505) {
                                reportRes.put(StringDecoder.decode(new byte[] {}, 248), 0 + "");
                                adConfig.setRealClick(false);
                            } else {
                                reportRes.put(StringDecoder.decode(new byte[] {}, 87), 1 + "");
                                adConfig.setRealClick(true);
                            }
                            adConfig.setPositionId(positionId)
                                    .setRequestId(adData.getRequestId()).setBackUrlInfo(backUrlInfo)
                                    .setSource(source)
                                    .setScene(scene);
                            adData.checkRpk();
                            int halfScreenSwitch = AdClickHandler.handleClickWithExtra(getContext(), adData,
                                    adConfig, null);

                            // A click from the retain dialog grants the reward at once if the
                            // timer has not yet done so; later ticks then only keep the reached
                            // state.
                            if (!rewardVerified) {
                                rewardVerified = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                endCard.setRewardReached();
                            }
                            // The click monitor gets a zero origin with the configured width and
                            // height, and -999 for every touch coordinate.
                            AdReporter.reportClickMonitor(adData, ApiConfig.AdModel.CLICK, 0, 0,
                                    adConfig.width, adConfig.height, -999, -999, -999, -999,
                                    positionId, adConfig.extraInfo, null);
                            // Area code depends on the ad type and whether the target app is installed
                            int reportAreaCode = -1;
                            // Web and appointment ads give 3, and quick apps give 4 when not
                            // installed and 2 when installed. Other apps give 1 when not
                            // installed, 3 when installed with style type 1, and 2 otherwise. An
                            // ad with no app item stays at -1.
                            if (adData.isWebAd() || adData.isAppointmentAd()) {
                                reportAreaCode = 3;
                            } else {
                                AdItem2 adCardData = adData.getAppItem();
                                if (adCardData != null) {
                                    if (adData.isQuickAppAd()) {
                                        String url = adCardData.getQuickAppPackage();
                                        if (!AdLauncher.isInstalled(getContext(), url)) {
                                            reportAreaCode = 4;
                                        } else {
                                            reportAreaCode = 2;
                                        }
                                    } else {
                                        String url = adCardData.getPackageName();
                                        if (!AdLauncher.isInstalled(getContext(), url)) {
                                            reportAreaCode = 1;
                                        } else {
                                            AdStyle adStyle = adData.getStyle();
                                            if (adStyle != null
                                                    && 1 == adStyle.getType()) {
                                                reportAreaCode = 3;
                                            } else {
                                                reportAreaCode = 2;
                                            }
                                        }
                                    }
                                }
                            }
                            // Retain clicks are reported with zero touch positions, click type 1
                            // and click source 4.
                            adConfig.setTouchX(0.0).setTouchY(0.0)
                                    .setClickType(1).setClickResult(halfScreenSwitch).setClickSource(4);
                            AdEventReporter.reportRetainClick(adData, reportAreaCode, adConfig,
                                    String.valueOf(SdkInfo.versionCode), false, "" , -999,
                                    reportRes);
                            break;
                        case 504:
                            // Uses the close codes set aside for this dialog choice.
                            exit(504);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Steps run in this order: notify the listener, finish the host Activity, report the close,
     * and cancel any pending exposure. Finishing does not end this method, so the report and the
     * cancel still run.
     */
    private void exit(int code) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
        if (code == 504) {
            // Code 504 reports close arguments 1 and 7, and every other code reports 5 and 6.
            AdEventReporter.reportClose(adData, positionId, adData.getRequestId(), 1, 0, 7);
        } else {
            AdEventReporter.reportClose(adData, positionId, adData.getRequestId(), 5, 0, 6);
        }
        TaskScheduler.getInstance().cancel(showTime);

    }

    /**
     * Stops the tick for good. Because the handler becomes null, later resume or load-success
     * calls cannot restart it.
     */
    private void releaseHandler() {
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
            tickHandler = null;
        }
    }

    @Override
    public void pause() {
        // The template is muted without changing the stored choice. Removing the pending ticks
        // freezes the count at its current value.
        ZkViewSDK.getInstance().pause(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, true);
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resume() {
        // Skipped while the user has paused playback. The next tick comes a full second after
        // resuming, so a partial second before pause is not counted.
        if (!stopped) {
            ZkViewSDK.getInstance().resume(fullView);
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
            if (tickHandler != null) {
                tickHandler.removeCallbacksAndMessages(null);
                tickHandler.postDelayed(tickRunnable, 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending exposure, detaches the pre-draw listener, releases the template and
        // unregisters the broadcast listener for this ad.
        TaskScheduler.getInstance().cancel(showTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ZkViewSDK.getInstance().release(fullView);
        BroadcastHelper.unregister(adData);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void setMute(boolean mute) {
        // Storing the value makes a later resume apply it as well.
        this.muted = mute;
        ZkViewSDK.getInstance().setVideoMute(fullView, mute);
    }

    @Override
    public void updateSkipText() {
        // Does nothing without a context or an end card. Otherwise it picks one of two texts
        // depending on whether the end card shows the reward as reached.
        if (getContext() == null) {
            return;
        }
        if (endCard != null) {
            String text = endCard.isRewardReached() ?
                    StringDecoder.decode(new byte[] {}, 186) :
                    Base64CipherKt.decodeAndDecrypt(new byte[] {}, 110);
            endCard.setSkipText(text);
        }
    }

    /**
     * Shared by the template and end-card click paths; retain-dialog clicks report through
     * reportRetainClick instead. It tells TaskScheduler about the click under the showTime key,
     * then sends the click report and a monitor event using the configured position and size.
     */
    private void doReportRetainClick(AdConfig adConfig) {
        TaskScheduler.getInstance().notifyClicked(showTime);
        adConfig.setPositionId(positionId).setRequestId(adData.getRequestId()).setSource(source);
        AdEventReporter.reportClick(adData, endCard.getIconStatus(), adConfig, String.valueOf(SdkInfo.versionCode));
        AdReporter.reportClickMonitor(adData, ApiConfig.AdModel.CLICK, adConfig.posX, adConfig.posY,
                adConfig.width, adConfig.height, -999, -999, -999, -999, positionId, adConfig.extraInfo,
                null);
    }

}
