/*
 * Wraps one GumihoService instance behind the IGumihoService interface and reports every interface
 * call to that instance's moduleApiMonitor. Each interface method follows one fixed sequence. It
 * calls onProxyApiEnter with a descriptor of the method, forwards the arguments unchanged to the
 * same-named method on the wrapped service, calls onProxyApiExit with an identical descriptor, and
 * returns whatever the service returned. The descriptor is a fixed tag, the interface name, the
 * implementation class name, the method name, the parameter type names as strings and the return
 * type name. Argument and result values are never passed to the monitor. The only state is the one
 * wrapped service, shared by every call on this object.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.ttgame.module.rn.api.IGumihoBridgeCallback;
import com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.api.INotifyListListener;
import com.bytedance.ttgame.module.rn.api.IRURequestListener;
import com.bytedance.ttgame.module.rn.api.IRuleListListener;
import com.bytedance.ttgame.module.rn.api.ISaveImageListener;
import com.bytedance.ttgame.module.rn.api.bridge.IGumihoMethodCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback;
import com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callers holding this object as an IGumihoService get the monitored path. The class adds no
 * behaviour beyond the two monitor calls around each forwarded call, so any change in results has
 * to be made in GumihoService.
 */
public class Proxy__GumihoService
  implements IGumihoService
{
  /**
   * Created when the wrapper is constructed, so each wrapper owns a separate GumihoService that is
   * never shared with another wrapper instance. The monitor calls read moduleApiMonitor straight
   * off this object, so that field has to be non-null before the first interface call reaches the
   * wrapper.
   */
  private GumihoService proxy = new GumihoService();
  
  
  /**
   * Hands out the wrapped service itself, typed as the interface. Calls made on that reference go
   * straight to GumihoService and skip the onProxyApiEnter and onProxyApiExit reports.
   */
  public IGumihoService getProxy()
  {
    return this.proxy;
  }
  
  public void callAsyncMethod(int type, String methodName, String params, IGumihoBridgeCallback callback)
  {
    // The string array spells out the parameter types so the monitor can tell this overload apart
    // from the one taking a String module and an IGumihoMethodCallback, since both report the
    // method name callAsyncMethod.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "callAsyncMethod", new String[]{ "int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoBridgeCallback" }, "void");
    // If the forwarded call throws, the exception leaves this method at once and the matching
    // onProxyApiExit is not reached, because no try or finally surrounds the call. The same holds
    // for every wrapped method in this class.
    proxy.callAsyncMethod(type, methodName, params, callback);
    // Exit is reported as soon as the delegate returns. Any invocation of the callback that
    // happens after that falls outside this enter and exit pair.
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "callAsyncMethod", new String[]{ "int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoBridgeCallback" }, "void");
  }
  
  /**
   * In this overload the first argument is a String module instead of an int type, and the
   * callback type differs. The monitor sees that difference only through the parameter type array.
   */
  public void callAsyncMethod(String module, String methodName, String params, IGumihoMethodCallback callback)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "callAsyncMethod", new String[]{ "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.bridge.IGumihoMethodCallback" }, "void");
    proxy.callAsyncMethod(module, methodName, params, callback);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "callAsyncMethod", new String[]{ "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.bridge.IGumihoMethodCallback" }, "void");
  }
  
  public String callSyncMethod(int type, String methodName, String params)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "callSyncMethod", new String[]{ "int", "java.lang.String", "java.lang.String" }, "java.lang.String");
    // The result is held in a local so that onProxyApiExit runs after the delegate has produced it
    // but before it is returned. Returning the call directly would leave no place to report the
    // exit.
    String ret = proxy.callSyncMethod(type, methodName, params);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "callSyncMethod", new String[]{ "int", "java.lang.String", "java.lang.String" }, "java.lang.String");
    return ret;
  }
  
  public String callSyncMethod(String module, String methodName, String params)
  {
    // The descriptor matches the int overload except for the first parameter type name. So "int"
    // versus "java.lang.String" in the first slot is the only mark that separates the two in the
    // monitor.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "callSyncMethod", new String[]{ "java.lang.String", "java.lang.String", "java.lang.String" }, "java.lang.String");
    // module, methodName and params are all Strings forwarded in the order received. Swapping two
    // of them here would still compile and would hand the delegate the wrong values.
    String ret = proxy.callSyncMethod(module, methodName, params);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "callSyncMethod", new String[]{ "java.lang.String", "java.lang.String", "java.lang.String" }, "java.lang.String");
    return ret;
  }
  
  /**
   * All six arguments, including the two callbacks and the Bundle, pass through untouched. The
   * wrapper neither checks the Activity nor reads the Bundle.
   */
  public Fragment createGumihoFragment(Activity activity, String moduleName, String pageName, Bundle bundle, IGumihoFragmentCallback fragmentCallback, IFragmentLifecycleCallback lifecycleCallback)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "createGumihoFragment", new String[]{ "android.app.Activity", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback", "com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback" }, "androidx.fragment.app.Fragment");
    Fragment ret = proxy.createGumihoFragment(activity, moduleName, pageName, bundle, fragmentCallback, lifecycleCallback);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "createGumihoFragment", new String[]{ "android.app.Activity", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback", "com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback" }, "androidx.fragment.app.Fragment");
    // The Fragment from the delegate is returned as is, null included, with no wrapping. Later
    // calls such as tryHandleGumihoBackPressed receive whatever Fragment the caller passes back.
    return ret;
  }
  
  public void fetchEntryInfo(Context context, String entry, long timeout, IRuleListListener listener)
  {
    // The timeout value is forwarded exactly as given. The wrapper applies no limit of its own and
    // does no timing itself.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "fetchEntryInfo", new String[]{ "android.content.Context", "java.lang.String", "long", "com.bytedance.ttgame.module.rn.api.IRuleListListener" }, "void");
    proxy.fetchEntryInfo(context, entry, timeout, listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "fetchEntryInfo", new String[]{ "android.content.Context", "java.lang.String", "long", "com.bytedance.ttgame.module.rn.api.IRuleListListener" }, "void");
  }
  
  public void fetchGumihoResource()
  {
    // With no parameters the type array is empty. A new one is still built for enter and another
    // for exit, as with every descriptor here.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "fetchGumihoResource", new String[]{  }, "void");
    proxy.fetchGumihoResource();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "fetchGumihoResource", new String[]{  }, "void");
  }
  
  public void fetchNotify(Context context, String entry, long timeout, INotifyListListener listener)
  {
    // Differs from fetchEntryInfo only in the listener type, INotifyListListener, which becomes
    // the last entry of the reported parameter types.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "fetchNotify", new String[]{ "android.content.Context", "java.lang.String", "long", "com.bytedance.ttgame.module.rn.api.INotifyListListener" }, "void");
    proxy.fetchNotify(context, entry, timeout, listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "fetchNotify", new String[]{ "android.content.Context", "java.lang.String", "long", "com.bytedance.ttgame.module.rn.api.INotifyListListener" }, "void");
  }
  
  public boolean geckoResFileExist(Context context, String channel, String fileName)
  {
    // The primitive return type is reported by its Java keyword, "boolean", in the same way that
    // int and long parameters are written in the other descriptors.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "geckoResFileExist", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String" }, "boolean");
    boolean ret = proxy.geckoResFileExist(context, channel, fileName);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "geckoResFileExist", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String" }, "boolean");
    return ret;
  }
  
  public String getAccessToken()
  {
    // Only the method descriptor reaches the monitor. The token string itself goes straight from
    // the delegate back to the caller.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAccessToken", new String[]{  }, "java.lang.String");
    String ret = proxy.getAccessToken();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAccessToken", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getAppId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAppId", new String[]{  }, "java.lang.String");
    // Null or empty results from the delegate are returned without any check or substitution. The
    // same pass-through applies to every getter in this class.
    String ret = proxy.getAppId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAppId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getAppName()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAppName", new String[]{  }, "java.lang.String");
    // Follows the no-argument getter shape: an empty parameter type array and "java.lang.String"
    // as the reported return type.
    String ret = proxy.getAppName();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAppName", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public int getAppVersionCode(Context context)
  {
    // The Context is forwarded to the delegate and is not stored by the wrapper, so the wrapper
    // keeps no reference to it after the call.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAppVersionCode", new String[]{ "android.content.Context" }, "int");
    int ret = proxy.getAppVersionCode(context);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAppVersionCode", new String[]{ "android.content.Context" }, "int");
    return ret;
  }
  
  public String getAppVersionName(Context context)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAppVersionName", new String[]{ "android.content.Context" }, "java.lang.String");
    // Uses the same Context pass-through as getAppVersionCode. Only the reported return type
    // differs: "java.lang.String" instead of "int".
    String ret = proxy.getAppVersionName(context);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getAppVersionName", new String[]{ "android.content.Context" }, "java.lang.String");
    return ret;
  }
  
  public String getChannel()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getChannel", new String[]{  }, "java.lang.String");
    // getChannel and getChannelOp are separate interface methods with separate descriptors. The
    // monitor records them under distinct method names even though neither takes arguments.
    String ret = proxy.getChannel();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getChannel", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getChannelOp()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getChannelOp", new String[]{  }, "java.lang.String");
    // The result comes only from the delegate's getChannelOp. Nothing here derives it from
    // getChannel.
    String ret = proxy.getChannelOp();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getChannelOp", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public HashMap getCommonParams()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getCommonParams", new String[]{  }, "java.util.HashMap");
    // The raw HashMap type is kept from the interface, so the descriptor names "java.util.HashMap"
    // with no type arguments. The map reference is returned without this wrapper making a copy.
    HashMap ret = proxy.getCommonParams();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getCommonParams", new String[]{  }, "java.util.HashMap");
    return ret;
  }
  
  public String getDeviceId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getDeviceId", new String[]{  }, "java.lang.String");
    String ret = proxy.getDeviceId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getDeviceId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getGameId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGameId", new String[]{  }, "java.lang.String");
    // Like the other identity getters, this one reaches the monitor only as a descriptor with an
    // empty parameter list and a String return type.
    String ret = proxy.getGameId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGameId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getGeckoCopyPath()
  {
    // getGeckoCopyPath and getGeckoResPath are distinct calls on the delegate. The wrapper does
    // not combine or compare the two paths.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGeckoCopyPath", new String[]{  }, "java.lang.String");
    String ret = proxy.getGeckoCopyPath();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGeckoCopyPath", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getGeckoResChannelVersion(Context context, String channel)
  {
    // The channel string is forwarded verbatim. How a null or unknown channel is handled is
    // decided entirely by GumihoService.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGeckoResChannelVersion", new String[]{ "android.content.Context", "java.lang.String" }, "java.lang.String");
    String ret = proxy.getGeckoResChannelVersion(context, channel);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGeckoResChannelVersion", new String[]{ "android.content.Context", "java.lang.String" }, "java.lang.String");
    return ret;
  }
  
  public String getGeckoResPath()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGeckoResPath", new String[]{  }, "java.lang.String");
    String ret = proxy.getGeckoResPath();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGeckoResPath", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getGumihoHostUrl()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGumihoHostUrl", new String[]{  }, "java.lang.String");
    // The URL string is returned exactly as the delegate produced it. The wrapper adds no scheme,
    // host or path.
    String ret = proxy.getGumihoHostUrl();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGumihoHostUrl", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getGumihoVersion()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGumihoVersion", new String[]{  }, "java.lang.String");
    // getGumihoVersion and getSdkVersion are reported under different method names, so the monitor
    // sees them as separate APIs.
    String ret = proxy.getGumihoVersion();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getGumihoVersion", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getHostEnv()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getHostEnv", new String[]{  }, "java.lang.String");
    String ret = proxy.getHostEnv();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getHostEnv", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getHostGsdkOpenId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getHostGsdkOpenId", new String[]{  }, "java.lang.String");
    String ret = proxy.getHostGsdkOpenId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getHostGsdkOpenId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getHostRoleId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getHostRoleId", new String[]{  }, "java.lang.String");
    // getHostRoleId and getRoleId are separate delegate methods. This wrapper does not route one
    // through the other.
    String ret = proxy.getHostRoleId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getHostRoleId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getInstallId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getInstallId", new String[]{  }, "java.lang.String");
    // getInstallId, getDeviceId and getUniqueId are three separate delegate calls. The wrapper
    // derives none of them from another.
    String ret = proxy.getInstallId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getInstallId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public JSONObject getKvConfig()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getKvConfig", new String[]{  }, "org.json.JSONObject");
    // The JSONObject is passed back by reference. The wrapper neither copies it nor reads its
    // keys, and the monitor sees only the type name "org.json.JSONObject".
    JSONObject ret = proxy.getKvConfig();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getKvConfig", new String[]{  }, "org.json.JSONObject");
    return ret;
  }
  
  public String getRoleId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getRoleId", new String[]{  }, "java.lang.String");
    String ret = proxy.getRoleId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getRoleId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getRoleName()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getRoleName", new String[]{  }, "java.lang.String");
    String ret = proxy.getRoleName();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getRoleName", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getSdkVersion()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getSdkVersion", new String[]{  }, "java.lang.String");
    String ret = proxy.getSdkVersion();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getSdkVersion", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getSecretUid()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getSecretUid", new String[]{  }, "java.lang.String");
    // As with getAccessToken, the returned value never reaches moduleApiMonitor. Only the method
    // name and type names are reported.
    String ret = proxy.getSecretUid();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getSecretUid", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getServerId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getServerId", new String[]{  }, "java.lang.String");
    // getServerId is returned as a String while getServerRegion returns an int. Each type is
    // reported as written in its own descriptor.
    String ret = proxy.getServerId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getServerId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public int getServerRegion()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getServerRegion", new String[]{  }, "int");
    // The result is held as a primitive int, so unlike the String getters it cannot come back
    // null.
    int ret = proxy.getServerRegion();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getServerRegion", new String[]{  }, "int");
    return ret;
  }
  
  public String getStoreRegionDevice(Context context)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getStoreRegionDevice", new String[]{ "android.content.Context" }, "java.lang.String");
    // getStoreRegionDevice takes a Context while getStoreRegionUser takes none. Their descriptors
    // differ in both the method name and the parameter list.
    String ret = proxy.getStoreRegionDevice(context);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getStoreRegionDevice", new String[]{ "android.content.Context" }, "java.lang.String");
    return ret;
  }
  
  public String getStoreRegionUser()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getStoreRegionUser", new String[]{  }, "java.lang.String");
    // Takes no Context, unlike getStoreRegionDevice, and the wrapper supplies none to the
    // delegate.
    String ret = proxy.getStoreRegionUser();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getStoreRegionUser", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public String getUniqueId()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getUniqueId", new String[]{  }, "java.lang.String");
    String ret = proxy.getUniqueId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "getUniqueId", new String[]{  }, "java.lang.String");
    return ret;
  }
  
  public void initGumiho()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "initGumiho", new String[]{  }, "void");
    // The wrapper enforces no call order. Every method here forwards to the delegate whether or
    // not initGumiho has been called, so any required setup order is up to GumihoService.
    proxy.initGumiho();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "initGumiho", new String[]{  }, "void");
  }
  
  public int isEmulator(Context context)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "isEmulator", new String[]{ "android.content.Context" }, "int");
    // The result is an int rather than a boolean, and that int is passed back untouched.
    int ret = proxy.isEmulator(context);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "isEmulator", new String[]{ "android.content.Context" }, "int");
    return ret;
  }
  
  public void loadGeckoResChannel(Context context, String channel, String extra, IGumihoGeckoResListener listener)
  {
    // The extra string and listener pass straight through. When the listener fires depends on the
    // delegate alone, and any firing after the delegate returns falls outside this enter and exit
    // pair.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "loadGeckoResChannel", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener" }, "void");
    proxy.loadGeckoResChannel(context, channel, extra, listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "loadGeckoResChannel", new String[]{ "android.content.Context", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener" }, "void");
  }
  
  public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "monitorEvent", new String[]{ "java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject" }, "void");
    // These JSON objects go to the delegate's own monitorEvent, not to moduleApiMonitor, which
    // receives only this method's descriptor.
    proxy.monitorEvent(serviceName, category, metric, extra);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "monitorEvent", new String[]{ "java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject" }, "void");
  }
  
  public int openGumihoUrlScheme(Activity activity, String url)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "openGumihoUrlScheme", new String[]{ "android.app.Activity", "java.lang.String" }, "int");
    // The int result is returned as the delegate produced it. The wrapper attaches no meaning to
    // its value.
    int ret = proxy.openGumihoUrlScheme(activity, url);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "openGumihoUrlScheme", new String[]{ "android.app.Activity", "java.lang.String" }, "int");
    return ret;
  }
  
  public void releaseGeckoResAllChannels()
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "releaseGeckoResAllChannels", new String[]{  }, "void");
    // Unlike releaseGeckoResChannel, this takes no Context, channel or listener, so its descriptor
    // carries an empty parameter list.
    proxy.releaseGeckoResAllChannels();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "releaseGeckoResAllChannels", new String[]{  }, "void");
  }
  
  public void releaseGeckoResChannel(Context context, String channel, IGumihoGeckoResListener listener)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "releaseGeckoResChannel", new String[]{ "android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener" }, "void");
    // Forwards the Context, channel and listener in the same order as loadGeckoResChannel, without
    // the extra string.
    proxy.releaseGeckoResChannel(context, channel, listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "releaseGeckoResChannel", new String[]{ "android.content.Context", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener" }, "void");
  }
  
  public void request(String method, String url, Map headers, Map params, int timeout, IRURequestListener listener)
  {
    // First request overload, with six reported parameter types and no body. headers and params
    // are raw Maps forwarded without copying.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "request", new String[]{ "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener" }, "void");
    proxy.request(method, url, headers, params, timeout, listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "request", new String[]{ "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener" }, "void");
  }
  
  public void request(String method, String url, Map headers, Map params, String body, int timeout, IRURequestListener listener)
  {
    // This overload inserts a String body before the timeout, giving seven reported parameter
    // types. The extra "java.lang.String" entry before "int" is what tells the two overloads apart
    // for the monitor.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "request", new String[]{ "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener" }, "void");
    proxy.request(method, url, headers, params, body, timeout, listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "request", new String[]{ "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener" }, "void");
  }
  
  public void saveImageToAlbum(Activity activity, String image, ISaveImageListener listener)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "saveImageToAlbum", new String[]{ "android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.ISaveImageListener" }, "void");
    // The image string is forwarded without being parsed or inspected by the wrapper.
    proxy.saveImageToAlbum(activity, image, listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "saveImageToAlbum", new String[]{ "android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.ISaveImageListener" }, "void");
  }
  
  public void sendGumihoRoleLogOutMsg(Context context)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "sendGumihoRoleLogOutMsg", new String[]{ "android.content.Context" }, "void");
    // The method returns nothing, so exit is reported right after the delegate returns, and
    // nothing is held in a local.
    proxy.sendGumihoRoleLogOutMsg(context);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "sendGumihoRoleLogOutMsg", new String[]{ "android.content.Context" }, "void");
  }
  
  public void sendGumihoWsChannelMsg(int type, String channel, String event, String payload, String extra, ComponentName componentName)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "sendGumihoWsChannelMsg", new String[]{ "int", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "android.content.ComponentName" }, "void");
    // All six values are forwarded in the order they arrive, including the int type and the
    // ComponentName. Four of them are Strings, so reordering them here would still compile and
    // would silently misroute values.
    proxy.sendGumihoWsChannelMsg(type, channel, event, payload, extra, componentName);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "sendGumihoWsChannelMsg", new String[]{ "int", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "android.content.ComponentName" }, "void");
  }
  
  public boolean tryHandleGumihoBackPressed(Fragment fragment)
  {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "tryHandleGumihoBackPressed", new String[]{ "androidx.fragment.app.Fragment" }, "boolean");
    // The boolean answer comes from the delegate unchanged. The wrapper does not check what kind
    // of Fragment it is given.
    boolean ret = proxy.tryHandleGumihoBackPressed(fragment);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IGumihoService", "com.bytedance.ttgame.module.rn.GumihoService", "tryHandleGumihoBackPressed", new String[]{ "androidx.fragment.app.Fragment" }, "boolean");
    return ret;
  }
}
