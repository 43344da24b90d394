package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The end card's web page. {@link #load} loads the page while it stays hidden (preload flag 1 keeps
 * it so); {@link #display()} shows it and tells the callback that the end card shows.
 */
public class WebAdView extends CommonWebView {

    private EndCardCallback callback;
    private int preloadFlag = 1;

    public WebAdView(Context context) {
        super(context, true);
        setVisibility(View.INVISIBLE);
    }

    /** Whether the page is a smart H5 page; every page loads the same way here. */
    public void setSmartH5(boolean smartH5) {
    }

    /** Where the end card was opened from; the page is the same from everywhere here. */
    public void setFrom(int from) {
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void setWebCallback(EndCardCallback callback) {
        this.callback = callback;
    }

    /** Loads the ad's end card page, sized w by h pixels when both are set. */
    public void load(AdItem adItem, String url, BackUrlInfo backUrlInfo, int w, int h) {
        if (w > 0 && h > 0 && getLayoutParams() != null) {
            getLayoutParams().width = w;
            getLayoutParams().height = h;
        }
        if (url != null && url.length() > 0) {
            loadUrl(url);
        }
    }

    public void display() {
        if (preloadFlag != 0) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onEndCardShow();
        }
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
