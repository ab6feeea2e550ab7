// Stand-in (outside code): the minors-limit callback of the SDK's public API package
// com.bytedance.ttgame.rocketapi.minors, of which this tree holds no file. Result as a JSON string.
package com.bytedance.ttgame.rocketapi.minors;

import com.bytedance.ttgame.base.GSDKError;

public interface IMinorsCallback {
    void onSuccess(String result);

    void onFailed(GSDKError error);
}
