package com.vivo.mobilead.player;

/**
 * Playback events of a video ad player. Each has an empty default, so a listener takes only those
 * it needs.
 */
public interface VideoPlayCallback {

    default void onVideoPrepared() {
    }

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    default void onVideoStop() {
    }

    default void onVideoCompletion() {
    }

    default void onBufferUpdate(int percent) {
    }

    default void onProgress(long current, long total) {
    }

    default void onPlayError(int code, int extra, String message) {
    }

    /** The player's state changed (0: idle; else it can play on). */
    default void onPlayStateChanged(int state) {
    }
}
