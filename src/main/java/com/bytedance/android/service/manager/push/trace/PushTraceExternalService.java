/*
 * Externally exposed service contract that returns the trace scene for a push trace scene type.
 */
package com.bytedance.android.service.manager.push.trace;

import com.bytedance.android.push.service.manager.annotation.ExternalService;

@ExternalService
public interface PushTraceExternalService {
    ITraceScene getTraceScene(PushTraceSceneType pushTraceSceneType);
}
