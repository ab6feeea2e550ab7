/*
 * Supplies the JSON that CloudConfig fetches once on a background thread.
 */
package com.bytedance.frameworks.gpm.gameturbo;

import org.json.JSONObject;

public interface IConfigRequest {
    JSONObject fetch();
}
