package com.vivo.unionsdk.packageinfo;

/** A manifest component named by its class. */
public class ComponentInfo {
    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
