/*
 * Meta-data entry: the inherited name is the key, and value is its declared value.
 */
package com.vivo.unionsdk.packageinfo;

public class MetaDataInfo extends ComponentInfo {
    private final String value;

    public MetaDataInfo(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
