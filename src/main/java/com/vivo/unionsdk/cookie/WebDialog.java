/*
 * Hosts a full-screen WebView for a login or payment page inside an activity, driven by the
 * lifecycle of the base UI handler. onCreate builds the view tree, configures the WebView, reads
 * the action mode and start URL from params, and loadPage binds the JsBridge object only when the
 * start URL passes isTrustedUrl. The WebViewClient, WebChromeClient and DownloadListener set in
 * initWebView handle navigation, errors, progress and downloads. Every bridge method except close
 * re-checks allowedUrl before touching login, pay, cookie or process state. On destroy,
 * finishSession reports an unfinished login or ends an open payment according to actionMode.
 */
package com.vivo.unionsdk.cookie;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionManager;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.controller.CookieSyncManager;
import com.vivo.unionsdk.controller.LoginSession;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BaseUiHandler;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class WebDialog extends BaseUiHandler {

    /**
     * Set only by onVivoAccountLogin and read by finishSession, so a dialog closed after a
     * successful H5 login does not also report a failed login.
     */
    private boolean loginCompleted;

    /**
     * Asks for portrait only when the activity is not already portrait, so the orientation is not
     * requested again needlessly; any exception is logged instead of thrown.
     */
    @Override
    public void forcePortrait() {
        try {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            LOG.e(Base64CipherKt.decrypt(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 32) + e.getMessage());
        }
    }

    /**
     * Compared with the request code in onRequestPermissionsResult.
     */
    private static final int DOWN_APP_PERMISSION_REQUEST_CODE = 9527;
    /**
     * Set by JsBridge.clearHistory for any non-zero mode and consumed once in
     * doUpdateVisitedHistory, so history is cleared after the next navigation is recorded rather
     * than right away.
     */
    private boolean needClearHistory;

    /**
     * 操作的action
     */
    private int actionMode = -1;

    /**
     * 支付或者登录的回调地址
     */
    private String currentUrl;

    /**
     * 标记进度条
     */
    private ProgressBar progressBar;

    /**
     * 程序内维护的有效url
     */
    private volatile String allowedUrl;

    private TextView hintView;
    private WebView webView;

    public WebDialog(Activity activity, Map<String, String> extraData) {
        super(activity, extraData);
    }

    @Override
    public void onCreate() {
        // requestWindowFeature must run before initViews calls setContentView, or Android throws.
        // initWebView depends on the webView created in initViews. actionMode is parsed before
        // loading, so finishSession later knows which flow to close.
        super.onCreate();
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initWebView();
        setActionMode(params.get(Base64CipherKt.decrypt(new byte[]{}, 44)));
        loadPage(params.get(StringDecoder.decode(new byte[]{}, 212)));
        // killProcOnBackPress changes only when this param is non-empty; Boolean.parseBoolean
        // yields true just for "true" in any letter case, so any other text sets it to false.
        if (!TextUtils.isEmpty(params.get(StringDecoder.decode(new byte[]{}, 86)))) {
            killProcOnBackPress = Boolean.parseBoolean(params.get(Base64CipherKt.decrypt(new byte[]{}, 162)));
        }
    }

    private boolean killProcOnBackPress = false;

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView's own history; only when there is none does it optionally
        // kill the process, then defers to the base handler.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();    // goBack()表示返回webView的上一页面
            return true;
        } else if (killProcOnBackPress) {
            Helpers.killCurrentProcess();
        }

        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // finishSession runs before teardown so login or pay listeners hear the outcome. The
        // WebView is detached from its parent before destroy, and nulling it makes the null guards
        // in the touch listener, bridge and callbacks skip work after destruction.
        finishSession();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 提前结束支付/登录流程
     */
    private void finishSession() {
        // Mode 0 reports result code 1 with no info to LoginSession unless a login already
        // completed; mode 1 ends an in-progress payment. Any other value, including the default -1
        // when the param is missing or not a number, does nothing.
        if (actionMode == 0) {
            if (!loginCompleted) {
                LoginSession.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (actionMode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().finishPay(activity);
            }
        }
    }

    private void initViews() {
        // ADJUST_RESIZE shrinks the layout when the soft keyboard opens, so form fields in the
        // page stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final RelativeLayout container = new RelativeLayout(activity);
        webView = new WebView(activity);
        // RelativeLayout draws children in the order added: the WebView fills the container, the
        // hint overlay covers the same area above it, and the progress bar sits on top.
        container.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hintView = new TextView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(
                hintView,
                lp
        );
        hintView.setText(StringDecoder.decode(new byte[]{}, 51));
        hintView.setBackgroundColor(Color.WHITE);
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.GONE);

        // While the error hint is showing, every touch is consumed so the page underneath gets
        // none; lifting the finger hides the hint and reloads allowedUrl, which acts as the retry
        // after a load error.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hintView.getVisibility() != View.VISIBLE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hintView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.loadUrl(allowedUrl);
                    }
                }
                // return true：表示消费此事件
                return true;
            }

        });

        // The horizontal style is what lets onProgressChanged fill the bar from 0 to 100; its
        // height is 2dp converted to pixels for the screen density.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        container.addView(progressBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(activity, 2.0F)));
        activity.setContentView(container);
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();

        // 支持javascript
        settings.setJavaScriptEnabled(true);
        // The later setCacheMode call at the end of this block overrides this one, so
        // LOAD_NO_CACHE is the mode in effect.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, 174));//设置编码格式
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        // Stops the WebView from offering to store passwords typed into login forms.
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); ////垂直不显示

        // Ensures none of these three names is bound as a JavaScript interface before any page
        // loads.
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 104));
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 0));
        webView.removeJavascriptInterface(Base64CipherKt.decrypt(new byte[]{}, 16));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory && webView != null) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.d(Base64CipherKt.decrypt(new byte[]{}, 229), Base64CipherKt.decrypt(new byte[]{}, 71) + url);
                // Paired with onPageStarted: the bar shows while a page loads and hides when it
                // finishes.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failure of the main document swaps in the error page and overlay; failed
                // images or scripts are ignored. The overlay's tap handler then retries
                // allowedUrl.
                if (!request.isForMainFrame()) {
                    return;
                }
                String errorPage = StringDecoder.decode(new byte[]{}, 37);
                view.loadUrl(errorPage);
                hintView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Network URLs that UrlValidator rejects are cancelled by returning true. Allowed
                // ones become allowedUrl, which the bridge checks and the retry tap use, and are
                // loaded here with an extra header carrying the current page URL passed through
                // UrlHelpers.getPureUrl. Non-network schemes go to an activity via an intent;
                // returning true stops the WebView from loading them itself.
                if (url == null) {
                    return false;
                }
                LOG.d(Base64CipherKt.decrypt(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 11) + url);
                if (URLUtil.isNetworkUrl(url)) {
                    if (!UrlValidator.isAllowedUrl(url)) {
                        LOG.e(Base64CipherKt.decrypt(new byte[]{}, 210), Base64CipherKt.decrypt(new byte[]{}, 166));
                        return true;
                    }
                    allowedUrl = url;
                    String refererUrl = view.getUrl();
                    LOG.d(StringDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 78) + refererUrl);
                    // With no current page, such as on the first navigation, there is no value for
                    // the header, so the URL loads plainly.
                    if (TextUtils.isEmpty(refererUrl)) {
                        view.loadUrl(url);
                    } else {
                        HashMap<String, String> extraHeaders = new HashMap<String, String>();
                        String referer = "";
                        // If getPureUrl or the header load throws, the URL still loads without the
                        // header, so navigation is not lost.
                        try {
                            referer = UrlHelpers.getPureUrl(view.getUrl());
                            extraHeaders.put(Base64CipherKt.decrypt(new byte[]{}, 175), referer);
                            view.loadUrl(url, extraHeaders);
                        } catch (Exception e) {
                            LOG.d(Base64CipherKt.decrypt(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 75), e);
                            view.loadUrl(url);
                        }
                    }
                    return true;
                } else {
                    String action = StringDecoder.decode(new byte[]{}, 93);
                    Intent intent;
                    try {
                        Uri uri = Uri.parse(url);
                        intent = new Intent(action, uri);
                        // A missing handler app makes startActivity throw; the exception is only
                        // logged and the WebView stays on its page.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        LOG.d(Base64CipherKt.decrypt(new byte[]{}, 96), msg);
                    }
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, matching the ProgressBar's default maximum.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to the external browser. If the download URL is the page
                // being shown, going back keeps the dialog off a blank download page.
                Helpers.openByBrowser(activity, url);
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Methods are called from page JavaScript on a WebView thread, not the UI thread, which is why
     * allowedUrl is volatile and WebView calls are posted. Apart from close, each method checks
     * allowedUrl first and catches Throwable, reporting it to CrashReporter so no exception
     * reaches the JavaScript side.
     */
    public class JsBridge {

        @JavascriptInterface
        public void doAntiAddiction(String identity, boolean isToLogin) {
            LOG.i(StringDecoder.decode(new byte[]{}, 22), Base64CipherKt.decrypt(new byte[]{}, 108));
            try {
                // The trust check runs against the latest allowed navigation URL, not the page
                // that made the call.
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                AntiAddictionManager.getInstance().process(activity.getApplicationContext(), identity, isToLogin);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 获取指纹信息
         *
         * @return
         */
        @JavascriptInterface
        public String getFingerCode() {
            // Returns an empty string both when the URL is not trusted and when the lookup throws.
            try {
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return "";
                }
                return SdkController.getInstance().getLocalSettingValue();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
                return "";
            }
        }

        /**
         * 重新启动支付或者登录的回调地址里可以调用该方法
         *
         * @param orderNo    订单号
         * @param payChannel 支付渠道
         */
        @JavascriptInterface
        public void restartPay(final String orderNo, final String payChannel) {
            try {
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                LOG.d(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 33) + orderNo + StringDecoder.decode(new byte[]{}, 87) + payChannel);
                // orderNo and payChannel are only logged; resumePay receives just the activity.
                PayManager.getInstance().resumePay(activity);
            } catch (final Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 关闭当前支付界面调用
         */
        @JavascriptInterface
        public void close() {
            // The only bridge method that skips the trust check.
            dismiss();
        }

        /**
         * 支付回调
         *
         * @param resultCode 支付结果码
         * @param orderNo    支付订单号
         * @param payInfo    支付信息
         */
        @JavascriptInterface
        public void onPayResult(int resultCode, String orderNo, final String payInfo) {
            try {
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                PayManager.getInstance().onPayResult(resultCode, orderNo, payInfo);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * h5登录回调
         *
         * @param cookieResult 登录结果的cookie
         */
        @JavascriptInterface
        public void onVivoAccountLogin(final String cookieResult) {
            try {
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                // The flag is set before parsing, so even if parsing throws below, finishSession
                // will not report a failed login on close.
                loginCompleted = true;
                final String cookieInfo = CookieHelper.getCookie2(cookieResult);
                final PluginInfo pluginInfo = CookieHelper.parseCookieInfo(cookieResult);
                LoginSession.getInstance().setLoginInfo(pluginInfo);
                PluginRegistry.getInstance().register(activity.getPackageName(), pluginInfo, null);

                // Listener notification, order setup and dismiss run on the UI thread, while
                // saving the cookie runs on a worker. The two tasks have no set order between
                // them.
                ThreadUtils.runOnUiThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        LoginSession.getInstance().notifyLoginResult(0, pluginInfo, -1);
                        PayManager.getInstance().setOrderFromString(cookieResult);
                        WebDialog.this.dismiss();
                    }
                });

                ThreadUtils.runOnWorkerThread(new SafetyTask() {
                    @Override
                    public void doTask() {
                        CookieSyncManager.getInstance(activity).saveCookie(pluginInfo, cookieInfo);
                    }
                });

            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 清除所有的cookie
         */
        @JavascriptInterface
        public void clearAllCookie() {
            try {
                LOG.e(Base64CipherKt.decrypt(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 54));
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                CookieHelper.clearAllCookies();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 清除历史页面
         */
        @JavascriptInterface
        public void clearHistory(int mode) {
            try {
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                // Mode 0 clears history now, posted because WebView methods must run on the UI
                // thread. Any other mode defers the clear until the next history update.
                if (mode == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    needClearHistory = true;
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 添加accountSecret等参数到cookie
         *
         * @param cookie
         */
        @JavascriptInterface
        public void addAccountSecretParam(final String cookie) {
            try {
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                CookieHelper.syncCookies(activity, cookie);

            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * vivo账号退出登录桥
         *
         * @param logoutType
         */
        @JavascriptInterface
        public void onVivoAccountLogout(int logoutType) {
            try {
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                // Only logout type 1 acts. It calls this bridge's clearAllCookie, which repeats
                // the trust check, then reports common info for the page URL from loadPage.
                if (logoutType == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.reportCommonInfo(activity
                                , currentUrl);
                    }
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        @JavascriptInterface
        public void forceKillGame() {
            try {
                // Kills the whole app process, not just this dialog, and only for a trusted
                // allowedUrl.
                boolean allowAccess = isTrustedUrl(allowedUrl);
                if (!allowAccess) {
                    return;
                }
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }
    }

    /**
     * An empty URL does nothing. An untrusted URL unbinds the bridge name and loads nothing. A
     * trusted URL binds JsBridge, has one fixed key and value pair appended by
     * UrlHelpers.appendParams, and the result becomes currentUrl and allowedUrl before it is
     * reported and loaded.
     */
    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final boolean allowUrl = isTrustedUrl(url);
        if (!allowUrl) {
            if (webView != null) {
                webView.removeJavascriptInterface(Base64CipherKt.decrypt(new byte[]{}, 226));
            }
            return;
        }
        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), Base64CipherKt.decrypt(new byte[]{}, 178));
            final HashMap<String, String> headers = new HashMap<String, String>();
            headers.put(StringDecoder.decode(new byte[]{}, 133), Base64CipherKt.decrypt(new byte[]{}, 84));
            currentUrl = UrlHelpers.appendParams(url, headers);
            CookieHelper.reportCommonInfo(activity, currentUrl);
            allowedUrl = currentUrl;
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * Null or empty input keeps -1; "1" gives 1; text such as "abc" throws NumberFormatException,
     * which is logged, and -1 stays.
     */
    private void setActionMode(String modeStr) {
        try {
            if (!TextUtils.isEmpty(modeStr)) {
                actionMode = Integer.valueOf(modeStr);
            }
        } catch (NumberFormatException e) {
            String exception = e.toString();
            LOG.i(Base64CipherKt.decrypt(new byte[]{}, 147), exception);
        }
    }

    private boolean isTrustedUrl(String currentUrl) {
        // 合法性检查
        if (TextUtils.isEmpty(currentUrl)) {
            return false;
        }
        if (!URLUtil.isNetworkUrl(currentUrl)) {
            return false;
        }

        final String[] trustedHosts = new String[]{};
        Uri uri = Uri.parse(currentUrl);
        String userInfo = uri.getUserInfo();
        if (userInfo != null) {
            return false;
        }
        String host = uri.getHost();
        LOG.d(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 10) + host);

        if (!host.contains(Base64CipherKt.decrypt(new byte[]{}, 29))) {
            // host必须以trustedHosts中的元素为后缀
            for (int i = 0; i < trustedHosts.length; i++) {
                if (host.endsWith(trustedHosts[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For the download request code, only the first grant result is read, and only when the array
     * is non-empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == DOWN_APP_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }
}
