package com.vivo.mobilead.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;

/** The web view client of an ad's page, which keeps the ad that the page belongs to. */
public class AdWebViewClient extends WbClientAdapter {

    protected final AdItem adItem;

    public AdWebViewClient(Context context, WebView webView, View hostView, String clientParams,
                           boolean openOutside, AdItem adItem) {
        super(context, webView, hostView, clientParams, openOutside);
        this.adItem = adItem;
    }
}
