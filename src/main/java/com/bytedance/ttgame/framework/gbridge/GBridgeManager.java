/*
 * Static facade over GBridge that picks the bridge by tunnel name and forwards to it. Every
 * tunnel-taking method goes through GBridge.getInstance, so naming a tunnel for the first time,
 * even just to send an event, creates and caches a bridge for it. The broadcast callEngineMethod
 * and the global setCallbackTimeout instead walk only the bridges that already exist.
 * getBridgeInstance builds modules by reflection but does not register them; registering is a
 * separate step through registerModule.
 */
package com.bytedance.ttgame.framework.gbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GBridgeManager {
  public static final String TUNNEL_ENDER = "tunnel_ender";
  public static final String TUNNEL_UNITY = "tunnel_unity";
  public static final String TUNNEL_CPP = "tunnel_cpp";
  /**
   * Skipped by the broadcast callEngineMethod, which only targets the other tunnels.
   */
  public static final String TUNNEL_RN = "tunnel_rn";

  private GBridgeManager() {
  }

  /**
   * Bound to the main looper when the class loads; handleMsgFromEngineMainThread posts through it.
   */
  private static Handler sMainHandler = new Handler(Looper.getMainLooper());

  /**
   * 初始化隧道对应的 IEngineCall
   *
   * @param tunnel 隧道名称，比如 TUNNEL_CPP、TUNNEL_UNITY 等
   * @param engineCall IEngineCall 实例
   */
  public static void initTunnel(String tunnel, IEngineCall engineCall) {
    // Creates the tunnel's bridge if needed before storing the engine call, so initTunnel and
    // registerModule for the same tunnel can run in either order.
    GBridge.getInstance(tunnel).setEngineCall(engineCall);
  }

  /**
   * 注册模块，模块注册到其所属隧道
   *
   * @param module 模块 实现 IBridgeModule
   */
  public static void registerModule(IBridgeModule module) {
    if (module == null) {
      LogUtil.i("registered module can't be null.");
      return;
    }

    // The tunnel comes from the module itself; any exception, including one from getBridgeTunnel,
    // is logged with the module's class name and not rethrown.
    try {
      GBridge.getInstance(module.getBridgeTunnel()).registerModule(module);
    } catch (Exception ex) {
      LogUtil.e("registerModule exception: " + module.getClass().getName(), ex);
      ex.printStackTrace();
    }
  }

  //------------------------------ EVENT API ------------------------------

  /**
   * 注册事件
   *
   * @param tunnel 隧道名称
   * @param eventName 事件名称
   */
  public static void registerEvent(String tunnel, String eventName) {
    GBridge.getInstance(tunnel).registerEvent(eventName);
  }

  /**
   * 调用引擎方法，通过 GBridge 发送一个事件给引擎，携带 data 数据
   *
   * @param tunnel 隧道名称
   * @param eventName 事件名称
   * @param data 事件携带的数据
   */
  public static void sendEvent(String tunnel, String eventName, JSONObject data) {
    GBridge.getInstance(tunnel).sendEvent(eventName, data);
  }

  /**
   * 调用引擎方法，通过 GBridgeManager 发送一个事件给引擎，携带 data 数据
   *
   * @param tunnel 隧道名称
   * @param eventName 事件名称
   * @param params 事件携带的数据
   */
  public static void sendEvent(String tunnel, String eventName, Map<String, Object> params) {
    GBridge.getInstance(tunnel).sendEvent(eventName, params);
  }

  //------------------------------ ENGINE MESSAGE API ------------------------------

  /**
   * 处理引擎传进来的 JSON 消息
   *
   * @param tunnel 隧道名称
   * @param msg JSON 消息
   * @param isSync 是否是同步调用
   */
  public static JSONObject handleJSONFromEngine(String tunnel, JSONObject msg, boolean isSync) {
    return GBridge.getInstance(tunnel).handleJSONFromEngine(msg, isSync);
  }

  /**
   * 引擎传进来的 message ，该方法内部会解析，然后去执行对应的方法
   *
   * @param tunnel 隧道名称
   * @param msg message
   */
  public static void handleMsgFromEngine(String tunnel, String msg) {
    GBridge.getInstance(tunnel).handleMsgFromEngine(msg);
  }

  /**
   * 引擎传进来的 message ，该方法内部会解析，然后去执行对应的方法
   * 自动到主线程执行方法
   *
   * @param tunnel 隧道名称
   * @param msg message
   */
  public static void handleMsgFromEngineMainThread(String tunnel, String msg) {
    // Returns at once; the message is handled later on the main thread, so the caller sees neither
    // its completion nor any exception it throws.
    sMainHandler.post(() -> handleMsgFromEngine(tunnel, msg));
  }

  /**
   * 引擎传进来的 message ，该方法内部会解析，然后去执行对应的方法，这里同步返回处理结果
   *
   * @param tunnel 隧道名称
   * @param msg msg
   */
  public static String handleMsgFromEngineSync(String tunnel, String msg) {
    return GBridge.getInstance(tunnel).handleMsgFromEngineSync(msg);
  }
  //------------------------------ OTHER INTERNAL API ------------------------------

  public static void sendLocalEvent(String tunnel, String apiName, Map<String, Object> params) {
    GBridge.getInstance(tunnel).sendLocalEvent(apiName, params);
  }

  public static void setCallbackTimeout(String tunnel, long callbackTimeout) {
    GBridge.getInstance(tunnel).setCallbackTimeout(callbackTimeout);
  }

  /**
   * Applies only to bridges that exist now; a tunnel first used afterwards does not receive this
   * value.
   */
  public static void setCallbackTimeout(long callbackTimeout) {
    List<GBridge> list = GBridge.getAllGBridge();
    for (GBridge gBridge : list) {
      gBridge.setCallbackTimeout(callbackTimeout);
    }
  }

  //------------------------------ CALL API ------------------------------

  public static void callEngineMethod(String tunnel, String method) {
    GBridge.getInstance(tunnel).call(method);
  }

  public static void callEngineMethod(String tunnel, String method, Map<String, Object> params) {
    GBridge.getInstance(tunnel).call(method, params);
  }

  public static void callEngineMethod(
      String tunnel, String method, Map<String, Object> params, GBridgeCallback callback) {
    GBridge.getInstance(tunnel).call(method, params, callback);
  }

  public static void callEngineMethod(
      String method, Map<String, Object> params, GBridgeCallback callback) {
    // Call every tunnel except the RN one; fail if no engine tunnel exists
    List<GBridge> bridgeList = GBridge.getAllGBridge();
    int size = bridgeList.size();
    // Example: bridges [tunnel_rn] fail with 105, and callback must be non-null on this path;
    // [tunnel_rn, tunnel_unity] call only tunnel_unity. The same callback object is handed to
    // every engine tunnel that is called.
    if (bridgeList.isEmpty() || (size == 1 && GBridgeManager.TUNNEL_RN.equals(bridgeList.get(0).getTunnel()))) {
      callback.onFailed(105, "no engine tunnel registered");
      return;
    }
    for (int i = 0; i < size; i++) {
      GBridge bridge = bridgeList.get(i);
      // The RN check is repeated here because the early return only covers a list holding the RN
      // tunnel alone.
      if (bridge != null && !GBridgeManager.TUNNEL_RN.equals(bridge.getTunnel())) {
        bridge.call(method, params, callback);
      }
    }
  }

  //------------------------------ LISTEN API ------------------------------

  public static void listen(String tunnel, String method, GBridgeCallback callback) {
    GBridge.getInstance(tunnel).listen(method, callback);
  }

  public static void unListen(String tunnel, String method) {
    GBridge.getInstance(tunnel).unListen(method);
  }

  //------------------------------ INSTANCE API ------------------------------
  public static IBridgeModule getBridgeInstance(String clsPath, String tunnel) {
    // A null or empty class path returns null before any reflection.
    if (TextUtils.isEmpty(clsPath)) {
      return null;
    }

    IBridgeModule instance;
    try {
      // Needs a public constructor taking exactly one String, which receives the tunnel; a missing
      // class, missing constructor, constructor exception or failed cast is logged and turns into
      // null.
      Class c = Class.forName(clsPath);
      Constructor constructor = c.getConstructor(new Class[] {String.class});
      instance = (IBridgeModule) constructor.newInstance(new Object[] {tunnel});
    } catch (Exception e) {
      e.printStackTrace();
      SdkLog.e("getBridgeInstance", e.getMessage());
      return null;
    }
    return instance;
  }

  public static IBridgeModule getBridgeInstance(
      String clsPath, String tunnel, IApplicationProvider provider) {
    if (TextUtils.isEmpty(clsPath)) {
      return null;
    }

    IBridgeModule instance;
    try {
      Class c = Class.forName(clsPath);
      // Like the one-argument version, but the public constructor must take (String,
      // IApplicationProvider) and receives the tunnel and provider.
      Constructor constructor = c.getConstructor(new Class[] {String.class, IApplicationProvider.class});
      instance =
          (IBridgeModule)
              constructor.newInstance(new Object[] {tunnel, provider});
    } catch (Exception e) {
      e.printStackTrace();
      SdkLog.e("getBridgeInstance", e.getMessage());
      return null;
    }
    return instance;
  }
}
