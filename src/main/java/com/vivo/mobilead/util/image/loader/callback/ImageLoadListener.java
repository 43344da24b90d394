package com.vivo.mobilead.util.image.loader.callback;

/** The views' name for the image load listener. */
public interface ImageLoadListener extends com.vivo.mobilead.util.image.loader.listener.ImageLoadListener {
}
