/*
 * Minimal abstraction that lets the host choose which thread or pool runs each Runnable.
 */
package com.bytedance.praisedialoglib.depend;

public interface TaskExecutor {
    void execute(Runnable task);
}
