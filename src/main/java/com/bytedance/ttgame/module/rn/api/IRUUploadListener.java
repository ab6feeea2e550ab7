/*
 * Upload callback that reports int progress with an extra map, or an error message.
 */
package com.bytedance.ttgame.module.rn.api;

import java.util.Map;

public interface IRUUploadListener {
    void onNotify(int progress, Map<String, Object> extra);

    void onError(String message);
}
