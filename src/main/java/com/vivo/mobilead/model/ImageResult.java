package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** What one image load gives: the bitmap, or the gif's bytes and file, or the error. */
public class ImageResult {
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
    public VivoAdError error;
}
