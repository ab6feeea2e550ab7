/*
 * Callback passed to getCloudGameConfigInfo that receives the configuration as a JSON object.
 */
package com.bytedance.ttgame.module.cloudgame.api;

import org.json.JSONObject;

public interface ICloudGameConfigListener {
    void onGetConfigInfo(JSONObject config);
}
