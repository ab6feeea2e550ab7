package com.meituan.robust;

/**
 * Stand-in for the hot fix library's patch (not rebuilt here): a patch's name and version.
 */
public class Patch {
    private final String name;
    private final int pluginVersion;

    public Patch(String name, int pluginVersion) {
        this.name = name;
        this.pluginVersion = pluginVersion;
    }

    public String getName() {
        return name;
    }

    public int getPluginVersion() {
        return pluginVersion;
    }
}
