package com.vivo.mobilead.player;

import app.crypto.base64.Base64Util;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdImages;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.view.AdView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdClickListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.ImageLoader;
import com.vivo.mobilead.util.image.callback.ImageLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoAdPlayer extends BaseVideoView {
    private static final String TAG = PlayerLog.class.getSimpleName();
    
    /**
     * Receives the prepared, start, pause, resume, progress, completion and error callbacks; when
     * it is null, progress ticks do not advance currentPosition.
     */
    private VideoPlayCallback mediaCallback;

    // 播放状态
    private static final int STATE_IDLE = 1;
    private static final int STATE_PLAYING = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_RESUMED = 6;
    private static final int STATE_PLAYBACK_COMPLETED = 10;
    private static final int STATE_STOPPED = 11;

    private static final int kVideoDuration = 0;
    // 播放器状态
    private int playState = STATE_IDLE;
    /**
     * Non-null only while the progress timer runs; startProgressTimer uses null as "not running"
     * and stopProgressTimer clears it, so a new one can be created later.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Bound to the main looper, so every callback and view change posted through it runs on the UI
     * thread, not on the timer thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private float touchDownY;
    private AdView adView;
    /**
     * Remembers whether playback was running when focus was lost, so regaining focus resumes only
     * what was playing before.
     */
    private boolean resumeOnFocus = true;
    /**
     * Simulated playback position in milliseconds, advanced by 1000 on each progress tick.
     */
    private int currentPosition;
    private long lastPosition;
    /**
     * Total length in milliseconds, taken from the material's duration in seconds; reaching it
     * ends playback.
     */
    private int totalDuration;
    private int durationLimit;
    private AdItem adModel;
    /**
     * Fallback returned by getDuration when no ad material is present; once material is seen it
     * holds seconds from the material.
     */
    private int duration = 15;
    private ReportParams reportParams;

    public VideoAdPlayer(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }


    @Override
    public void setMediaCallback(VideoPlayCallback callback) {
        this.mediaCallback = callback;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        if (adModel != null && adModel.getMaterial() != null) {
            duration = adModel.getMaterial().getDurationSeconds();
            return duration * 1000;
        }
        return duration;
    }

    @Override
    public void initView() {
        adView = new AdView(getContext());
        adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setOnADWidgetClickListener(new AdClickListener() {
            @Override
            public void onAdClick(View view, AdConfig adConfig) {
                performClick();
            }
        });
        addView(adView);
        setBackgroundColor(Color.BLACK);
        reportParams = new ReportParams();
        initPlayer();
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING || playState == STATE_RESUMED;
    }

    @Override
    public void loadAd(final AdItem adItem) {
        adModel = adItem;
        reportParams.adId = adItem.getAdId();
        AdImages adImages = adItem.getImages();
        String adUrl = "";
        if (adImages != null && adImages.getUrls() != null && adImages.getUrls().size() > 0) {
            adUrl = adImages.getUrls().get(0);
        }
        if (!TextUtils.isEmpty(adUrl)) {
            ImageLoader.getInstance().loadImage(adUrl, new ImageLoadListener() {

                @Override
                public void onImageLoaded(String s, Bitmap bitmap) {
                    adView.setImageBitmap(bitmap);
                    if (null != mediaCallback) {
                        mediaCallback.onVideoPrepared();
                    }
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onImageLoadFailed(VivoAdError vivoAdError) {
                    // A failed image load logs the error text and reports a play error at position
                    // 0; playback is not started.
                    String context = Base64Util.decodeAndDecrypt(new byte[]{}, 28) + vivoAdError.getErrorMsg();
                    LogUtil.logError(Base64Util.decodeAndDecrypt(new byte[]{}, 142), context);
                    if (null != mediaCallback) {
                        mediaCallback.onPlayError(40214, kVideoDuration, vivoAdError.getErrorMsg());
                    }
                }
            });
        }
        AdMaterial adMaterial = adItem.getMaterial();
        if (adMaterial != null) {
            // durationLimit is raised to at least totalDuration; for example a 15-second material
            // with a limit of 10000 ends with durationLimit 15000.
            totalDuration = adMaterial.getDurationSeconds() * 1000;
            durationLimit = adMaterial.getDurationLimit();
            if(durationLimit < totalDuration){
                durationLimit = totalDuration;
            }
        }
    }

    public void startPlayback() {
        // Posted to the main thread so the callback and view changes happen on the UI thread;
        // startProgressTimer returns early if the timer already runs.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (null != mediaCallback) {
                        mediaCallback.onVideoStart();
                    }
                    playState = STATE_PLAYING;
                    controlView.setVisibility(View.GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String context = "" + e.getMessage();
                    LogUtil.logError(StringDecoder.decode(new byte[]{}, 72), context);
                }
            }
        });

    }

    @Override
    public void pausePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Pausing is only allowed from PLAYING or RESUMED, so a second pause or a
                    // pause before start does nothing.
                    if (playState == STATE_PLAYING || playState == STATE_RESUMED) {
                        if (null != mediaCallback) {
                            mediaCallback.onVideoPause();
                        }
                        controlView.setVisibility(View.GONE);
                        playState = STATE_PAUSED;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String context = "" + e.getMessage();
                    LogUtil.logError(StringDecoder.decode(new byte[]{}, 80), context);
                }
            }
        });
    }

    @Override
    public void resetPlayback() {
        // Stops the timer synchronously, while hideView sets the stopped state at once and posts
        // its view changes.
        lastPosition = 0;
        stopProgressTimer();
        hideView();
    }

    @Override
    public void resumePlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Resuming is only allowed from PAUSED, which keeps a focus gain before the
                    // first start from starting playback.
                    if (playState == STATE_PAUSED) {
                        if (null != mediaCallback) {
                            mediaCallback.onVideoResume();
                        }
                        controlView.setVisibility(View.GONE);
                        playState = STATE_RESUMED;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String context = "" + e.getMessage();
                    LogUtil.logError(Base64Util.decodeAndDecrypt(new byte[]{}, 117), context);
                }
            }
        });
    }

    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        final float upY = event.getY();
                        final float dis = 5.0F;
                        if (!intercept && Math.abs(upY - touchDownY) > DensityUtils.dip2px(getContext(), dis)) {
                            return true;
                        }
                }
                return false;
            }
        });
    }

    private void hideView() {
        try {
            // The state is set on the calling thread before the view update is posted, so
            // isPlaying turns false immediately.
            playState = STATE_STOPPED;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    controlView.setVisibility(View.GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            String msg = "" + e.getMessage();
            LogUtil.logError(TAG, msg);
        }
    }

    public void stopProgressTimer() {
        try {
            if (scheduler != null) {
                // shutdownNow interrupts the timer thread; nulling the field lets a later
                // startProgressTimer create a fresh scheduler.
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception e) {

        }
    }

    public void startProgressTimer() {
        // Guards against a second scheduler, because image load and startPlayback both call this
        // method.
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Ticks start immediately and repeat every 1000 ms; with totalDuration 15000, ticks report
        // positions 0 through 14000, and the tick that sees 15000 posts completion instead.
        scheduler.scheduleAtFixedRate(new SafeRunnable() {

            @Override
            public void safelyRun() {
                // The field is read from the timer thread; if a stop has cleared or shut down the
                // scheduler, playback is reset.
                if (scheduler == null || scheduler.isShutdown()) {
                    resetPlayback();
                }
                // 可以播放的最大时长
                if (currentPosition >= totalDuration) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlaybackComplete();
                            // Removes this completion runnable from the handler in case it was
                            // queued more than once.
                            mainHandler.removeCallbacks(this);
                        }
                    });
                    return;
                }
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mediaCallback != null) {
                            mediaCallback.onProgress(currentPosition, getDuration());
                            // Position advances only after the current value has been reported, so
                            // the first report is 0.
                            currentPosition += 1000;
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void onPlaybackComplete() {
        // Runs on the main thread; it marks completion, notifies the callback, then sends the
        // completion event built from the stored report fields.
        playState = STATE_PLAYBACK_COMPLETED;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        // 播放完毕上报数据
        ReportParams reportParams = this.reportParams;
        reportParams.eventType = 1;
        AdEventReporter.report(reportParams.adId, reportParams.pageId, reportParams.adToken, reportParams.sessionId, 1, reportParams.startTime, reportParams.endTime, reportParams.extra, null, reportParams.source);
        // Resetting stops the timer so no further progress or completion ticks are posted.
        resetPlayback();
    }

    @Override
    public int getLastCurrentPosition() {
        // lastPosition is a long narrowed to int; resetPlayback sets it back to 0.
        return (int) lastPosition;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resumePlayback();
            }
        } else {
            // Records the playing state before pausing, because pausePlayback changes playState
            // when its posted runnable runs.
            resumeOnFocus = isPlaying();
            pausePlayback();
        }
    }

}
