/*
 * Save-image callback: a code with the saved File on success, or a code with a message on failure.
 */
package com.bytedance.ttgame.module.rn.api;

import java.io.File;

public interface ISaveImageListener {
    void onSuccess(int code, File file);

    void onFail(int code, String msg);
}
