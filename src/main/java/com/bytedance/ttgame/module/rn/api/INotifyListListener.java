/*
 * Result callback: a String payload on success, or an int code and a message on failure.
 */
package com.bytedance.ttgame.module.rn.api;

public interface INotifyListListener {
    void onSuccess(String result);
    void onFailed(int code,String msg);
}
