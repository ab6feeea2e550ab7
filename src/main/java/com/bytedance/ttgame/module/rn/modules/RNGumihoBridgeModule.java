/*
 * Forwards bridge calls to GumihoBridge and picks the synchronous or callback-based entry by the
 * function name, "sync" or "async". It passes the map's methodType, params and taskId values as
 * strings. A sync call reports its string result in a code 0 map. An async call hands the native
 * callback's data string straight to onSuccess or onFailed, depending on its code. Any other name
 * fails with code -1.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridgeCallback;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

public class RNGumihoBridgeModule extends ICommonBridgeInterface{
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        return false;
    }

    @Override
    public void onBridgeCalled(String methodName, HashMap params, final IResultCallback callback) {
        // String.valueOf turns a missing methodType into the text "null". Params and taskId stay
        // null when absent and throw ClassCastException if they are not Strings.
        String methodType = String.valueOf(params.get("methodType"));
        String properties = (String) params.get("params");
        String key = (String) params.get("taskId");

        HashMap map = new HashMap();
        if ("sync".equals(methodName)) {
            String result = GumihoBridge.GumihoAndroid_BridgeSyncFunction(methodType, properties, key);
            map.put("code", 0);
            map.put("data", result);
            callback.onSuccess(map);
        } else if ("async".equals(methodName)) {
            GumihoBridge.GumihoAndroid_BridgeAsyncFunction(methodType, properties, key,
                    new GumihoBridgeCallback() {
                        @Override
                        public void onResult(String methodType, int code, String data) {
                            if (code == 0) {
                                // Only code 0 counts as success. The raw data string is passed on,
                                // not a map as in the sync branch.
                                callback.onSuccess(data);
                            } else {
                                callback.onFailed(data);
                            }
                        }
                    });
        } else {
            map.put("code", -1);
            map.put("message", "method should be sync or async or saveImage");
            callback.onFailed(map);
        }
    }

    @Override
    public String getName() {
        return "RNGumihoBridgeModule";
    }
}
