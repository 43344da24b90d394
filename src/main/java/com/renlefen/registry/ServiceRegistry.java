/*
 * Implements ComponentStore on top of a static map from a class to a SparseArray of instances. The
 * map is filled once, at class initialization, with a single ComponentImpl under key 0 for
 * Callback. The interface accessor OOoO0o is native.
 */
package com.renlefen.registry;

import app.component.registry.ComponentStore;
import app.component.api.bridge.registry.callback.Callback;
import app.component.impl.ComponentImpl;

import android.support.util._0OBvqiqv;
import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements ComponentStore {
    private static final HashMap<Class, SparseArray<Object>> serviceMap;

    @Override
    public native HashMap<Class, SparseArray<Object>> OOoO0o();

    
    static {
        _0OBvqiqv.classes2Init0(785);
        serviceMap = new HashMap<>();
        
        // SparseArray keys are ints, so index 0 is the slot used for this one implementation.
        SparseArray<Object> callbackArray = new SparseArray<>();
        callbackArray.put(0, new ComponentImpl());
        serviceMap.put(Callback.class, callbackArray);
    }

}
