/*
 * Bridge module that lets a React Native caller write an info-level log line. For the method
 * "alog" it reads tag and msg from the parameter map, rejects either one when null or empty, and
 * forwards both to IGLogService.i. It replies through the callback with a map of code 0 and
 * "success", or code -1 and the reason. Any other method name gets no callback at all.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

public class RNALogModule extends ICommonBridgeInterface {

    private static final String METHOD_ALOG = "alog";

    private static final String PARAMS_MSG = "msg";
    private static final String PARAMS_TAG = "tag";

    private static final String RESPONSE_CODE = "code";
    private static final String RESPONSE_MESSAGE = "message";
    private static final String RESPONSE_MESSAGE_SUCCESS = "success";

    @Override
    public void onBridgeCalled(String method, HashMap hashMap, IResultCallback callback) {
        if (METHOD_ALOG.equals(method)) {
            // The casts throw ClassCastException if the caller sends a non-string tag or msg.
            String tag = (String) hashMap.get(PARAMS_TAG);
            String msg = (String) hashMap.get(PARAMS_MSG);
            boolean isTagValid = tag != null && !tag.isEmpty();
            // The tag is checked first, so when both values are missing only the tag error is
            // reported.
            if (!isTagValid) {
                callback.onFailed(getFailMap("tag is null or empty"));
                return;
            }
            boolean isMsgValid = msg != null && !msg.isEmpty();
            if (!isMsgValid) {
                callback.onFailed(getFailMap("msg is null or empty"));
                return;
            }
            // The service is looked up on every call and may be absent. In that case the call
            // fails with a message, and nothing is logged.
            IGLogService igLogService = ModuleManager.INSTANCE.getService(IGLogService.class);
            if (igLogService != null) {
                igLogService.i(tag, msg);
                callback.onSuccess(getSuccessMap());
            } else {
                callback.onFailed(getFailMap("IGLogService is null"));
            }
        }
    }

    private HashMap<String, Object> getSuccessMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(RESPONSE_CODE, 0);
        map.put(RESPONSE_MESSAGE, RESPONSE_MESSAGE_SUCCESS);
        return map;
    }

    private HashMap<String, Object> getFailMap(String messge) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(RESPONSE_CODE, -1);
        map.put(RESPONSE_MESSAGE, messge);
        return map;
    }

    @Override
    public String getName() {
        return "RNALogModule";
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        return false;
    }
}
