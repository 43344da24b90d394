package com.vivo.mobilead.util.image;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Forgets the task of a url once its load is over. */
public class FinishedNotifier extends SafeRunnable {
    private final LoadRunnable load;

    public FinishedNotifier(LoadRunnable load) {
        this.load = load;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getTasks().remove(load.url);
    }
}
