/*
 * Builds the ISdkClient for the SDK, preferring a client from a downloaded plugin and falling back
 * to the built-in one. loadClient stores the callback, runs resolveClient on a worker thread and
 * schedules a UI-thread task that delivers the built-in client with load type 3 after 5000 ms.
 * Whichever path reports first uses the shared callback field and then clears it, so the other
 * path skips its report. Both client paths also store a degrade client from the same policy, and
 * getDegradeClient returns it.
 */
package com.vivo.unionsdk.client2;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.UpdateStore;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Client加载器
 */
public class ClientLoader {
    /**
     * Set by loadClient and cleared after the first onClientLoaded, whether that comes from the
     * timeout task or from resolveClient.
     */
    private LoadCallback callback;
    /**
     * Overwritten by whichever policy built the most recent client, and null until a client has
     * been created.
     */
    private ISdkClient degradeClient;

    /**
     * Uses the bundled ClientPolicyImpl. It runs both from resolveClient on the worker thread and
     * from the timeout task on the UI thread.
     */
    private ISdkClient createBuiltInClient(Context context, int uiMode) {
        IClientPolicy clientPolicy = new ClientPolicyImpl();
        degradeClient = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityMap = SdkManager.getInstance().collectActivityInfos(context);
        return clientPolicy.createClient(context,  StringDecoder.decode(new byte[]{}, 9), activityMap, uiMode);
    }

    public interface LoadCallback {
        void onClientLoaded(ISdkClient client, int loadType);
    }

    public void loadClient(final Context context, final LoadCallback callback, final int uiMode) {
        this.callback = callback;

        final SafetyTask task = new SafetyTask() {
            @Override
            public void doTask() {
                if (ClientLoader.this.callback != null) {
                    ClientLoader.this.callback.onClientLoaded(createBuiltInClient(context, uiMode), 3);
                    ClientLoader.this.callback = null;
                }
            }
        };

        // Timeout fallback: if resolveClient has not delivered within 5000 ms, the built-in client
        // is reported with load type 3.
        ThreadUtils.runOnUiThread(5000L, task);
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                resolveClient(context, uiMode);
                // The timeout task is removed only after resolveClient returns. If it has already
                // run, callback is null and resolveClient skipped its own report.
                ThreadUtils.removeFromUiThread(task);
            }
        });
    }

    /**
     * Returns null when the plugin does not load. Reflection exceptions pass up to
     * createClientSafely.
     */
    private ISdkClient createPluginClient(Context context, UpdateInfo updateInfo, int uiMode) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginLoader.loadPlugin(context, updateInfo)) {
            return null;
        }

        ClassLoader classLoader = PluginLoader.createClassLoader(context, updateInfo);
        // With false, the policy class is loaded from the plugin's class loader without running
        // its static initializers until newInstance.
        Class<?> clz = Class.forName(StringDecoder.decode(new byte[]{}, 188), false, classLoader);
        //保存降级Client
        IClientPolicy clientPolicy = (IClientPolicy) clz.newInstance();
        degradeClient = clientPolicy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityMap = SdkManager.getInstance().collectActivityInfos(context);
        return clientPolicy.createClient(context, StringDecoder.decode(new byte[]{}, 153), activityMap, uiMode);
    }

    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

    private void resolveClient(Context context, int uiMode) {
        ISdkClient client = null;
        // loadType 1 means the plugin path was not tried. The code below replaces it with 0 or 2.
        int loadType = 1;
        // Dynamic update is on only when the stored pref equals one fixed value. The default given
        // to getPref applies when nothing is stored.
        boolean enableDynamicUpdate = TextUtils.equals(ConfigManager.getInstance().getPref(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 134), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 243)), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 245));
        // Minimum API level for plugins, with Android M (23) as the default passed to both getPref
        // and stringToInt.
        int minSdkVersion = Helpers.stringToInt(ConfigManager.getInstance().getPref(StringDecoder.decode(new byte[]{}, 87), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        // The plugin path needs all three conditions, so for example API 22 with the default
        // minimum of 23 skips it.
        if (Helpers.isThirdApp() && enableDynamicUpdate && Build.VERSION.SDK_INT >= minSdkVersion) {
            //非vivo手机先检测升级
            if (!Helpers.isVivoMobile()) {
                // On non-vivo devices an update check runs before the latest stored update is
                // read.
                UpdateChecker.checkUpdate(context);
            }
            UpdateInfo updateInfo = UpdateStore.getInstance(context).getLatest();
            if (updateInfo != null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 108) + updateInfo.key);

                client = createClientSafely(context, updateInfo, uiMode);
                // A null client, whether from a plugin that did not load or from a caught
                // throwable, gives loadType 2. A created client gives 0.
                if (client == null) {
                    loadType = 2;
                } else {
                    loadType = 0;
                }

                StabilityReporter.report(context, loadType, updateInfo.key, 1);
            }
        }
        // Built-in fallback for both a skipped and a failed plugin path. loadType stays 1 or 2 to
        // tell the two apart.
        if (client == null) {
            LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 227));
            client = createBuiltInClient(context, uiMode);
        }

        // Skipped when the timeout task has already reported the built-in client and cleared the
        // callback.
        if (callback != null) {
            callback.onClientLoaded(client, loadType);
            callback = null;
        }
    }

    /**
     * Catches any Throwable, including class-loading errors, reports it to CrashReporter and
     * returns null so resolveClient falls back to the built-in client.
     */
    private ISdkClient createClientSafely(Context context, UpdateInfo updateInfo, int uiMode) {
        try {
            return createPluginClient(context, updateInfo, uiMode);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e, false);
            return null;
        }
    }
}
