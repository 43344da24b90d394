/*
 * A component store whose static table, filled once at class load, maps WebServiceApi to a
 * SparseArray holding a single NativeServiceImpl under key 0; the native OOoO0o returns a HashMap
 * of that same type.
 */
package com.quatavan;

import app.core.bridge.NativeServiceImpl;
import app.component.registry.ComponentStore;
import app.bridge.callback.WebServiceApi;

import android.support.util._0OBvqiqv;
import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentStore {
    private static final HashMap<Class, SparseArray<Object>> serviceMap;

    static {
        // Native class initialisation.
        _0OBvqiqv.classes2Init0(571);
        serviceMap = new HashMap();
        SparseArray<Object> services = new SparseArray();
        services.put(0, new NativeServiceImpl());
        serviceMap.put(WebServiceApi.class, services);
    }

    @Override
    public native HashMap<Class, SparseArray<Object>> OOoO0o();
}
