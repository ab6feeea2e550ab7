/*
 * Contract for a monitoring module, with init, start, stop and destroy, a tag, report config
 * updates and a main-process-only flag.
 */
package com.bytedance.services.apm.api;

import android.content.Context;

public interface ApmModule {
    void init(Context context);
    void start();
    void stop();
    void destroy();

    String getTag();
    void notifyParams(ReportConfig config);
    boolean isOnlyMainProcess();

}
