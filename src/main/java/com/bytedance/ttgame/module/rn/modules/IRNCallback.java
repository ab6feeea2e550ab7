/*
 * Result channel for the module interfaces: one success value of any type, or an error code with a
 * message.
 */
package com.bytedance.ttgame.module.rn.modules;

public interface IRNCallback {

    void onSuccess(Object object);

    void onError(String errorCode, String msg);
}
