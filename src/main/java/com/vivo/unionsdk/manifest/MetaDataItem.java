/*
 * A ComponentEntry that also holds the value paired with the meta-data name; the constructor
 * accepts a null value.
 */
package com.vivo.unionsdk.manifest;

/**
 * 要求宿主清单里有的 meta-data；value 为空时只要求存在。
 */
public class MetaDataItem extends ComponentEntry {
    private final String value;

    public MetaDataItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
