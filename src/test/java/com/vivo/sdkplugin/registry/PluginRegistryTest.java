/*
 * Robolectric tests of the PluginRegistry singleton. After init, register takes a package name and
 * two PluginInfo entries; resolveCallback finds the first entry by package and getCallback finds
 * the second by its key, but neither finds entries registered under another package. unregister
 * with the package name clears the first test's registration. The second test checks how a
 * category is resolved through parentId.
 */
package com.vivo.sdkplugin.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryTest {
    /**
     * Sets only sdkVersion, which getKey reads back, as the union-key assertion shows.
     */
    private static PluginInfo info(String key) {
        PluginInfo info = new PluginInfo();
        info.sdkVersion = key;
        return info;
    }

    @Test
    public void onlyTheAppsOwnRegistrationsResolve() {
        Context context = RuntimeEnvironment.getApplication();
        PluginRegistry registry = PluginRegistry.getInstance();
        registry.init(context);
        PluginInfo union = info("union-key");
        PluginInfo game = info("game-key");
        registry.register(context.getPackageName(), union, game);
        // A registration under another package with null as its second entry; neither lookup below
        // returns anything for it.
        registry.register("com.other.app", info("other-key"), null);

        assertSame(union, registry.resolveCallback(context.getPackageName()));
        assertSame(game, registry.getCallback("game-key"));
        assertNull(registry.resolveCallback("com.other.app"));
        assertNull(registry.getCallback("other-key"));
        // getKey returns the sdkVersion that info set.
        assertEquals("union-key", registry.resolveCallback(context.getPackageName()).getKey());

        registry.unregister(context.getPackageName(), 0);
        assertNull(registry.resolveCallback(context.getPackageName()));
    }

    /** An entry that names its own key as parent keeps its category; its child takes it. */
    @Test
    public void entryNamingItselfAsParentResolvesItsCategory() {
        Context context = RuntimeEnvironment.getApplication();
        PluginRegistry.getInstance().init(context);
        PluginInfo root = info("root-key");
        // root's parentId is its own key, yet it still resolves to its own category puzzle, and
        // child, which has no category of its own, takes puzzle through its parentId.
        root.parentId = "root-key";
        root.category = "puzzle";
        PluginInfo child = info("child-key");
        child.parentId = "root-key";
        PluginRegistry.getInstance().register(context.getPackageName(), root, child);

        assertEquals("puzzle", root.getResolvedCategory());
        assertEquals("puzzle", child.getResolvedCategory());
    }
}
