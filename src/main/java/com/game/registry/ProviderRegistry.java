/*
 * Holds a static table of component instances, keyed by interface class and then by int slot,
 * filled once when the class loads. Every instance shares that one table, and the native OOoO0o
 * override hands it to ComponentStore callers.
 */
package com.game.registry;

import app.cache.SdkLifecycleImpl;
import app.component.registry.ComponentStore;
import app.bridge.callback.SdkLifecycle;

import android.support.util._0OBvqiqv;
import android.util.SparseArray;

import java.util.HashMap;

public final class ProviderRegistry implements ComponentStore {
    /**
     * Built only in the static block below and never replaced, so every ProviderRegistry sees the
     * same map.
     */
    private static final HashMap<Class, SparseArray<Object>> components;

    @Override
    public native HashMap<Class, SparseArray<Object>> OOoO0o();

    public ProviderRegistry() {
    }

    static {
        _0OBvqiqv.classes2Init0(399);
        components = new HashMap<>();
        SparseArray<Object> mod = new SparseArray<>();
        // SdkLifecycle gets one implementation in slot 0, so a lookup for that interface at index
        // 0 finds it.
        mod.put(0, new SdkLifecycleImpl());
        components.put(SdkLifecycle.class, mod);
    }
}
