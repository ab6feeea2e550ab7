/*
 * Same shape as INotifyListListener: a String result on success, or an int code and a message on
 * failure.
 */
package com.bytedance.ttgame.module.rn.api;

public interface IRuleListListener {
    void onSuccess(String result);
    void onFailed(int code,String msg);
}
