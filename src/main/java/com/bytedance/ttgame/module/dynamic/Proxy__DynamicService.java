package com.bytedance.ttgame.module.dynamic;

import android.app.Activity;

import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.dynamic.api.ModulesCallBack;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;

import java.util.List;
import java.util.Map;

/**
 * Forwards every IDynamicService call to one DynamicService and reports each call to its
 * moduleApiMonitor, as the other Proxy__ classes do.
 */
public class Proxy__DynamicService implements IDynamicService {
	/**
	 * The one service every call goes to. Its public moduleApiMonitor gets an enter report and an
	 * exit report around each forwarded call.
	 */
	private DynamicService proxy;

	public Proxy__DynamicService() {
		// Each proxy builds its own DynamicService, so two proxies never share a service or a
		// monitor.
		proxy = new com.bytedance.ttgame.module.dynamic.DynamicService();
	}

	/**
	 * Returns the inner service itself. Calls made on it go straight to DynamicService and are
	 * never reported to the monitor.
	 */
	public IDynamicService getProxy() {
		return proxy;
	}

	@Override
	public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
		// The six arguments name the module, the interface, the implementation, the method, its
		// parameter types and its return type. They are plain strings, so renaming a method or
		// changing its parameters means editing both the enter and the exit strings by hand to
		// match.
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","registerRNUnityNotificationListener",new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"},"void");
		proxy.registerRNUnityNotificationListener(listener);
		// Exit is reported only when the call returns. An exception from the service skips it,
		// since there is no finally block, and the monitor then sees an enter without an exit.
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","registerRNUnityNotificationListener",new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"},"void");
	}

	@Override
	public void initBundlePackages(Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","initBundlePackages",new String[]{"android.app.Activity"},"void");
		// The activity is handed on as given; the proxy checks no argument, here or in any other
		// method.
		proxy.initBundlePackages(activity);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","initBundlePackages",new String[]{"android.app.Activity"},"void");
	}

	@Override
	public void hideRNWindow(Activity activity, String windowId, IWindowOperationListener listener) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","hideRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
		// hideRNWindow and showRNWindow report identical parameter lists and differ only in the
		// method name string.
		proxy.hideRNWindow(activity, windowId, listener);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","hideRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
	}

	@Override
	public void showRNWindow(Activity activity, String windowId, IWindowOperationListener listener) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","showRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
		proxy.showRNWindow(activity, windowId, listener);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","showRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
	}

	@Override
	public boolean closeRNWindow(Activity activity, String windowId, WindowListener listener) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","closeRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
		// The result is held in a local so the exit report comes after the call but before the
		// value goes back to the caller.
		boolean result = proxy.closeRNWindow(activity, windowId, listener);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","closeRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
		return result;
	}

	@Override
	public void sendEventToRN(Activity activity, String windowId, String key, String value) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","sendEventToRN",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String"},"void");
		proxy.sendEventToRN(activity, windowId, key, value);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","sendEventToRN",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String"},"void");
	}

	@Override
	public List<IDynamicWindow> getOpenWindowList() {
		// A method without parameters reports an empty array, not null, and the generic return
		// type is reported by its raw class name.
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","getOpenWindowList",new String[0],"java.util.List");
		List<IDynamicWindow> result = proxy.getOpenWindowList();
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","getOpenWindowList",new String[0],"java.util.List");
		return result;
	}

	@Override
	public void popAllWindow(Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","popAllWindow",new String[]{"android.app.Activity"},"void");
		proxy.popAllWindow(activity);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","popAllWindow",new String[]{"android.app.Activity"},"void");
	}

	@Override
	public void updateUserInfo(Activity activity, String openId, String name, String icon) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","updateUserInfo",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String"},"void");
		proxy.updateUserInfo(activity, openId, name, icon);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","updateUserInfo",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String"},"void");
	}

	@Override
	public void getModuleLists(Activity activity, ModulesCallBack callBack) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","getModuleLists",new String[]{"android.app.Activity","com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"},"void");
		// The answer goes to callBack, so the exit report marks only that the call returned. It
		// does not by itself mean callBack has run.
		proxy.getModuleLists(activity, callBack);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","getModuleLists",new String[]{"android.app.Activity","com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"},"void");
	}

	@Override
	public void getLatestModuleLists(Activity activity, ModulesCallBack callBack) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","getLatestModuleLists",new String[]{"android.app.Activity","com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"},"void");
		proxy.getLatestModuleLists(activity, callBack);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","getLatestModuleLists",new String[]{"android.app.Activity","com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"},"void");
	}

	@Override
	public void openModuleByID(Activity activity, String moduleId, Map<String, ?> params, IDynamicListener listener) {
		// Map<String, ?> is reported by its raw class name java.util.Map, the same as the raw Map
		// of the first runApiWithModuleName.
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","openModuleByID",new String[]{"android.app.Activity","java.lang.String","java.util.Map","com.bytedance.ttgame.module.dynamic.api.IDynamicListener"},"void");
		proxy.openModuleByID(activity, moduleId, params, listener);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","openModuleByID",new String[]{"android.app.Activity","java.lang.String","java.util.Map","com.bytedance.ttgame.module.dynamic.api.IDynamicListener"},"void");
	}

	@Override
	public void openModuleByName(Activity activity, String moduleName, Map<String, ?> params, IDynamicListener listener) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","openModuleByName",new String[]{"android.app.Activity","java.lang.String","java.util.Map","com.bytedance.ttgame.module.dynamic.api.IDynamicListener"},"void");
		// openModuleByID, openModuleByName and openModuleByUrl share one parameter list. Only the
		// second string differs in meaning, and their reports differ only by method name.
		proxy.openModuleByName(activity, moduleName, params, listener);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","openModuleByName",new String[]{"android.app.Activity","java.lang.String","java.util.Map","com.bytedance.ttgame.module.dynamic.api.IDynamicListener"},"void");
	}

	@Override
	public void openModuleByUrl(Activity activity, String url, Map<String, ?> params, IDynamicListener listener) {
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","openModuleByUrl",new String[]{"android.app.Activity","java.lang.String","java.util.Map","com.bytedance.ttgame.module.dynamic.api.IDynamicListener"},"void");
		proxy.openModuleByUrl(activity, url, params, listener);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","openModuleByUrl",new String[]{"android.app.Activity","java.lang.String","java.util.Map","com.bytedance.ttgame.module.dynamic.api.IDynamicListener"},"void");
	}

	@Override
	public void runApiWithModuleName(String moduleName, String method, Map params, RNAPICallback apiCallback) {
		// Both runApiWithModuleName overloads report the same method name; only the parameter type
		// arrays tell the two apart in the monitor.
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","runApiWithModuleName",new String[]{"java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.model.RNAPICallback"},"void");
		// The raw Map goes on unchanged to the matching raw overload of DynamicService.
		proxy.runApiWithModuleName(moduleName, method, params, apiCallback);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","runApiWithModuleName",new String[]{"java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.model.RNAPICallback"},"void");
	}

	@Override
	public void runApiWithModuleName(Activity activity, String moduleName, String method, Map<String, ?> params, RNAPICallback apiCallback) {
		// This overload takes the activity first, so its type list is one entry longer than the
		// one above.
		proxy.moduleApiMonitor.onProxyApiEnter("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","runApiWithModuleName",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.model.RNAPICallback"},"void");
		proxy.runApiWithModuleName(activity, moduleName, method, params, apiCallback);
		proxy.moduleApiMonitor.onProxyApiExit("dynamic:impl:DEFAULT","com.bytedance.ttgame.module.dynamic.api.IDynamicService","com.bytedance.ttgame.module.dynamic.DynamicService","runApiWithModuleName",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.model.RNAPICallback"},"void");
	}
}
