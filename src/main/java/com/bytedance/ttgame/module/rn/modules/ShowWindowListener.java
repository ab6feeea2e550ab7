package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.facebook.react.bridge.Callback;

/**
 * Turns a BRNWindowManager show result into a React Native reply. The boolean is sent as the
 * payload of RNUtil.getSuccessRsp, so a false outcome is also a success response. Nothing is sent
 * when the callback is null.
 */
class ShowWindowListener implements BRNWindowManager.IOperationWindowListener {
    final RNUtilModule rnUtilModule;
    final Callback callback;

    ShowWindowListener(RNUtilModule rnUtilModule, Callback callback) {
        this.rnUtilModule = rnUtilModule;
        this.callback = callback;
    }

    @Override
    public void onOperationResult(boolean success) {
        if (callback != null) {
            callback.invoke(RNUtil.getSuccessRsp(success));
        }
    }
}
