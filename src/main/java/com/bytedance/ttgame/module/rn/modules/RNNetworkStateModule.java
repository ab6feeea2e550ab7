/*
 * Lets the bridge start or stop listening for network changes and read the current network state,
 * all through NetworkStateManager with the current activity. While listening, each change is
 * pushed to the script side as an "event_gumiho_network_state" event whose map holds the integer
 * state under "state". Only getNetworkState answers through the callback; the listen and cancel
 * calls return without calling it, and unknown names are ignored.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.module.rn.modules.network.NetworkStateManager;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

public class RNNetworkStateModule extends ICommonBridgeInterface {
    private static final String TAG = "RNNetworkStateModule";

    private static final String METHOD_TRY_LISTEN_NETWORK_STATE = "tryListenNetworkState";
    private static final String METHOD_TRY_CANCEL_LISTEN_NETWORK_STATE = "tryCancelListenNetworkState";
    private static final String METHOD_GET_NETWORK_STATE = "getNetworkState";
    private static final String KEY_STATE = "state";
    private static final String EVENT_GUMIHO_NETWORK_STATE = "event_gumiho_network_state";

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Returns false so activity results are left for other handlers.
        return false;
    }

    @Override
    public void onBridgeCalled(String function, final HashMap params, final IResultCallback callback) {
        // The three checks are separate ifs, but since the names differ, at most one branch runs
        // per call.
        if (METHOD_TRY_LISTEN_NETWORK_STATE.equals(function)) {
            NetworkStateManager.tryListenNetworkState(getCurrentActivity(), new NetworkStateManager.NetworkStateChangeListener() {
                @Override
                public void change(int networkState) {
                    HashMap map = new HashMap();
                    map.put(KEY_STATE, networkState);
                    sendMessage(EVENT_GUMIHO_NETWORK_STATE, map);
                }
            });
        }
        if (METHOD_TRY_CANCEL_LISTEN_NETWORK_STATE.equals(function)) {
            NetworkStateManager.tryCancelListenNetworkState(getCurrentActivity());
        }
        if (METHOD_GET_NETWORK_STATE.equals(function)) {
            // Answered synchronously, with the integer state wrapped in a map under the same
            // "state" key the change events use.
            int networkState = NetworkStateManager.getNetworkState(getCurrentActivity());
            HashMap map = new HashMap();
            map.put(KEY_STATE, networkState);
            callback.onSuccess(map);
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
