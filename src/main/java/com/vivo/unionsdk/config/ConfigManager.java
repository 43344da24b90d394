/*
 * Keeps a server-supplied key/value configuration in local storage, refreshes it at most about
 * once per stored interval, and tells listeners on the main thread when stored or fresh values are
 * ready. init must run first because it creates the storage, listener list and handler the other
 * methods use. refresh queues a listener and decides, from a stored id list and the last refresh
 * time, whether to skip the network; otherwise fetchConfig asks the server, ConfigParser flattens
 * the reply, and the result is merged into storage before listeners are notified.
 */
package com.vivo.unionsdk.config;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.controller.CookieSyncManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.Downloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigManager {
    /**
     * Default stored frequency; multiplied by intervalMillis (60,000 ms) it gives 3,600,000 ms, so
     * the stored value counts minutes.
     */
    private static long intervalSeconds = 60;
    private static long intervalMillis = 1000 * intervalSeconds;
    /**
     * Listeners wait here until the next dispatchCallbacks run notifies and clears them.
     */
    private List<RefreshListener> listeners;
    private IdStorage prefs;
    private Context context;
    private Handler handler;
    private boolean loading;

    private ConfigManager() {
    }

    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager get() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.get();
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        prefs = new IdStorage(context);
        listeners = new Vector<RefreshListener>();
        handler = new Handler(Looper.getMainLooper());
    }

    public String getPref(String key, String defVal) {
        return prefs.get(key, defVal);
    }

    public void refresh(String id, RefreshListener listener) {
        String tag = StringDecoder.decode(new byte[]{}, 245);
        LOG.i(tag, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 230) + id);
        if (listener != null) {
            listeners.add(listener);
        }
        String saveId = prefs.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 193), "");
        // contains is a substring test, so id "12" also matches a saved value "5123"; an empty or
        // null id never matches.
        boolean needRequest = !TextUtils.isEmpty(id) && saveId.contains(id);
        if (needRequest) {
            LOG.i(StringDecoder.decode(new byte[]{}, 16), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 166));
        }
        long lastCheckTime = AccountStore.getInstance(context).getLastRefreshTime();
        try {
            // A non-numeric stored frequency makes parseInt throw; the catch only logs, so
            // needRequest keeps its earlier value.
            long frequency = Integer.parseInt(prefs.get(StringDecoder.decode(new byte[]{}, 241), String.valueOf(intervalSeconds)));
            long delta = frequency * intervalMillis;
            LOG.i(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 252) + delta);
            LOG.i(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 252) + lastCheckTime);
            LOG.i(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 34), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 92) + System.currentTimeMillis());
            // True while the last refresh is younger than delta: with delta 3,600,000 and a
            // refresh 1,000,000 ms ago the network is skipped; a lastCheckTime of 0 normally fails
            // this test, so the first call fetches.
            if (lastCheckTime + delta > System.currentTimeMillis()) {
                needRequest = true;
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 244), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 12) + e);
        }
        // When true, listeners get the stored configuration and no request is sent.
        if (needRequest) {
            dispatchCallbacks();
            return;
        }
        // notify listeners with the stored config before fetching a new one
        if (lastCheckTime != 0) {
            dispatchCallbacks();

        }
        // The earlier posted dispatch clears the list, so the dispatch after this fetch reaches
        // only listeners added in the meantime.
        fetchConfig(id);
    }

    private void dispatchCallbacks() {
        // Runs listeners on the main thread in posting order; clearing afterwards means each
        // listener is told once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshListener l : listeners) {
                    l.onUpdated();
                }
                listeners.clear();
            }
        });
    }

    private void fetchConfig(String userId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 111));
        param.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 20), userId);
        param.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 177), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 128));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only on Android 10 (Q) and later is this stored value added, read through a new
            // IdStorage on the same context.
            String oaid = new IdStorage(context).get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 102), "");
            param.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 193), oaid);
        }
        String lastCertUId = CookieSyncManager.getInstance(context).getLastAccount();
        param.put(StringDecoder.decode(new byte[]{}, 109), lastCertUId);
        Downloader.request(ApiConstants.CONFIG_URL, param, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.i(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 237) + loadError.toString());
                dispatchCallbacks();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                Map<String, String> data = (Map<String, String>) dataResult.getData();
                if (data != null) {
                    // Merged before the dispatch so listeners read the new values through getPref.
                    prefs.putAll(data);
                }
                dispatchCallbacks();
                // Only a successful load moves the refresh time forward; a failure leaves it, so a
                // later refresh may fetch again.
                AccountStore.getInstance(context).setLastRefreshTime(System.currentTimeMillis());
                loading = false;
            }
        }, new ConfigParser(context));
    }

    public interface RefreshListener {
        void onUpdated();
    }
}
