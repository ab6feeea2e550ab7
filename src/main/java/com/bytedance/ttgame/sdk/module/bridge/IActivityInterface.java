/*
 * Gives bridge code the current Activity whenever it needs one.
 */
package com.bytedance.ttgame.sdk.module.bridge;

import android.app.Activity;

public interface IActivityInterface {
    Activity getCurActivity();
}
