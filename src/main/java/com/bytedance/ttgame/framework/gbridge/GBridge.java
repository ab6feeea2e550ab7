/*
 * Keeps one bridge per tunnel name and forwards every call, event, listener and engine message to
 * an NBridgeImpl built for that tunnel. Instances exist only through getInstance, which creates
 * them on first use and caches them in a static map. Engine callbacks live in a second static map
 * keyed by the same tunnel string. Each forwarding method checks bridgeImpl first and returns null
 * or false when it is absent.
 */
package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.internal.NBridgeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class GBridge {
  /**
   * Shared across all tunnels; nothing in this class removes an entry, so a bridge lives for the
   * process once created. ConcurrentHashMap rejects null keys, so a null tunnel throws
   * NullPointerException.
   */
  private static Map<String, GBridge> mBridgeMap = new ConcurrentHashMap<>();
  /**
   * Kept apart from the bridge so getCurrentEngineCall can read it statically; ConcurrentHashMap
   * also rejects null values, so setEngineCall(null) throws NullPointerException.
   */
  private static Map<String, IEngineCall> mEngineCallMap = new ConcurrentHashMap<>();
  private IGBridge bridgeImpl;

  private String mCurrentTunnel;

  /**
   * Double-checked creation: the unlocked containsKey is the fast path, and the second check under
   * the class lock stops two threads asking for the same new tunnel from each building an
   * NBridgeImpl, with the later put replacing the first.
   */
  public static GBridge getInstance(String tunnel) {
    if (!mBridgeMap.containsKey(tunnel)) {
      synchronized (GBridge.class) {
        if (!mBridgeMap.containsKey(tunnel)) {
          GBridge bridge = new GBridge(tunnel);
          mBridgeMap.put(tunnel, bridge);
        }
      }
    }
    return mBridgeMap.get(tunnel);
  }

  /**
   * Returns a snapshot copy in the map's unspecified order; bridges created afterwards are not in
   * it.
   */
  public static List<GBridge> getAllGBridge() {
    return new ArrayList<>(mBridgeMap.values());
  }

  public String getTunnel() {
    return mCurrentTunnel;
  }

  /**
   * Private, so getInstance is the only way to create a bridge and the cache cannot be bypassed.
   */
  private GBridge(String tunnel) {
    mCurrentTunnel = tunnel;
    bridgeImpl = new NBridgeImpl(tunnel);
  }

  /**
   * 设置 IEngineCall 实例
   *
   * @param call IEngineCall 实例
   */
  public void setEngineCall(IEngineCall call) {
    // A later call for the same tunnel replaces the earlier engine call, whichever instance made
    // it.
    mEngineCallMap.put(mCurrentTunnel, call);
  }

  /**
   * Returns null until setEngineCall has run for that tunnel; unlike getInstance it never creates
   * a bridge.
   */
  public static IEngineCall getCurrentEngineCall(String tunnel) {
    return mEngineCallMap.get(tunnel);
  }

  // -----------------   SETTINGS API    ------------

  /**
   * 设置调用GBridge.call方法时，是否进行参数null检测
   */
  public void setCheckParamNull(boolean checkParamNull) {
    if (bridgeImpl != null) {
      bridgeImpl.setCheckParamNull(checkParamNull);
    }
  }

  /**
   * 设置调用GBridge.call时回调的超时时间
   *
   * @param callbackTimeout ms
   */
  public void setCallbackTimeout(long callbackTimeout) {
    if (bridgeImpl != null) {
      bridgeImpl.setCallbackTimeout(callbackTimeout);
    }
  }

  public void registerModule(IBridgeModule module) {
    if (bridgeImpl != null) {
      bridgeImpl.registerModule(module);
    }
  }

  // -----------------   EVENT API    ------------

  public void registerEvent(String eventName) {
    if (bridgeImpl != null) {
      bridgeImpl.registerEvent(eventName);
    }
  }

  @Deprecated
  public void sendEvent(String eventName, JSONObject data) {
    if (bridgeImpl != null) {
      bridgeImpl.sendEvent(eventName, data);
    }
  }

  public void sendEvent(String eventName, Map<String, Object> params) {
    if (bridgeImpl != null) {
      bridgeImpl.sendEvent(eventName, params);
    }
  }

  // -----------------   CALL API    ------------

  public void call(String method) {
    if (bridgeImpl != null) {
      bridgeImpl.call(method);
    }
  }

  @Deprecated
  public void call(String method, JSONObject params) {
    if (bridgeImpl != null) {
      bridgeImpl.call(method, params);
    }
  }

  public void call(String method, Map<String, Object> params) {
    if (bridgeImpl != null) {
      bridgeImpl.call(method, params);
    }
  }

  @Deprecated
  public void call(String method, JSONObject params, GBridgeCallback callback) {
    if (bridgeImpl != null) {
      bridgeImpl.call(method, params, callback);
    }
  }

  public void call(String method, Map<String, Object> params, GBridgeCallback callback) {
    if (bridgeImpl != null) {
      bridgeImpl.call(method, params, callback);
    }
  }

  @Deprecated
  public void call(String method, JSONObject params, GBridgeCallback callback, long callbackTimeout) {
    if (bridgeImpl != null) {
      bridgeImpl.call(method, params, callback, callbackTimeout);
    }
  }

  public void call(String method, Map<String, Object> params, GBridgeCallback callback, long callbackTimeout) {
    if (bridgeImpl != null) {
      bridgeImpl.call(method, params, callback, callbackTimeout);
    }
  }

  // -----------------   LISTEN API    ------------

  public void listen(String eventName, GBridgeCallback callback) {
    if (bridgeImpl != null) {
      bridgeImpl.listen(eventName, callback);
    }
  }

  public void unListen(String eventName) {
    if (bridgeImpl != null) {
      bridgeImpl.unListen(eventName);
    }
  }

  // -----------------   CALL FROM ENGINE INTERFACE    ------------

  public JSONObject handleJSONFromEngine(JSONObject json, boolean isSync) {
    if (bridgeImpl != null) {
      return bridgeImpl.handleJSONFromEngine(json, isSync);
    }
    return null;
  }

  public void handleMsgFromEngine(String msg) {
    if (bridgeImpl != null) {
      bridgeImpl.handleMsgFromEngine(msg);
    }
  }

  public String handleMsgFromEngineSync(String msg) {
    if (bridgeImpl != null) {
      return bridgeImpl.handleMsgFromEngineSync(msg);
    }
    return null;
  }

  // -----------------   ENGINE INTERFACE    ------------
  public boolean hasNativeAPI(String apiName) {
    if (bridgeImpl != null) {
      return bridgeImpl.hasNativeAPI(apiName);
    }
    return false;
  }

  public String handleEngineMixCall(String jsonString) {
    if (bridgeImpl != null) {
      return bridgeImpl.handleEngineMixCall(jsonString);
    }
    return null;
  }

  // -----------------   private  API    ------------

  public void sendLocalEvent(String eventName, Map<String, Object> params) {
    if (bridgeImpl != null) {
      bridgeImpl.sendLocalEvent(eventName, params);
    }
  }

  public boolean isSyncMethod(String methodName) {
    if (bridgeImpl != null) {
      return bridgeImpl.isSyncMethod(methodName);
    }
    return false;
  }

  public boolean isContainsCallBack(String methodName) {
    if (bridgeImpl != null) {
      return bridgeImpl.isContainsCallBack(methodName);
    }
    return false;
  }


  /** NBridge 之 sdk 版本号*/
  public int getSdkVerInt() {
    // Fixed at 3, whatever the tunnel or implementation.
    return 3;
  }
}
