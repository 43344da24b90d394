package com.vivo.mobilead.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of an ad page: the page and its links load inside the ad's web view.
 * It keeps the web view, the view that hosts it and the ad's client parameters.
 */
public class WbClientAdapter extends WebViewClient {

    protected final Context context;
    protected final WebView webView;
    protected final View hostView;
    protected final String clientParams;
    protected final boolean openOutside;

    public WbClientAdapter(Context context, WebView webView, View hostView, String clientParams, boolean openOutside) {
        this.context = context;
        this.webView = webView;
        this.hostView = hostView;
        this.clientParams = clientParams;
        this.openOutside = openOutside;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
