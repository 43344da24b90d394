package com.vivo.mobilead.unified.base.vaf.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.player.VideoPlayCallback;

/**
 * A template's video part: plays the video set as its data in a {@link VideoView} and tells its
 * {@link VideoPlayCallback} how playback goes, its position about once a second while it plays. It
 * keeps how long it has played since it started.
 */
public class VideoPlayerView extends NativeViewBase {

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new VideoPlayerView(context, cache);
        }
    }

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private VideoPlayCallback callback;
    private String videoData;
    private String videoExtra;
    private boolean muted;
    private boolean autoPlay;
    private boolean autoEndCard = true;
    private boolean showCover;
    private boolean loaded;
    private long startedAt;
    private long playedMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null && videoView.isPlaying()) {
                callback.onProgress(videoView.getCurrentPosition(), getDuration());
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public VideoPlayerView(VafContext context, ViewCache cache) {
        super(context, cache);
        videoView = new VideoView(context.forViewConstruction());
        __mNative = videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyMute();
                if (callback != null) {
                    callback.onVideoPrepared();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                countPlayed();
                if (callback != null) {
                    callback.onVideoCompletion();
                    callback.onVideoStop();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                countPlayed();
                if (callback != null) {
                    callback.onPlayError(what, extra, videoExtra);
                }
                return true;
            }
        });
    }

    public void setPlayCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }

    /** The video to play (its address); the last one set counts. */
    public void setVideoData(String data) {
        if (!TextUtils.equals(data, videoData)) {
            loaded = false;
        }
        this.videoData = data;
    }

    /** What the error report names the video by. */
    public void setVideoExtra(String extra) {
        this.videoExtra = extra;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAutoEndCard(boolean autoEndCard) {
        this.autoEndCard = autoEndCard;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setMute(boolean muted) {
        this.muted = muted;
        applyMute();
    }

    /** Loads the video and plays it; a part with no video tells its callback so. */
    public void start() {
        if (TextUtils.isEmpty(videoData)) {
            if (callback != null) {
                callback.onPlayError(-1, 0, videoExtra);
            }
            return;
        }
        if (!loaded) {
            videoView.setVideoURI(Uri.parse(videoData));
            loaded = true;
        }
        play();
        if (callback != null) {
            callback.onVideoStart();
        }
    }

    public void play() {
        videoView.start();
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 1000L);
        if (startedAt == 0L) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Takes up playing again after a pause, when the video was loaded. */
    public void resume() {
        if (!loaded) {
            return;
        }
        play();
        if (callback != null) {
            callback.onVideoResume();
        }
    }

    public void pause() {
        countPlayed();
        videoView.pause();
        if (callback != null) {
            callback.onVideoPause();
        }
    }

    public void stop() {
        countPlayed();
        videoView.stopPlayback();
        loaded = false;
        if (callback != null) {
            callback.onVideoStop();
        }
    }

    /** Stops and lets the video go; {@link #start()} loads it again. */
    public void release() {
        countPlayed();
        videoView.stopPlayback();
        mediaPlayer = null;
        loaded = false;
    }

    public void seekTo(long position) {
        videoView.seekTo((int) position);
    }

    /** Marks that playback began, for the played time. */
    public void markStarted() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public int getPosition() {
        return videoView.getCurrentPosition();
    }

    public long getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return Math.max(videoView.getDuration(), 0);
    }

    /** How long the video has played, in ms. */
    public long getPlayDuration() {
        return playedMs + (startedAt == 0L ? 0L : SystemClock.elapsedRealtime() - startedAt);
    }

    /** Ends a stretch of playing: counts its time and stops the position reports. */
    private void countPlayed() {
        handler.removeCallbacks(progressTask);
        if (startedAt != 0L) {
            playedMs += SystemClock.elapsedRealtime() - startedAt;
            startedAt = 0L;
        }
    }

    private void applyMute() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
