/*
 * Keeps a process-wide registry of plugin entries keyed by SDK version, plus a map from package
 * name to the key of that package's main entry. init must run before register, because register
 * reads the app's package name from the stored context. resolveCallback maps a caller package to
 * its entry through both maps. An active key can be stored and read separately.
 */
package com.vivo.sdkplugin.registry;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {

    private HashMap<String, String> packageKeys = new HashMap<>();

    private HashMap<String, PluginInfo> callbacks = new HashMap<>();

    private Context context;

    private String activeKey;

    /**
     * Created lazily by the synchronized getInstance, so one registry serves the whole process.
     */
    private static PluginRegistry instance;

    private PluginRegistry() {
    }


    public static synchronized PluginRegistry getInstance() {
        if(instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public PluginInfo getCallback(String activeKey) {
        return callbacks.get(activeKey);
    }

    public void setActiveKey(String key) {
        this.activeKey = key;
    }

    public String getActiveKey() {
        return activeKey;
    }

    public void init(Context context) {
        // Only the first context is kept, and later calls are ignored; the application context is
        // stored rather than the one passed in.
        if(this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void register(String sourcePackageName, PluginInfo unionCallback,PluginInfo gameCallback) {
        String info = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 135) + sourcePackageName
                + StringDecoder.decode(new byte[]{}, 151)
                + context.getPackageName();
        LOG.i(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 68), info);

        // only registrations coming from this app's own package are kept
        if(context.getPackageName().equals(sourcePackageName)) {
            synchronized (callbacks) {
                callbacks.put(unionCallback.getSdkVersion(), unionCallback);
                // The game entry is optional and is stored under its own SDK version; if both
                // entries share a version, the game entry replaces the union entry.
                if(gameCallback != null) {
                    callbacks.put(gameCallback.getSdkVersion(), gameCallback);
                }
            }
            // Only the union entry's key is linked to the package, so resolveCallback returns that
            // entry and never the game entry.
            packageKeys.put(sourcePackageName, unionCallback.getSdkVersion());
        }
    }

    public void unregister(String sourcePackageName, int hashcode) {
        // Removes only the package link; the entries stay in callbacks and can still be reached
        // through getCallback.
        packageKeys.remove(sourcePackageName);
    }

    public PluginInfo resolveCallback(String callerPackageName) {
        // An empty caller package or an empty link map returns null before any lookup; an unknown
        // package returns null at the next check.
        if(TextUtils.isEmpty(callerPackageName) || packageKeys.size() <= 0) {
            return null;
        }

        String key = packageKeys.get(callerPackageName);
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        return callbacks.get(key);
    }

}
