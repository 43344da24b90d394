/*
 * Reads by reflection the static HashMap that each of four registries fills when its class loads.
 * It checks that each service type maps at key 0 to the expected implementation. A separate test
 * shows that ProviderRegistry's own accessor for the map is native.
 */
package com.glue;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.callback.AdServiceImpl;
import app.bridge.callback.AdLifecycle;
import app.bridge.callback.SdkLifecycle;
import app.bridge.callback.WebServiceApi;
import app.cache.SdkLifecycleImpl;
import app.component.api.bridge.registry.callback.Callback;
import app.component.impl.ComponentImpl;
import app.component.registry.ComponentStore;
import app.core.bridge.NativeServiceImpl;

/**
 * The four service registries fill their maps when their class loads: each service type maps,
 * at index 0, to its implementation. Reading the map back goes through the packer.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistriesTest {

    /**
     * Finds the registry's field whose declared type is HashMap, taking the last one if there are
     * several. It reads the field with a null receiver, so the field must be static. It then
     * returns the SparseArray entry at key 0 for the service class. With no such field, or no
     * entry for the service, this throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    private static Object serviceAt0(Class<?> registry, Class<?> service) throws Exception {
        Field map = null;
        for (Field f : registry.getDeclaredFields()) {
            if (f.getType() == HashMap.class) {
                map = f;
            }
        }
        map.setAccessible(true);
        // Reading a static field by reflection initialises the class first, so the map is filled
        // before it is read.
        HashMap<Class, SparseArray<Object>> services = (HashMap<Class, SparseArray<Object>>) map.get(null);
        return services.get(service).get(0);
    }

    @Test
    public void eachRegistryHoldsItsImplementationUnderItsServiceType() throws Exception {
        assertTrue(serviceAt0(com.game.registry.ProviderRegistry.class, SdkLifecycle.class) instanceof SdkLifecycleImpl);
        assertTrue(serviceAt0(com.telvobex.ServiceLocator.class, AdLifecycle.class) instanceof AdServiceImpl);
        assertTrue(serviceAt0(com.quatavan.ServiceRegistry.class, WebServiceApi.class) instanceof NativeServiceImpl);
        assertTrue(serviceAt0(com.renlefen.registry.ServiceRegistry.class, Callback.class) instanceof ComponentImpl);
    }

    @Test
    public void handingTheMapOutStopsAtThePacker() {
        ComponentStore store = new com.game.registry.ProviderRegistry();
        // The registry is used through the ComponentStore interface, whose accessor leads straight
        // to a native method.
        assertThrows(UnsatisfiedLinkError.class, store::OOoO0o);
    }

    @Test
    public void theSameImplementationIsHandedOutEachTime() throws Exception {
        // Two lookups return the same object, because the map holds one instance built when the
        // class loaded.
        assertSame(serviceAt0(com.telvobex.ServiceLocator.class, AdLifecycle.class),
                serviceAt0(com.telvobex.ServiceLocator.class, AdLifecycle.class));
    }
}
