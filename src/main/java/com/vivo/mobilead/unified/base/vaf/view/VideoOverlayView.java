/*
 * Wraps a VideoView as a template node's native view and drives it through startVideo, play,
 * seekTo, pause and stop. The MediaPlayer can only be reached once the video is prepared. Mute and
 * loop settings are therefore kept in fields, applied at once when a player exists and again in
 * onPrepared. Play errors and ads without a video URL are reported to the EndCardCallback through
 * onSkip. destroy stops playback and drops both the player and the callback, so later events reach
 * no one.
 */
package com.vivo.mobilead.unified.base.vaf.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdVideo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.EndCardCallback;

/**
 * A template's video layer: plays the ad's video in a {@link VideoView}. The end card's callback
 * hears when the video shows and when it cannot play (the end card skips it then).
 */
public class VideoOverlayView extends NativeViewBase {

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private EndCardCallback callback;
    private boolean muted;
    private boolean looping;
    /**
     * The position in ms that play seeks to, set by setPlayPosition or seekTo; it is 0 until then.
     */
    private int playPosition;

    public VideoOverlayView(VafContext context, ViewCache cache) {
        super(context, cache);
        this.videoView = new VideoView(context.forViewConstruction());
        this.__mNative = this.videoView;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                // Settings made before preparation only reached the fields, so they are applied to
                // the new player here.
                applySound();
                mp.setLooping(looping);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (callback != null) {
                    // The reason is the what and extra codes joined by a slash; for example, what
                    // 1 and extra -1004 give "1/-1004".
                    callback.onSkip(what + "/" + extra);
                }
                // Returning true marks the error as handled, so VideoView skips its own error
                // handling.
                return true;
            }
        });
    }

    public void setVideoListener(EndCardCallback callback) {
        this.callback = callback;
    }

    public void setSoundEnabled(boolean enabled) {
        setMuted(!enabled);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applySound();
    }

    /** Whether the video starts again when it ends. */
    public void setVideoFlag(boolean flag) {
        this.looping = flag;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(flag);
        }
    }

    /** Plays the ad's video; an ad without one skips the end card's video. */
    public void startVideo(AdItem adItem, String sourceTag, BackUrlInfo backUrlInfo, int showType, int duration) {
        AdVideo video = adItem == null ? null : adItem.getVideo();
        String url = video == null ? null : video.getVideoUrl();
        // A missing ad, video or URL, or an empty URL, is reported as onSkip with a null reason.
        if (url == null || url.isEmpty()) {
            if (callback != null) {
                callback.onSkip(null);
            }
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        // play seeks to playPosition first, so a position set earlier takes effect on this start.
        play();
    }

    public void setPlayPosition(int position) {
        this.playPosition = position;
    }

    /** Plays from the position set last, and tells the callback that the video shows. */
    public void play() {
        videoView.seekTo(playPosition);
        videoView.start();
        if (callback != null) {
            // This fires on every call to play, not only the first.
            callback.onEndCardShow();
        }
    }

    public void seekTo(int time) {
        playPosition = time;
        videoView.seekTo(time);
    }

    public void pauseVideo() {
        videoView.pause();
    }

    public void stopVideo() {
        videoView.stopPlayback();
    }

    public void destroy() {
        videoView.stopPlayback();
        // With the player cleared, applySound and setVideoFlag only store their values until a new
        // preparation.
        mediaPlayer = null;
        callback = null;
    }

    private void applySound() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }
}
