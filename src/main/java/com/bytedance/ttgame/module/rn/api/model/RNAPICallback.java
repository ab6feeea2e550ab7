/*
 * Reports an RN API result as a result map or an int error code; the constants 1000 to 1004 are
 * the codes.
 */
package com.bytedance.ttgame.module.rn.api.model;

import java.util.Map;

/**
 * RN API的行为回调
 */

public interface RNAPICallback {
    int DEGRADE = 1000; //业务逻辑降级
    int BUNDLE_NOTFOUND = 1001; //bundle不存在
    int ERROR_HAPPENED = 1002;  //请求发生错误
    int INIT_FAILED = 1003; //初始化失败
    int CALLBACK_NULL = 1004; //回调为空

    void onSuccess(Map<String, Object> res);

    void onFailed(int errorCode);
}
