package com.bytedance.ttgame.module.common;

/**
 * One component of the SDK build: its name on the engine side (empty on plain Android), its
 * name and its version. Read from the "dsl.components" list of assets/gsdk.json.
 */
public class ComponentInfo {
    private String nativeName;
    private String name;
    private String version;

    /**
     * Values are kept exactly as given, null included; the class has no setters, so an instance
     * never changes.
     */
    public ComponentInfo(String nativeName, String name, String version) {
        this.nativeName = nativeName;
        this.name = name;
        this.version = version;
    }

    public String getNativeName() {
        return nativeName;
    }

    public String getVersion() {
        return version;
    }
}
