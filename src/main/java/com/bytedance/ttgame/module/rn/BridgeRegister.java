/*
 * Process-wide registry of bridges. Named bridges are kept in a map keyed by name, and listeners
 * in a synchronized list. The getters return the live collections, so callers see later
 * registrations.
 */
package com.bytedance.ttgame.module.rn;

import android.text.TextUtils;

import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BridgeRegister {

    private HashMap<String, ICommonBridgeInterface> mHashmap = new HashMap<>();
    private List<ICommonBridgeListener> mClassMap = Collections.synchronizedList(new ArrayList<>());
    /**
     * Created lazily by getBridgeRegister on first call; the private constructor leaves that
     * method as the only way to get an instance.
     */
    private static BridgeRegister mBridgeRegister = null;

    private BridgeRegister() {

    }

    public static BridgeRegister getBridgeRegister() {
        if (mBridgeRegister == null)
            mBridgeRegister = new BridgeRegister();
        return mBridgeRegister;
    }

    public void register(ICommonBridgeInterface pBridge) {
        // Null bridges and bridges with empty names are ignored. A bridge whose name is already
        // registered replaces the earlier one.
        if (pBridge != null && !TextUtils.isEmpty(pBridge.getName())) {
            mHashmap.put(pBridge.getName(), pBridge);
        }
    }

    public void addRegisterListener(ICommonBridgeListener pBridge) {
        if (pBridge != null) {
            mClassMap.add(pBridge);
        }
    }

    public HashMap<String, ICommonBridgeInterface> getAllBridge() {
        return mHashmap;
    }

    public List<ICommonBridgeListener> getAllClassBridge() {
        return mClassMap;
    }

}
