/*
 * Async bridge method callback that carries an int state and a message string.
 */
package com.bytedance.ttgame.module.rn.api.bridge;

public interface IGumihoMethodCallback {
    void onResult(int state, String message);
}
