/*
 * Collects the host's manifest entries into four maps keyed by name, plus one meta-data bundle.
 * The getters return the live maps, so a caller's changes alter this object.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * 宿主 APK 实际声明的组件、权限与 meta-data，按名字索引。
 */
public class ApkInfo {
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> receivers = new HashMap<>();
    private final Map<String, ComponentEntry> services = new HashMap<>();
    private final Map<String, ComponentEntry> namedEntries = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        // Keyed by getName(). A duplicate name overwrites the earlier entry, and a null name goes
        // under HashMap's null key. The other add methods behave the same way.
        activities.put(entry.getName(), entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addNamedEntry(ComponentEntry entry) {
        namedEntries.put(entry.getName(), entry);
    }

    public void setBundle(Bundle bundle) {
        // Stays null until this is called. The bundle is kept as given.
        metaData = bundle;
    }

    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    /** 广播接收者 */
    public Map<String, ActivityEntry> getComponents() {
        return receivers;
    }

    /** 服务 */
    public Map<String, ComponentEntry> getItems() {
        return services;
    }

    /** 申请的权限 */
    public Map<String, ComponentEntry> getEntries() {
        return namedEntries;
    }

    public Bundle getMetaData() {
        return metaData;
    }
}
