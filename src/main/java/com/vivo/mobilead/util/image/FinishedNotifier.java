package com.vivo.mobilead.util.image;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Forgets a finished load's task, so that the next load of its address starts afresh. */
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
