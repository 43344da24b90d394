/*
 * A worker thread bound to one WebActivity and one URL, both fixed at construction; its native run
 * executes off the calling thread only when start() is used.
 */
package com.braratra;

import android.support.util._0OBvqiqv;

public class WebActivity$UrlThread extends Thread {
    public final WebActivity webActivity;
    public final String url;

    static {
        // Native class initialisation.
        _0OBvqiqv.classes2Init0(394);
    }

    public WebActivity$UrlThread(WebActivity webActivity, String url) {
        super();
        this.webActivity = webActivity;
        this.url = url;
    }

    @Override
    public native void run();
}
