/*
 * Keeps one shared list of Session plugins. register adds to it, and initAll calls init on each
 * entry in insertion order.
 */
package com.vivo.unionsdk.plugin;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private List<Session> plugins = new ArrayList<>();

    public static PluginRegistry getInstance() {
        // The nested Holder creates the instance on first use, and class initialisation makes that
        // happen once.
        return PluginRegistry.Holder.getInstance();
    }

    public List<Session> getPlugins() {
        // Returns the live list, so changes made through it affect later initAll calls.
        return plugins;
    }

    public static class Holder {
        private static final PluginRegistry INSTANCE = new PluginRegistry();

        public static PluginRegistry getInstance() {
            return INSTANCE;
        }
    }

    private PluginRegistry() {
    }

    public void register(Session plugin) {
        plugins.add(plugin);
    }

    public void initAll(Context context) {
        // Every registered plugin is initialised on each call, including ones already initialised
        // by an earlier call.
        for (Session plugin : plugins) {
            try {
                plugin.init(context);
            } catch (Throwable e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 227),
                        Base64CipherKt.decode(new byte[]{}, 188), e);
                CrashReporter.getInstance().report(e, false);
            }
        }
    }
}
