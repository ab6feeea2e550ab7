/*
 * Callback that receives either a typed result, or an integer error code with a message.
 */
package com.bytedance.ttgame.engine.network;

public interface ICommonResponseListener<T> {
  public void onSuccess(T result);

  public void onFailed(int error, String msg);
}
