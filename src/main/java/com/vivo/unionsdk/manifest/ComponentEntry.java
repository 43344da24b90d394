/*
 * Wraps one manifest name; toString returns the name, or the text null when the name is null.
 */
package com.vivo.unionsdk.manifest;

/**
 * 清单里的一个组件（或权限、meta-data）名。
 */
public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
