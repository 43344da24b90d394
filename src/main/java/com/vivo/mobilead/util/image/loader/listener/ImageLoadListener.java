package com.vivo.mobilead.util.image.loader.listener;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Hears how an image load ends. ImageLoader calls onBitmapLoaded, onFileLoaded (a gif's bytes and
 * file) or onError; views name the same events onImageLoaded, onDataLoaded/onSuccess and
 * onFail/onImageLoadFailed, so each event passes on to its other names.
 */
public interface ImageLoadListener {
    default void onBitmapLoaded(String url, Bitmap bitmap) {
        onImageLoaded(url, bitmap);
    }

    default void onImageLoaded(String url, Bitmap bitmap) {
    }

    default void onFileLoaded(String url, byte[] bytes, File file) {
        onDataLoaded(url, bytes, file);
    }

    default void onDataLoaded(String url, byte[] bytes, File file) {
        onSuccess(url, bytes, file);
    }

    default void onSuccess(String url, byte[] bytes, File file) {
    }

    default void onError(VivoAdError error) {
        onFail(error);
    }

    default void onFail(VivoAdError error) {
        onImageLoadFailed(error);
    }

    default void onImageLoadFailed(VivoAdError error) {
    }
}
