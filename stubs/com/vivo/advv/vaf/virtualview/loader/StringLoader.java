/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.loader;

/** The engine's name table: an attribute name's id is its string hash, as the callers' fixed ids are. */
public class StringLoader {

    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
