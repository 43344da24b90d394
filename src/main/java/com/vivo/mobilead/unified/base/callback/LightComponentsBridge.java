package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JavaScript interface of a light-component page: hands the page's calls, which come on the
 * web view's own thread, to the listener on the main thread. The page's context and web view are
 * not needed for that.
 */
public class LightComponentsBridge {

    private final LightComponentsListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LightComponentsBridge(Context context, WebView webView, LightComponentsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void adsConvert(String param) {
        final JSONObject data;
        try {
            data = new JSONObject(param);
        } catch (JSONException | NullPointerException e) {
            LogUtil.error(LightComponentsBridge.class.getSimpleName(), "adsConvert", e);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClick(data);
            }
        });
    }

    @JavascriptInterface
    public void closeWebview(String param) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClose();
            }
        });
    }
}
