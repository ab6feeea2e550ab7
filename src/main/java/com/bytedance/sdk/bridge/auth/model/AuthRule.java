/*
 * Holder for one rule: a regex tested against a URL, the privilege group that matching URLs
 * receive (default "public"), and method names allowed or denied regardless of group. The matcher
 * treats null lists as empty.
 */
package com.bytedance.sdk.bridge.auth.model;

import java.util.List;

public class AuthRule {
    private String pattern;
    private String group = "public";
    private List<String> includedMethods = null;
    private List<String> excludedMethods = null;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<String> getIncludedMethods() {
        return includedMethods;
    }

    public void setIncludedMethods(List<String> includedMethods) {
        this.includedMethods = includedMethods;
    }

    public List<String> getExcludedMethods() {
        return excludedMethods;
    }

    public void setExcludedMethods(List<String> excludedMethods) {
        this.excludedMethods = excludedMethods;
    }
}
