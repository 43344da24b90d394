package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Video playback events of a video ad.
 */
public interface MediaListener {

    void onVideoCached();

    void onVideoCompletion();

    void onVideoError(VivoAdError vivoAdError);

    void onVideoPause();

    void onVideoPlay();

    void onVideoStart();
}
