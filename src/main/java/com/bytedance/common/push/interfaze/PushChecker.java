/*
 * Callback with no arguments that answers one yes-or-no check.
 */
package com.bytedance.common.push.interfaze;

public interface PushChecker {
    boolean check();
}
