/*
 * Receives whether a window operation succeeded, as one boolean callback.
 */
package com.bytedance.ttgame.module.rn.api;

public interface IWindowOperationListener {

    /**
     * window操作结果返回
     */
    void onOperationResult(boolean success);
}
