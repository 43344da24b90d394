package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows an ad's animation file from the cache: the picture it holds, kept on screen while
 * {@link #loop(boolean)} is set. Whether the file could be shown reaches the
 * {@link OnCompositionLoadedListener} once it is set.
 */
public class AnimationView extends ImageView {

    public interface OnCompositionLoadedListener {
        void onLoaded(boolean success);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCompositionLoadedListener listener;
    private Boolean loaded;
    private boolean looping;
    private int pendingNotifications;

    public AnimationView(Context context) {
        super(context);
    }

    public void loop(boolean looping) {
        this.looping = looping;
    }

    /** Loads the file at {@code path}, cached for {@code url}. */
    public void setAnimation(String path, String url) {
        Bitmap bitmap = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
        loaded = bitmap != null;
        pendingNotifications++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                pendingNotifications--;
                notifyLoaded();
            }
        });
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        this.listener = listener;
        if (pendingNotifications == 0) {
            notifyLoaded();
        }
    }

    private void notifyLoaded() {
        if (listener != null && loaded != null) {
            listener.onLoaded(loaded);
        }
    }
}
