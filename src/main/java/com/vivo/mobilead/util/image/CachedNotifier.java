package com.vivo.mobilead.util.image;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Adds a load's listener to the task that already loads the same url. */
public class CachedNotifier extends SafeRunnable {
    private final LoadRunnable load;

    public CachedNotifier(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        ImageLoadTask task = ImageLoader.getTasks().get(load.url);
        if (task != null) {
            task.addCallback(load.listener);
        } else {
            ImageLoader.getInstance().loadImage(load.url, load.listener);
        }
    }
}
