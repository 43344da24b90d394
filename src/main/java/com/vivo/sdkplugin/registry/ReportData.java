/*
 * Holds app and device attributes for reporting and moves them between string maps and fields.
 * fillFromMap copies non-empty map entries through the setters. writeToMap puts non-empty fields
 * back under keys that are decoded at call time. Tags travel as one delimited string, which is
 * split on read and joined on write. The name and category can be taken from another ReportData
 * that PluginRegistry returns for this object's parentId.
 */
package com.vivo.sdkplugin.registry;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 上报数据封装类。
 */
public class ReportData {
    /**
     * 品牌信息。
     */
    public String brand;
    /**
     * SDK 版本。
     */
    public String sdkVersion;
    /**
     * 上游应用标识。
     */
    public String parentId;
    /**
     * 应用或开发者标识。
     */
    public String appKey;
    /**
     * 操作系统版本。
     */
    public String osVersion;
    /**
     * 图标地址。
     */
    public String imageUrl;
    /**
     * 应用名称，展示名可能优先从注册表替换。
     */
    public String name;
    /**
     * 应用分类，最终分类可能优先从注册表替换。
     */
    public String category;
    /**
     * 渠道名称。
     */
    public String channel;
    /**
     * 国家或地区。
     */
    public String region;
    /**
     * 设备标识。
     */
    public String deviceId;
    /**
     * 标签列表。
     */
    public ArrayList<String> tags;
    /**
     * 包名。
     */
    public String packageName;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setImageUrl(String imageUrl) {
        // Unlike the other setters, an empty value is ignored, so an image URL already held is
        // kept.
        if(TextUtils.isEmpty(imageUrl)) {
            return;
        }
        this.imageUrl = imageUrl;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 将字段写入上报参数表。
     * 只写非空字符串，避免上报中出现空参数。
     */
    public void writeToMap(Map<String, String> values) {
        // The map must be non-null. Absent or empty fields add no key at all, so existing entries
        // in the map under those keys stay as they are.
        if (!TextUtils.isEmpty(this.sdkVersion)) {
            values.put(Base64CipherKt.decrypt(new byte[] {}, 67), this.sdkVersion);
        }
        if (!TextUtils.isEmpty(this.parentId)) {
            values.put(StringDecoder.decode(new byte[] {}, 113), this.parentId);
        }
        if (!TextUtils.isEmpty(this.appKey)) {
            values.put(StringDecoder.decode(new byte[] {}, 59), this.appKey);
        }
        if (!TextUtils.isEmpty(this.osVersion)) {
            values.put(Base64CipherKt.decrypt(new byte[] {}, 43), this.osVersion);
        }
        if (!TextUtils.isEmpty(this.name)) {
            values.put(StringDecoder.decode(new byte[] {}, 33), this.name);
        }
        if (!TextUtils.isEmpty(this.imageUrl)) {
            values.put(Base64CipherKt.decrypt(new byte[] {}, 171), this.imageUrl);
        }
        if (!TextUtils.isEmpty(this.category)) {
            values.put(Base64CipherKt.decrypt(new byte[] {}, 239), this.category);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            values.put(Base64CipherKt.decrypt(new byte[] {}, 95), this.channel);
        }
        if (!TextUtils.isEmpty(this.brand)) {
            values.put(Base64CipherKt.decrypt(new byte[] {}, 161), this.brand);
        }
        if (!TextUtils.isEmpty(this.region)) {
            values.put(StringDecoder.decode(new byte[] {}, 165), this.region);
        }
        if (!TextUtils.isEmpty(this.deviceId)) {
            values.put(StringDecoder.decode(new byte[] {}, 73), this.deviceId);
        }
        
        // 上报标签
        String tagsStr = joinTags(this.tags);
        if (!TextUtils.isEmpty(tagsStr)) {
            values.put(StringDecoder.decode(new byte[] {}, 211), tagsStr);
        }
        
        // 上报包名
        if (!TextUtils.isEmpty(this.packageName)) {
            values.put(StringDecoder.decode(new byte[] {}, 96), this.packageName);
        }
    }

    /**
     * 优先从注册表解析展示名称。
     *
     * @return 注册表名称或原始名称
     */
    public String getResolvedName() {
        String resolvedName = null;
        if (!TextUtils.isEmpty(this.parentId)) {
            // The registry is queried on every call. Only the registered object's raw name is
            // used, so the lookup goes one level deep.
            ReportData callback = PluginRegistry.getInstance().getCallback(this.parentId);
            if (callback != null) {
                resolvedName = callback.getName();
            }
        }
        // An empty registered name falls back to this object's own name.
        if (!TextUtils.isEmpty(resolvedName)) {
            return resolvedName;
        }
        return this.name;
    }

    /**
     * 优先从注册表解析分类。
     *
     * @return 注册表中的分类或原始分类
     */
    public String getResolvedCategory() {
        if (!TextUtils.isEmpty(this.parentId)) {
            ReportData callback = PluginRegistry.getInstance().getCallback(this.parentId);
            // The lookup recurses through the parentId chain, and skipping this object itself
            // prevents immediate self-recursion. Unlike getResolvedName, a registered entry's
            // category is returned as-is, even when it is empty.
            if (callback != null && callback != this) {
                return callback.getResolvedCategory();
            }
        }
        return this.category;
    }

    public String getParentId() {
        return parentId;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    /**
     * 从原始参数表中补齐当前业务要使用的字段。
     */
    public static void fillFromMap(Map<String, String> rawData, ReportData data) {
        // A null or empty map leaves data untouched. Otherwise data must not be null.
        if (rawData == null || rawData.size() <= 0) {
            return;
        }
        // Only non-empty values overwrite fields, so fields already set survive when the map lacks
        // a key.
        String value = rawData.get(Base64CipherKt.decrypt(new byte[] {}, 2));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setSdkVersion(value);
        }
        value = rawData.get(StringDecoder.decode(new byte[] {}, 210));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setParentId(value);
        }
        value = rawData.get(Base64CipherKt.decrypt(new byte[] {}, 77));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setAppKey(value);
        }
        value = rawData.get(Base64CipherKt.decrypt(new byte[] {}, 220));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setOsVersion(value);
        }
        value = rawData.get(Base64CipherKt.decrypt(new byte[] {}, 153));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setName(value);
        }
        value = rawData.get(Base64CipherKt.decrypt(new byte[] {}, 80));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setImageUrl(value);
        }
        value = rawData.get(StringDecoder.decode(new byte[] {}, 234));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setCategory(value);
        }
        value = rawData.get(Base64CipherKt.decrypt(new byte[] {}, 107));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setChannel(value);
        }
        value = rawData.get(StringDecoder.decode(new byte[] {}, 189));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setBrand(value);
        }
        value = rawData.get(StringDecoder.decode(new byte[] {}, 60));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setRegion(value);
        }
        value = rawData.get(Base64CipherKt.decrypt(new byte[] {}, 3));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setDeviceId(value);
        }
        
        // 解析标签
        value = rawData.get(StringDecoder.decode(new byte[] {}, 64));
        if (!android.text.TextUtils.isEmpty(value)) {
            // Tags are replaced only when the string yields at least one non-empty tag. A string
            // that holds only separators leaves the current tags unchanged.
            ArrayList<String> tags = splitTags(value);
            if (tags != null && tags.size() > 0) {
                data.setTags(tags);
            }
        }
        
        // 解析包名
        value = rawData.get(Base64CipherKt.decrypt(new byte[] {}, 137));
        if (!android.text.TextUtils.isEmpty(value)) {
            data.setPackageName(value);
        }
    }
    
    /**
     * 将标签列表拼接为字符串，每个非空标签后追加分隔符；列表为空时返回 null。
     */
    private static String joinTags(ArrayList<String> tags) {
        if (tags == null || tags.size() <= 0) {
            return null;
        }
        // A decoded separator follows every non-empty tag, including the last one. For example,
        // ["a", "", "b"] gives a, separator, b, separator.
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            builder.append(tag);
            builder.append(Base64CipherKt.decrypt(new byte[] {}, 230));
        }
        return builder.toString();
    }
    
    /**
     * 按分隔符拆分标签字符串，忽略空项。
     */
    private static ArrayList<String> splitTags(String tagsStr) {
        if (TextUtils.isEmpty(tagsStr)) {
            return null;
        }
        ArrayList<String> tagList = new ArrayList<>();
        // String.split uses the decoded separator as a regular expression and drops trailing empty
        // strings. The trailing separator from joinTags therefore adds no item, and interior empty
        // items are filtered below.
        String[] tags = tagsStr.split(StringDecoder.decode(new byte[] {}, 88));
        if (tags != null && tags.length > 0) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    tagList.add(tag);
                }
            }
        }
        return tagList;
    }
    
}
