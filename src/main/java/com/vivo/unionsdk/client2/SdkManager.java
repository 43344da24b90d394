/*
 * Singleton front end that gives callers a proxy client at once and fills in the real client
 * later. initialize loads the client through ClientLoader. Meanwhile, each proxy call that is not
 * intercepted is wrapped as a MethodInvoker and queued on the shared SdkCallQueue. That queue is
 * initialised on the UI thread once the loader's callback delivers the client. Static sets of
 * method names gate duplicate-call interception and device id collection. One config map feeds
 * both initialize and initWithConfig.
 */
package com.vivo.unionsdk.client2;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.m.b.invoke.MethodInvoker;
import com.vivo.unionsdk.m.b.invoke.SdkCallQueue;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.controller.SdkInitializer;
import com.vivo.unionsdk.activity.cache.ActivityCache;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.manifest.SdkStartupChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ssl.CertHostnameVerifier;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkManager {
    /**
     * Method names whose calls are checked by DoubleCallInterceptor before queueing. The static
     * block also copies them into reportedMethods.
     */
    private static final Set<String> blockedMethods = new HashSet<>();
    /**
     * Method names whose proxy calls trigger device id collection first. This set contains
     * blockedMethods plus further names.
     */
    private static final Set<String> reportedMethods = new HashSet<>();
    /**
     * Client delivered by the loader callback. While it is null, proxy calls are still queued, but
     * each one is logged as a warning.
     */
    private ISdkClient sdkClient;
    private ISdkClient proxyClient;
    /**
     * Degrade client taken from the ClientLoader in the load callback. Only initWithConfig uses
     * it, so it is null if that method runs before the callback.
     */
    private ISdkClient client;
    private Context context;
    /**
     * Defaults to 1 and is overwritten by initialize. The proxy passes it to SdkInitializer when
     * the privacy-related method is called.
     */
    private int appType = 1;
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    private final Map<String, String> configMap = new HashMap<>();
    private final SdkCallQueue dispatcher = new SdkCallQueue();
    /**
     * Registered in initialize and consumed once by collectActivityInfos, which sets it to null.
     */
    private ActivityCache activityLoader = new ActivityCache();
    private SdkInitCallback initCallback;

    static {
        blockedMethods.add(StringDecoder.decode(new byte[]{}, 123));
        blockedMethods.add(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 234));
        blockedMethods.add(StringDecoder.decode(new byte[]{}, 30));
        reportedMethods.addAll(blockedMethods);
        reportedMethods.add(StringDecoder.decode(new byte[]{}, 26));
        reportedMethods.add(StringDecoder.decode(new byte[]{}, 171));
        reportedMethods.add(StringDecoder.decode(new byte[]{}, 130));
    }

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return SdkManager.SingletonHolder.getInstance();
    }

    /**
     * Order matters here. The config map and appType are filled before loading starts, and the
     * proxy is created before loading. As a result, calls made while the client is still loading
     * are queued rather than lost.
     */
    public void initialize(Context context, final String appKey, VivoConfigInfo configInfo) {
        SdkStartupChecker.verifyClientInterfaces();
        ConfigManager.getInstance().init(context);
        final StabilityReporter.Session stability = new StabilityReporter.Session();
        final long start = System.currentTimeMillis();
        this.context = context.getApplicationContext();
        CrashReporter.getInstance().init(context);
        if (this.activityLoader != null) {
            this.activityLoader.register(context);
        }
        configInfo.appendToMap(this.configMap);
        this.appType = configInfo.getAppType();
        SdkInitializer.getInstance().updateState(configInfo.isPassPrivacy(), configInfo.getAppType());
        this.getProxyClient();
        this.setupHostnameVerifier(context);
        final ClientLoader clientLoader = new ClientLoader();

        final SdkManager that = this;
        clientLoader.loadClient(context, new ClientLoader.LoadCallback() {
            @Override
            public void onClientLoaded(ISdkClient client, int degraded) {
                String loaderInfo = StringDecoder.decode(new byte[]{}, 139) + client.getClass().getClassLoader();
                LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 118), loaderInfo);
                // Both clients are stored before the dispatcher is initialised, so the UI-thread
                // task below sees sdkClient already set.
                that.sdkClient = client;
                that.client = clientLoader.getDegradeClient();
                // Load time runs from the start of initialize to this callback. Init time is
                // measured separately, from startInit until the client reports onInitFinished.
                stability.loadMillis = System.currentTimeMillis() - start;
                final long startInit = System.currentTimeMillis();
                StabilityReporter.report(context, degraded, stability);
                final SdkInitCallback clientInitCallback = new SdkInitCallback() {
                    @Override
                    public void onInitFinished() {
                        if (that.initCallback != null) {
                            that.initCallback.onInitFinished();
                        }

                        stability.initMillis = System.currentTimeMillis() - startInit;
                        String stat = StringDecoder.decode(new byte[]{}, 45) + String.valueOf(stability);
                        LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 86), stat);
                    }
                };
                // dispatcher.init runs on the UI thread. It receives both the internal callback,
                // which forwards to any callback set by setInitCallback, and the caller's callback
                // from configInfo.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        that.dispatcher.init(that.sdkClient, context, appKey, that.configMap,
                                clientInitCallback, configInfo.getInitCallback());
                    }
                });
            }

        }, configInfo.getAppType());
        // Measured right after loadClient returns. If the callback runs later, this total covers
        // only the synchronous setup, not loading or client init.
        stability.totalMillis = System.currentTimeMillis() - start;
    }

    public void setInitCallback(SdkInitCallback callback) {
        this.initCallback = callback;
    }

    public void putConfig(String key, String value) {
        this.configMap.put(key, value);
    }

    /**
     * Initialises the dispatcher with the degrade client instead of sdkClient. Its own callback
     * only logs; the caller's callback still comes from configInfo.
     */
    public void initWithConfig(Context context, String appKey, VivoConfigInfo configInfo) {
        configInfo.appendToMap(this.configMap);
        this.dispatcher.init(this.client, context, appKey, this.configMap,
                new SdkInitCallback() {

                    @Override
                    public void onInitFinished() {
                        LOG.i(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 159));
                    }
                },
                configInfo.getInitCallback()
        );
    }

    /**
     * The last parameter takes one of two fixed values, chosen by whether type equals a particular
     * constant. The map is then handed to PayReporter.
     */
    public void reportInfo(Context context, String type, String data) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 1));
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 90), type);
        params.put(StringDecoder.decode(new byte[]{}, 236), data);
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 177),
                TextUtils.equals(StringDecoder.decode(new byte[]{}, 124), type) ? StringDecoder.decode(new byte[]{}, 10)
                        : StringDecoder.decode(new byte[]{}, 203));
        PayReporter.reportData(params, context);
    }

    /**
     * This is a one-shot call. The first call unregisters the cache and returns its activities.
     * Later calls find activityLoader null and return an empty SparseArray.
     */
    public SparseArray<ActivityInfo> collectActivityInfos(Context context) {
        if (this.activityLoader == null) {
            return new SparseArray<>();
        } else {
            this.activityLoader.unregister(context);
            SparseArray<ActivityInfo> result = this.activityLoader.getActivities();
            this.activityLoader = null;
            return result;
        }
    }

    /**
     * Installs a process-wide default verifier for every HttpsURLConnection. It returns without
     * changes if a stored flag equals a set value, or if this app's package name is not found in
     * the allowed-packages text.
     */
    private void setupHostnameVerifier(Context context) {
        try {
            String blockedHosts;
            if (TextUtils.equals(ConfigManager.getInstance().getPref(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 89),
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 209)), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 160))) {
                return;
            }

            String allowedPackages = ConfigManager.getInstance().getPref(
                    Base64CipherKt.decodeAndDecrypt(new byte[]{}, 59), "");
            // This uses a substring test on the stored text, so the package only has to appear
            // somewhere inside it.
            if (!allowedPackages.contains(context.getPackageName())) {
                return;
            }

            // Read once here and captured by the verifier, so later changes to the stored value
            // take effect only when this method runs again.
            blockedHosts = ConfigManager.getInstance().getPref(StringDecoder.decode(new byte[]{}, 173), "");
            // Rejects configured hosts and delegates all others to the certificate-based verifier
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    // contains is a substring test on the whole stored string. For example, with
                    // "a.com,b.com" stored, host "a.com" is rejected, and so is any host whose
                    // name appears inside that text.
                    if (!TextUtils.isEmpty(blockedHosts) && blockedHosts.contains(s)) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 22));
                        return false;
                    } else {
                        try {
                            return SdkManager.this.hostnameVerifier.verify(s, sslSession);
                        } catch (Exception e) {
                            return false;
                        }
                    }
                }
            });
        } catch (Exception ex) {
            LOG.e(
                    StringDecoder.decode(new byte[]{}, 234),
                    StringDecoder.decode(new byte[]{}, 225), ex);
        }
    }

    /**
     * Created on first use and reused afterwards. initialize calls this, so the proxy exists
     * before loading begins.
     */
    public ISdkClient getProxyClient() {
        if (this.proxyClient == null) {
            this.proxyClient = this.createProxyClient();
        }

        return this.proxyClient;
    }

    // Every call on the proxy is queued for the dynamically loaded client
    private ISdkClient createProxyClient() {
        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[]{ISdkClient.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // A blocked method that DoubleCallInterceptor flags is dropped with an error log
                // and never reaches the queue.
                if (SdkManager.blockedMethods.contains(method.getName())) {
                    if (DoubleCallInterceptor.intercept(method.toGenericString())) {
                        String error = StringDecoder.decode(new byte[]{}, 137) + method.toGenericString();
                        LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 141), error);
                        return null;
                    }
                }

                String calledMethod = StringDecoder.decode(new byte[]{}, 40) + method.toGenericString()
                        + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 169) + Helpers.isDynamicEnv();
                LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 230), calledMethod);
                String name = method.getName();
                // A call to one specific method marks privacy as passed, using the appType stored
                // by initialize.
                if (TextUtils.equals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 92), name)) {
                    SdkInitializer.getInstance().updateState(true, SdkManager.this.appType);
                }

                // Device ids are gathered before the call is queued, using the application context
                // that initialize stored.
                if (SdkManager.reportedMethods.contains(method.getName())) {
                    Device.getDeviceAvalidIds(SdkManager.this.context);
                }

                // Every call that gets this far is queued, whether or not the client has loaded.
                // The queue decides when it actually runs.
                MethodInvoker task = new MethodInvoker(method, args);
                SdkManager.this.dispatcher.enqueue(task);
                // Both branches return null, so proxy calls never return a value to the caller.
                // The only difference is the warning logged when no client is present yet.
                if (SdkManager.this.sdkClient != null) {
                    return null;
                } else {
                    String message = StringDecoder.decode(new byte[]{}, 222) + method.toGenericString();
                    LOG.w(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 33), message);
                    return null;
                }
            }
        });
    }

    /**
     * Before the client loads, this returns this class's own loader. Afterwards it returns the
     * loader that defined the client class.
     */
    public ClassLoader getClientClassLoader() {
        return this.sdkClient == null ? SdkManager.class.getClassLoader() : this.sdkClient.getClass().getClassLoader();
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();

        public static SdkManager getInstance() {
            return INSTANCE;
        }
    }
}
