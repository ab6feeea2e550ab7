/*
 * Handle for one request: enqueue with a callback, check execution, or cancel.
 */
package com.bytedance.ttgame.engine.network;

public interface NetworkCall<T> extends Cloneable {

  void enqueue(NetworkCallback<T> callback);

  boolean isExecuted();

  void cancel();

  boolean isCanceled();
}
