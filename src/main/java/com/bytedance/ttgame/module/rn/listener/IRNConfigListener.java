/*
 * Callback through which a config request reports an error code and its message.
 */
package com.bytedance.ttgame.module.rn.listener;

public interface IRNConfigListener {

    void onReceiveErrorCode(int errorCode, String errorMessage);
}
