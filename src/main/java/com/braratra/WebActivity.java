/*
 * An Activity that hosts a WebView with a ProgressBar and a ShareItem field, where lifecycle, key
 * handling and the script-facing methods are native. Nested DownloadHandler and PageClient types
 * cover downloads and page events, and static helpers expose the URL check and the WebView to
 * outside code.
 */
package com.braratra;

import sdk.feature.app.base.share.ShareItem;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.util._0OBvqiqv;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.concurrent.atomic.AtomicInteger;

public class WebActivity extends Activity {
    /**
     * Shared counter starting at 1; AtomicInteger lets concurrent callers obtain distinct values
     * without locking.
     */
    public static final AtomicInteger nextId;
    public String url;
    public long backPressTime = 0L;
    public ProgressBar progressBar;
    public ShareItem bridge;
    /**
     * Starts null; getWebView returns the field as is, so callers must handle null before it is
     * assigned.
     */
    public WebView webView = null;
    public boolean showProgress = true;

    static {
        // Native class initialisation.
        _0OBvqiqv.classes2Init0(624);
        nextId = new AtomicInteger(1);
    }

    public static native int O0oO0o();

    /**
     * Forwards to ooOOOOoo on the given activity and returns its result unchanged; a null activity
     * throws NullPointerException.
     */
    public static boolean callShouldOverrideUrl(WebActivity activity, WebView view, String url) {
        return activity.ooOOOOoo(view, url);
    }

    public static WebView getWebView(WebActivity activity) {
        return activity.webView;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @JavascriptInterface
    public native void log(String message);

    @JavascriptInterface
    public native void showToast(String message);

    @JavascriptInterface
    public native String getParams_2();

    public final native String o0OOo();

    public final native String oooOOo0();

    public final native PackageInfo O0oO0O0();

    @JavascriptInterface
    public native void logCpm(String param);

    @JavascriptInterface
    public native void openSystemBrowser(String url);

    public final native boolean ooOOOOoo(WebView webView, String url);

    public static native boolean o0o0OOo(PackageManager pm, Intent intent);

    public static native void OOoO0O(String jsonString, String pixel);

    /**
     * An inner class, so every instance is tied to an enclosing WebActivity; dialog and
     * downloadUrl are mutable and start null.
     */
    public class DownloadHandler implements android.webkit.DownloadListener {
        public final Context context;
        public Dialog dialog;
        public String downloadUrl;

        static {
            // Native class initialisation.
            _0OBvqiqv.classes2Init0(502);
        }

        public DownloadHandler(Context context) {
            this.context = context;
        }

        /**
         * Static forwarder to o0ooO0o0 for the given handler, which must be non-null.
         */
        public static void startDownload(DownloadHandler handler, String url) {
            handler.o0ooO0o0(url);
        }

        public final native boolean OOoO0O();

        @Override
        public native void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        public final native void O0oO0o(String url);

        public final native void o0ooO0o0(String url);
    }

    public class PageClient extends WebViewClient {
        /**
         * Starts at 0 for each new PageClient instance.
         */
        public int errorCount = 0;

        static {
            // Native class initialisation.
            _0OBvqiqv.classes2Init0(45);
        }

        public PageClient() {
        }

        /**
         * The argument is ignored; it only selects this overload, which then runs the no-argument
         * constructor.
         */
        public PageClient(WebActivity$ClickListener marker) {
            this();
        }

        @Override
        public native void onPageStarted(WebView view, String url, Bitmap favicon);

        @Override
        public native boolean shouldOverrideUrlLoading(WebView view, String url);

        @Override
        public native void onPageFinished(WebView view, String url);

        @Override
        @TargetApi(23)
        public native void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        @Override
        @TargetApi(24)
        public native boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }
}
