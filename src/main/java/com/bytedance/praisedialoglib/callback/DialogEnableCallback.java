/*
 * Callback that receives an integer error number and message about dialog enablement.
 */
package com.bytedance.praisedialoglib.callback;

public interface DialogEnableCallback {
    void onGetDialogEnable(int dialogEnableErrorNo, String errorMsg);
}
