package com.vivo.mobilead.util.image.callback;

/** The player's name for the image load listener. */
public interface ImageLoadListener extends com.vivo.mobilead.util.image.loader.listener.ImageLoadListener {
}
