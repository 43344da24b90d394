/*
 * Collects parsed manifest requirements in nine lists: three of ActivityEntry, two of
 * ComponentEntry, one of MetaDataItem and three of plain names. Each add method appends to exactly
 * one list, and the lists keep both duplicates and order of addition. Each getter returns the list
 * itself rather than a copy, so callers see later additions and can change the list.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * SDK 对宿主清单的要求（从 assets 里的描述解析而来）。
 */
public class ComponentSet {
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> excludedActivities = new ArrayList<>();
    /** 宿主不应声明的 receiver */
    private final ArrayList<ActivityEntry> excludedComponents = new ArrayList<>();
    /** 宿主不应声明的 service */
    private final ArrayList<ComponentEntry> forbiddenItems = new ArrayList<>();
    /** 宿主必须申请的权限 */
    private final ArrayList<ComponentEntry> requiredEntries = new ArrayList<>();
    private final ArrayList<MetaDataItem> requiredMetaData = new ArrayList<>();
    /** 宿主不应带有的资源名，三组 */
    private final ArrayList<String> firstResourceGroup = new ArrayList<>();
    private final ArrayList<String> secondResourceGroup = new ArrayList<>();
    private final ArrayList<String> thirdResourceGroup = new ArrayList<>();

    public void addActivity(ActivityEntry entry) {
        activities.add(entry);
    }

    public void addExcludedActivity(ActivityEntry entry) {
        excludedActivities.add(entry);
    }

    /**
     * Appends to excludedComponents, the list that getExcludedComponents returns.
     */
    public void addSkippedActivity(ActivityEntry entry) {
        excludedComponents.add(entry);
    }

    /**
     * Appends to forbiddenItems, the list that getForbiddenItems returns.
     */
    public void addExcludedComponent(ComponentEntry entry) {
        forbiddenItems.add(entry);
    }

    /**
     * Appends to requiredEntries, the list that getRequiredEntries returns.
     */
    public void addComponent(ComponentEntry entry) {
        requiredEntries.add(entry);
    }

    public void addMetaData(MetaDataItem item) {
        requiredMetaData.add(item);
    }

    /**
     * Appends to the first name group, which getFirstResourceGroup returns.
     */
    public void addExcludedComponentName(String name) {
        firstResourceGroup.add(name);
    }

    /**
     * Appends to the second name group, which getSecondResourceGroup returns.
     */
    public void addComponentName(String name) {
        secondResourceGroup.add(name);
    }

    /**
     * Appends to the third name group, which getThirdResourceGroup returns.
     */
    public void addSkippedActivityName(String name) {
        thirdResourceGroup.add(name);
    }

    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ActivityEntry> getExcludedComponents() {
        return excludedComponents;
    }

    public ArrayList<ComponentEntry> getForbiddenItems() {
        return forbiddenItems;
    }

    public ArrayList<ComponentEntry> getRequiredEntries() {
        return requiredEntries;
    }

    public ArrayList<MetaDataItem> getRequiredMetaData() {
        return requiredMetaData;
    }

    public ArrayList<String> getFirstResourceGroup() {
        return firstResourceGroup;
    }

    public ArrayList<String> getSecondResourceGroup() {
        return secondResourceGroup;
    }

    public ArrayList<String> getThirdResourceGroup() {
        return thirdResourceGroup;
    }
}
