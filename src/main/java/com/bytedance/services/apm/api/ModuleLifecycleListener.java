/*
 * Receives each lifecycle step of an ApmModule together with that module.
 */
package com.bytedance.services.apm.api;

public interface ModuleLifecycleListener {
    void onInit(ApmModule module);
    void onStart(ApmModule module);
    void onStop(ApmModule module);
    void onDestroy(ApmModule module);
}
