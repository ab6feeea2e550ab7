/*
 * Lets JavaScript in a web page run network diagnostics: device address and DNS info, host name
 * lookup, ping and a download speed test. The four Command objects do the work through the
 * diagnose service and are registered with the web view service under id 1. The bridge methods
 * forward each JavaScript call by command name through handleWebSyncAction or
 * handleWebAsyncAction. getInfo returns its result directly. The other three send their results
 * back as JavaScript events through sendJSEvent. All of them share the static logutil, which the
 * constructor assigns.
 */
package com.bytedance.ttgame.module.netdiagnose.bridge;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.spec.ThreadHandlers;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.JsBridgeContext;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.module.netdiagnose.api.data.DnsAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.DownloadSpeedResultCallback;
import com.bytedance.ttgame.module.netdiagnose.api.data.IpAddressResult;
import com.bytedance.ttgame.module.netdiagnose.api.data.PingIPResult;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.AsyncCommand;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class NetDiagnoseBridgeModule {

  private static final String TAG = "NetDiagnoseBridgeModule";
  /**
   * Static, so every instance shares the logger assigned by the most recently constructed
   * instance; only some call sites check it for null before use.
   */
  private static IModuleLogger logutil;

  /**
   * Synchronous command that builds a flat map of string values. Failure is signalled only by an
   * "error_msg" key, which the getInfo bridge method turns into an error result.
   */
  private Command getInfo = new SyncCommand() {
    @Override
    public String name() {
      return "getInfo";
    }

    @Override
    public Map execute(Context context, Map params) {
      INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE
          .getService(INetDiagnoseService.class);
      Map data = new HashMap();
      // The map holds only "error_msg" here, so the bridge side reports an error instead of empty
      // network fields.
      if (netDiagnoseService == null) {
        logutil.w(name(), "getInfo failed, netDiagnoseService is null");
        data.put("error_msg", "getInfo failed, netDiagnoseService is null");
        return data;
      }

      try {
        data.put("network_type", String.valueOf(netDiagnoseService.getNetworkType(context)));
        IpAddressResult ipAddressResult = netDiagnoseService.getIPAddress(context);
        data.put("ipv4_address", ipAddressResult.getIpv4Address());
        data.put("ipv6_address", ipAddressResult.getIpv6Address());
        data.put("ipv4_gateway", netDiagnoseService.getGatewayAddress(context));
        // The IPv6 gateway is always reported as an empty string; the key is still written so the
        // map always carries the same field names.
        data.put("ipv6_gateway", "");
        DnsAddressResult dnsAddressResult = netDiagnoseService.getDnsList(context);
        // Only the first server of each address family is reported, and an empty list yields ""
        // rather than a missing key, e.g. IPv4 DNS list [a, b] gives "a" and an empty IPv6 list
        // gives "".
        if (!dnsAddressResult.getIpv4Dns().isEmpty()) {
          data.put("ipv4_dns", dnsAddressResult.getIpv4Dns().get(0));
        } else {
          data.put("ipv4_dns", "");
        }
        if (!dnsAddressResult.getIpv6Dns().isEmpty()) {
          data.put("ipv6_dns", dnsAddressResult.getIpv6Dns().get(0));
        } else {
          data.put("ipv6_dns", "");
        }
        logutil.i("NetDiagnoseInfo", String.valueOf(data));
      } catch (Exception e) {
        Timber.tag(TAG).w(e.toString());
        data.put("error_msg", e.toString());
      }
      return data;
    }
  };

  /**
   * Asynchronous command that performs the lookup on executor 0 instead of the calling thread and
   * reports through webResultCallback under its own name.
   */
  private Command resolveHostName = new AsyncCommand() {
    @Override
    public String name() {
      return "resolveHostName";
    }

    @Override
    public void execute(Context context, Map params, IWebAidlResultCallback webResultCallback) {
      ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
        @Override
        public void run() {
          INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE
              .getService(INetDiagnoseService.class);
          if (netDiagnoseService == null) {
            logutil.w("resolveHostName", "failed, because netDiagnoseService is null");
            // A null result is mapped by the bridge-side callback to an empty JSON event.
            webResultCallback.onResult("resolveHostName", null);
            return;
          }
          Map resultData = new HashMap();
          String hostName = (String)params.get("hostName");
          try {
            String[] ipAddress = netDiagnoseService.resolveHostName(hostName);
            if (ipAddress.length > 0) {
              resultData.put("ip_address", ipAddress[0]);
            } else {
              resultData.put("ip_address", "");
            }
          } catch (Exception e) {
            logutil.w("resolveHostName -> exception : %s", e.toString());
          } finally {
            if (logutil != null) {
              logutil.i("resolveHostName", "params:" + hostName + " data:" + resultData);
            }
            webResultCallback.onResult("resolveHostName", resultData);
          }
        }
      });

    }
  };


  /**
   * Asynchronous ping command, run on executor 0 like resolveHostName.
   */
  private Command pingMethod = new AsyncCommand() {

    @Override
    public String name() {
      return "pingMethod";
    }

    @Override
    public void execute(Context context, Map params, IWebAidlResultCallback webResultCallback) {
      ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
        @Override
        public void run() {
          INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE
              .getService(INetDiagnoseService.class);
          if (netDiagnoseService == null) {
            logutil.w("pingMethod", "failed, because netDiagnoseService is null");
            webResultCallback.onResult("pingMethod", null);
            return;
          }
          String hostName = (String)params.get("hostName");
          // The count arrives as a string because the bridge method converts its int with
          // String.valueOf before dispatch. It is parsed back here.
          int count = Integer.valueOf((String)params.get("count"));
          // The ping uses the application context from the main service, not the context passed to
          // execute.
          PingIPResult pingIPResult = netDiagnoseService.pingMethod(ModuleManager.INSTANCE
              .getService(IMainInternalService.class).getAppContext(), hostName, count);
          Map resultData = new HashMap();
          try {
            float packetLoss = pingIPResult.getPacketLoss();
            resultData.put("hostName", hostName);
            // connect_result is true whenever the reported loss is below 1, e.g. 0.25 gives true
            // and 1.0 gives false. The raw loss is also reported alongside it.
            resultData.put("connect_result", packetLoss < 1 ? true : false);
            resultData.put("packet_loss", packetLoss);
            resultData.put("min_delay", pingIPResult.getMinDelay());
            resultData.put("max_delay", pingIPResult.getMaxDelay());
            resultData.put("avg_delay", pingIPResult.getAvgDelay());
            resultData.put("std_dev", pingIPResult.getStddev());
          } catch (Exception e) {
            logutil.w("pingMethod", "pingMethod -> exception : " + e.toString());
          } finally {
            if (logutil != null) {
              logutil.i("pingMethod", "params:" + hostName + " count:" + count + " data:" + resultData);
            }
            webResultCallback.onResult("pingMethod", resultData);
          }
        }
      });
      
    }
  };


  /**
   * Unlike the other async commands, this one calls the service on the caller's thread. Its result
   * arrives later through the onFinish callback.
   */
  private Command downloadSpeedTest = new AsyncCommand() {

    @Override
    public String name() {
      return "downloadSpeedTest";
    }

    @Override
    public void execute(Context context, Map params, IWebAidlResultCallback webResultCallback) {

      INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE
          .getService(INetDiagnoseService.class);
      if (netDiagnoseService == null) {
        logutil.w("downloadSpeedTest", "failed, because netDiagnoseService is null");
        // The command name passed back is empty; the bridge-side callback only uses it for
        // logging.
        webResultCallback.onResult("", null);
        return;
      }
      String fileUrl = (String)params.get("fileUrl");
      netDiagnoseService.downloadSpeed(context, fileUrl, new DownloadSpeedResultCallback() {
        @Override
        public void onFinish(DownloadSpeedResult downloadSpeedResult) {
          Map resultData = new HashMap();
          try {
            resultData.put("fileUrl", downloadSpeedResult.getFileUrl());
            // A failed download still yields both keys, with "0" for time and size, so the page
            // sees the same fields either way. All values are strings.
            if (downloadSpeedResult.isDownloadSuccess()) {
            resultData.put("download_time", String.valueOf(downloadSpeedResult.getDownloadTime()));
            resultData.put("download_file_size", String.valueOf(downloadSpeedResult.getFileSize()));
            } else {
              resultData.put("download_time", "0");
              resultData.put("download_file_size", "0");
            }
          } catch (Exception e) {
            logutil.w("downloadSpeedTest", e.toString());
          } finally {
            if (logutil != null) {
              logutil.i("resolveHostName", "params:" + fileUrl + " data:" + resultData);
            }
            // The callback fires in finally, so a throwing result object still produces a reply,
            // possibly with only fileUrl set.
            webResultCallback.onResult("", resultData);
          }

        }
      });
    }
  };

  /**
   * The commands are registered before logutil is set. logutil is static and stays null when the
   * monitor service is absent, so most logging calls in this class would then throw.
   */
  public NetDiagnoseBridgeModule() {
    registerCommands();

    ISdkMonitorLogService sdkMonitorLogService = ModuleManager.INSTANCE
        .getService(ISdkMonitorLogService.class);
    if (sdkMonitorLogService != null) {
      logutil = sdkMonitorLogService.newModuleLogger("NetDiagnoseBridgeModule");
    }
  }

  /**
   * All four commands go under id 1, the same id the bridge methods pass when dispatching by name.
   * Without the web view service nothing is registered, and the bridge methods then take their own
   * missing-service branches.
   */
  private void registerCommands() {
    IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
    if (webViewService != null) {
      webViewService.registerCommand(1, getInfo);
      webViewService.registerCommand(1, resolveHostName);
      webViewService.registerCommand(1, pingMethod);
      webViewService.registerCommand(1, downloadSpeedTest);
    }
  }

  /**
   * Synchronous bridge call. It returns an error result when the command map holds "error_msg", a
   * success result wrapping the map as JSON otherwise, and a success result with null data when no
   * map comes back.
   */
  @BridgeMethod(privilege = "public", sync = "SYNC", value = "getInfo")
  public BridgeResult getInfo(@BridgeContext JsBridgeContext bridgeContext){

    IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
    if (webViewService != null) {
      Map resultMap = webViewService
          .handleWebSyncAction(bridgeContext.getActivity(), 1, "getInfo", null);
      if (resultMap != null) {
        if (resultMap.get("error_msg") != null) {
          try {
            // The cast sits inside try so a non-string "error_msg" value still produces an error
            // result, using the exception text instead.
            return BridgeResult.Companion.createErrorResult((String)resultMap.get("error_msg"));
          } catch (Exception e) {
            return BridgeResult.Companion.createErrorResult(e.toString());
          }
        }
        JSONObject obj = new JSONObject(resultMap);
        return BridgeResult.Companion.createSuccessResult(obj);
      } else {
        return BridgeResult.Companion.createSuccessResult(null);
      }
    }
    return BridgeResult.Companion.createErrorResult("webviewSerive not exists");
  }

  /**
   * Returns nothing to the caller. Every branch instead sends "network.onResolveHostNameResult",
   * with an empty JSON object standing for failure.
   */
  @BridgeMethod(value = "resolveHostName")
  public void resolveHostName(@BridgeContext JsBridgeContext bridgeContext,
                                          @BridgeParam("hostName") final String hostName) {
    IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
    if (webViewService != null) {
      Map param = new HashMap();
      param.put("hostName", hostName);
      webViewService.handleWebAsyncAction(bridgeContext.getActivity(), 1, "resolveHostName", param,
          new IWebAidlResultCallback() {
            @Override
            public void onResult(String command, final Object result) {
              // Result handling moves onto executor 0 before the event is built and sent.
              ModuleManager.INSTANCE.getService(IMainInternalService.class)
                      .getExecutor(0).execute(new Runnable() {
                @Override
                public void run() {
                  if (result == null) {
                    sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                    return;
                  }
                  Map data = (Map) result;
                  // An empty map (lookup threw) or one with "error_msg" both collapse to an empty
                  // object, so the page cannot tell the causes apart.
                  if (data.isEmpty() || data.containsKey("error_msg")) {
                    sendJSEvent("network.onResolveHostNameResult", new JSONObject());
                  } else {
                    sendJSEvent("network.onResolveHostNameResult", new JSONObject(data));
                  }
                }
              });
            }

            @Override
            public void onError(String command, GSDKError error) {
              logutil.e(command, " error :" + error.toString());
              sendJSEvent("network.onResolveHostNameResult", new JSONObject());
            }
          });
    } else {
      logutil.w("resolveHostName", "failed, because webviewService is null");
      sendJSEvent("network.onResolveHostNameResult", new JSONObject());
    }
  }

  /**
   * The whole dispatch runs on executor 0, so the bridge call returns at once. count is sent as a
   * string to match the parsing in the pingMethod command.
   */
  @BridgeMethod(value = "pingMethod")
  public void pingMethod(@BridgeContext JsBridgeContext bridgeContext,
                                      @BridgeParam("hostName") final String hostName,
                                      @BridgeParam("count") final int count) {

    ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
      @Override
      public void run() {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
          Map param = new HashMap();
          param.put("hostName", hostName);
          param.put("count", String.valueOf(count));
          webViewService.handleWebAsyncAction(bridgeContext.getActivity(), 1, "pingMethod", param,
              new IWebAidlResultCallback() {
                @Override
                public void onResult(String command, Object result) {
                  if (result == null) {
                    sendJSEvent("network.onPingResult", new JSONObject());
                    return;
                  }
                  if (logutil != null) {
                    logutil.d(command, " result:" + result.toString());
                  }
                  Map data = (Map) result;
                  // Only a non-empty map without "error_msg" is forwarded. Anything else becomes
                  // an empty "network.onPingResult" event.
                  if (!data.isEmpty() && !data.containsKey("error_msg")) {
                    sendJSEvent("network.onPingResult", new JSONObject(data));
                  } else {
                    sendJSEvent("network.onPingResult", new JSONObject());
                  }
                }

                @Override
                public void onError(String command, GSDKError error) {
                  logutil.e(command, " error :" + error.toString());
                  sendJSEvent("network.onPingResult", new JSONObject());
                }
              });
        } else {
          logutil.w("pingMethod", "failed, because webviewService is null");
          sendJSEvent("network.onPingResult", new JSONObject());
        }
      }
    });

  }

  /**
   * JavaScript calls this as "downloadSpeed", while the dispatched command name is
   * "downloadSpeedTest".
   */
  @BridgeMethod(value = "downloadSpeed")
  public void downloadSpeedTest(@BridgeContext JsBridgeContext bridgeContext,
                                             @BridgeParam("fileUrl") String fileUrl) {

    IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
    if (webViewService != null) {
      Map param = new HashMap();
      param.put("fileUrl", fileUrl);
      webViewService.handleWebAsyncAction(bridgeContext.getActivity(), 1,
          "downloadSpeedTest", param, new IWebAidlResultCallback() {
            @Override
            public void onResult(String command, Object result) {
              if (result == null) {
                sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
                return;
              }
              if (logutil != null) {
                logutil.i(command, " result:" + result.toString());
              }
              Map data = (Map) result;
              // Same filtering as the ping result: an empty map or one with "error_msg" is sent as
              // an empty object.
              if (!data.isEmpty() && !data.containsKey("error_msg")) {
                sendJSEvent("network.onDownloadSpeedResult", new JSONObject(data));
              } else {
                sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
              }
            }

            @Override
            public void onError(String command, GSDKError error) {
              logutil.e(command, " error:" + error.toString());
              sendJSEvent("network.onDownloadSpeedResult", new JSONObject());
            }
          });
    } else {
      logutil.w("downloadSpeedTest", "failed, because webviewService is null");
      sendJSEvent("network.onPingResult", new JSONObject());
    }

  }

  /**
   * Sends an event to whichever WebView the web view service currently holds. The lookup happens
   * on every call, and delivery is posted to executor 3.
   */
  private static void sendJSEvent(String event, JSONObject data) {

    IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
    WeakReference<WebView> weakRefWebView = webViewService.getWeakRefWebView();
    // If the WebView has been collected, the event is silently dropped. Otherwise the local strong
    // reference keeps it alive until the posted task runs.
    if (weakRefWebView.get() != null) {
      WebView webView = weakRefWebView.get();
      ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(3).execute(new Runnable() {
        @Override
        public void run() {
          ThreadHandlers.INSTANCE.sendEvent(event, data, webView);
        }
      });
    }
  }
}
