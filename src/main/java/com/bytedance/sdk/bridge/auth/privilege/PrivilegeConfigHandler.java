/*
 * Base for a bridge method that holds a PrivilegeConfigCache and answers a config call, given a
 * bridge model and a JSON object for the callback parameters.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import com.bytedance.sdk.bridge.BaseBridgeMethod;
import com.bytedance.sdk.bridge.model.BridgeModel;

import org.json.JSONObject;

public abstract class PrivilegeConfigHandler<T, B extends PrivilegeConfig> extends BaseBridgeMethod {
    protected PrivilegeConfigCache<T, B> cache;

    public PrivilegeConfigHandler(PrivilegeConfigCache<T, B> cache) {
        this.cache = cache;
    }

    public abstract void config(BridgeModel inputModel, JSONObject callbackParams) ;
}
