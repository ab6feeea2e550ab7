/*
 * Contract for reacting to a response error code. handle receives the code, the request params and
 * an event log object. It reports back through a callback carrying two flags and a params map. A
 * second callback variant also carries a response object.
 */
package com.bytedance.sdk.account.error.handler;

import com.bytedance.sdk.account.api.call.BaseResponse2;

import java.util.Map;

import org.json.JSONObject;

public interface ErrorHandler {

    /**
     * Returns a boolean whose meaning each implementation defines; the callback, not this value,
     * carries the flags and params.
     */
    boolean handle(int errorCode,
                   Map<String, String> params,
                   JSONObject eventLog,
                   ErrorHandlerCallback callback);

    interface ErrorHandlerCallback {


        void onFinish(boolean regetSession, boolean retry, Map<String, String> params);

        /**
         * Like onFinish but with a handled flag, a re-execute flag and a response object to pass
         * along.
         */
        void onFinishWithResponse(boolean handled,
                                  boolean shouldReExecuted,
                                  Map<String, String> params,
                                  BaseResponse2 finishResponse);
    }
}
