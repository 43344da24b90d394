/*
 * A web view with a transparent background that loads an ad page. It is raised to the front of its
 * parent when built. loadAd stores the ad item, copies its cookie-access flag and installs an
 * AdWebViewClient built from the item's web view parameters. Load errors are reported through
 * AdEventReporter with the source tag given to loadAd. A LightComponentsBridge is exposed to page
 * scripts only when a non-null listener is set.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.web.AdWebViewClient;

public class AdWebView extends CommonWebView implements S9View {
    private String presetText = Base64CipherKt.decode(new byte[]{}, 216);
    private String extraText = StringDecoder.decode(new byte[]{24}, 44);
    private AdItem adModel;
    private LightComponentsListener listener;
    private String reserveText = Base64CipherKt.decode(new byte[]{}, 4);

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    /**
     * The error callback reads the item through this accessor when the error happens, so a later
     * loadAd changes which item is reported.
     */
    public static AdItem getAdModel(AdWebView adWebView) {
        return adWebView.adModel;
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    /**
     * 设置轻组件回调，不为空时注册 JS 接口
     *
     * @param listener 轻组件回调
     */
    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        if (listener != null) {
            addJavascriptInterface(new LightComponentsBridge(getContext(), this, this.listener),
                    Base64CipherKt.decode(new byte[]{}, 248));
        }
    }

    public void loadAd(final AdItem adItem, final String sourceTag) {
        this.adModel = adItem;
        // A null item is still stored, but no client is installed and the cookie flag keeps its
        // previous value.
        if (adItem == null) {
            return;
        }
        AdMaterial adMaterial = adItem.getAdMaterial();
        if (adMaterial != null) {
            isCookieAccess = adMaterial.isCookieAccess();
        }
        setWebViewClient(new AdWebViewClient(getContext(), this, this,
                adItem.getWebViewParams(), false, adItem) {
            @Override
            public void onReceivedError(WebView webView, int i, String description, String url) {
                super.onReceivedError(webView, i, description, url);
                // sourceTag is the value captured from the loadAd call that installed this client.
                AdEventReporter.report(AdWebView.getAdModel(AdWebView.this), sourceTag, 1, 1);
            }
        });
    }
}
