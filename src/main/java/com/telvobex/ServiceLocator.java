package com.telvobex;

import app.component.registry.ComponentStore;
import ad.callback.AdServiceImpl;
import app.bridge.callback.AdLifecycle;

import android.support.util._0OBvqiqv;
import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceLocator implements ComponentStore {
    private static final HashMap<Class, SparseArray<Object>> serviceMap;

    static {
        // Native class initialisation.
        _0OBvqiqv.classes2Init0(355);
        // Filled once at class load: AdLifecycle maps to a SparseArray whose key 0 holds one
        // AdServiceImpl.
        serviceMap = new HashMap();
        SparseArray<Object> services = new SparseArray();
        services.put(0, new AdServiceImpl());
        serviceMap.put(AdLifecycle.class, services);
    }

    @Override
    public native HashMap<Class, SparseArray<Object>> OOoO0o();
}
