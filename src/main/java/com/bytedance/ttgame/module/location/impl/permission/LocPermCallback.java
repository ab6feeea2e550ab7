/*
 * Callback contract for the three outcomes of a location permission check.
 */
package com.bytedance.ttgame.module.location.impl.permission;

public interface LocPermCallback {
    void locPermGranted();
    void locPermNotGranted();
    void locPermNotGrantedWithoutPrompt();
}
