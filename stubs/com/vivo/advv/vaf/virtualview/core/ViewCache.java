/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** Keeps the attribute values of views that are bound to data later (expression values). */
public class ViewCache {

    private final List<Object[]> entries = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        entries.add(new Object[]{view, key, value, type});
    }
}
