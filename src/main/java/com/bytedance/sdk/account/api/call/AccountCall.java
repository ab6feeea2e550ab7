/*
 * Abstract callback for an account request that can be cancelled. cancel() sets a flag and then
 * runs onCancel. After that, dispatchOnResponse stops forwarding any result to onResponse.
 */
package com.bytedance.sdk.account.api.call;

import com.bytedance.sdk.account.impl.AccountTask;
import org.json.JSONObject;

public abstract class AccountCall<T extends BaseResponse2> extends AccountTask {
    private boolean cancelled;

    public boolean isCancel() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        onCancel();
    }

    /**
     * Final, so the cancel check cannot be skipped by subclasses; a response arriving after
     * cancel() is silently dropped.
     */
    public final void dispatchOnResponse(T response) {
        if (!isCancel()) {
            onResponse(response);
        }
    }

    public abstract void onResponse(T response);

    /**
     * By default no event data is supplied for any scene.
     */
    public JSONObject onSendEvent(String scene) {
        return null;
    }
}
