package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view that ad pages load in: JavaScript and DOM storage on, the page's cache kept in the
 * app's cache directory when asked for, and third-party cookies as the ad allows
 * ({@link #isCookieAccess}).
 */
public class CommonWebView extends WebView {

    protected boolean isCookieAccess;

    public CommonWebView(Context context, boolean enableCacheDir) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(enableCacheDir ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, isCookieAccess);
        super.loadUrl(url);
    }
}
