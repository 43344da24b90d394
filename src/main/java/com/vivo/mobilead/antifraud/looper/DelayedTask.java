package com.vivo.mobilead.antifraud.looper;

/**
 * A task that starts itself on one of HandlerThreadManager's threads, or in place when it is not
 * to be posted.
 */
public abstract class DelayedTask implements Runnable {
    private final boolean post;
    private final int threadType;
    private final boolean atFront;
    private final long delay;
    private final boolean removeBeforePost;

    public DelayedTask(boolean post, int threadType) {
        this(post, threadType, false, 0L, false);
    }

    public DelayedTask(boolean post, int threadType, boolean atFront, long delay, boolean removeBeforePost) {
        this.post = post;
        this.threadType = threadType;
        this.atFront = atFront;
        this.delay = delay;
        this.removeBeforePost = removeBeforePost;
    }

    public void start() {
        if (post) {
            HandlerThreadManager.getInstance().postRunnable(this, threadType, atFront, delay, removeBeforePost);
        } else {
            run();
        }
    }
}
