package app.component.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A registry of services: for each interface, its implementations by index.
 */
public interface ComponentStore {
    HashMap<Class, SparseArray<Object>> OOoO0o();
}
