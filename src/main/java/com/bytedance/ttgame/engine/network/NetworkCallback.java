/*
 * Receives a call's outcome: a body with an error code, or a thrown failure.
 */
package com.bytedance.ttgame.engine.network;

public interface NetworkCallback<T> {
  public void onResponse(NetworkCall<T> call, T body, int errorCode);

  void onFailure(NetworkCall<T> call, Throwable t);
}
