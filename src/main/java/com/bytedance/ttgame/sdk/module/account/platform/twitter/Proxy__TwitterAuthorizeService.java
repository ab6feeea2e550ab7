/*
 * Wraps a TwitterAuthorizeService so that each IThirdAuthorizeService call made through this class
 * is reported to the wrapped object's moduleApiMonitor both before and after it runs. Each method
 * passes six descriptors to onProxyApiEnter. It then calls the delegate with the caller's
 * arguments unchanged, passes the same descriptors to onProxyApiExit, and returns the delegate's
 * result. The monitor is read from the wrapped instance, so the wrapper and its target share that
 * one object. onProxyApiExit is reached only when the delegate returns normally; if the delegate
 * throws, the exit report is skipped and the exception reaches the caller.
 */
package com.bytedance.ttgame.sdk.module.account.platform.twitter;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import java.util.Map;

public class Proxy__TwitterAuthorizeService implements IThirdAuthorizeService {
	/**
	 * Created once per wrapper when the wrapper is built, and never reassigned here. Every method
	 * below delegates to this object and also reads moduleApiMonitor from it.
	 */
	private TwitterAuthorizeService proxy = new TwitterAuthorizeService();
	
	/**
	 * Returns the wrapped instance itself, typed as the interface. Calls made on that reference go
	 * straight to TwitterAuthorizeService and produce no enter or exit reports.
	 */
	public IThirdAuthorizeService getProxy() {
		return proxy;
	}

	@Override
	public Map getAuthExtraParams() {
		// The descriptor arguments, in order, are a module identifier, the interface name, the
		// implementing class name, the method name, the parameter type names, and the return type
		// name. The parameter array is empty here because the method takes no arguments.
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getAuthExtraParams", new String[]{}, "java.util.Map");
		// The result is held in a local so the exit report can be sent after the delegate finishes
		// but before the value is handed back.
		Map __result = proxy.getAuthExtraParams();
		// Repeats exactly the descriptors given to the enter call, so both reports for one
		// invocation carry matching values.
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getAuthExtraParams", new String[]{}, "java.util.Map");
		return __result;
	}

	@Override
	public android.os.Bundle getData() {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getData", new String[]{}, "android.os.Bundle");
		// The Bundle is returned by the same reference the delegate gave, with no copy made in
		// this wrapper.
		android.os.Bundle __result = proxy.getData();
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getData", new String[]{}, "android.os.Bundle");
		return __result;
	}

	@Override
	public void getLoggedInUserFriends(boolean friend, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
		// The parameter type names are fully qualified strings in declaration order, boolean then
		// ICallback. The values of the flag and the callback are never passed to the monitor, only
		// their type names.
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getLoggedInUserFriends", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
		// This call returns nothing, so the exit report marks when the delegate returns, which
		// need not be when the callback is invoked.
		proxy.getLoggedInUserFriends(friend, callback);
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getLoggedInUserFriends", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
	}

	@Override
	public Map getThirdExtraInfo() {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getThirdExtraInfo", new String[]{}, "java.util.Map");
		// Same pattern as getAuthExtraParams, with the Map passed back from the delegate
		// unchanged.
		Map __result = proxy.getThirdExtraInfo();
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getThirdExtraInfo", new String[]{}, "java.util.Map");
		return __result;
	}

	@Override
	public java.util.HashMap getUserInfo() {
		// The declared return type here is HashMap rather than Map, and the descriptor string
		// follows that by naming java.util.HashMap.
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getUserInfo", new String[]{}, "java.util.HashMap");
		java.util.HashMap __result = proxy.getUserInfo();
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "getUserInfo", new String[]{}, "java.util.HashMap");
		return __result;
	}

	@Override
	public void init(android.content.Context context) {
		// moduleApiMonitor is read from the wrapped instance before its init runs, so reporting
		// the enter event does not depend on init having been called first.
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
		proxy.init(context);
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
	}

	@Override
	public boolean isAppInstalledAndSupportAuthorization(android.app.Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
		// The boolean is captured first and returned unchanged after the exit report. The Activity
		// appears in the descriptors only as its type name.
		boolean __result = proxy.isAppInstalledAndSupportAuthorization(activity);
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
		return __result;
	}

	@Override
	public boolean isParamsConfigured() {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
		// Same wrapping as the other boolean queries, with an empty parameter-type array because
		// the method takes no arguments.
		boolean __result = proxy.isParamsConfigured();
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
		return __result;
	}

	@Override
	public boolean isPassportPlatform() {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "isPassportPlatform", new String[]{}, "boolean");
		boolean __result = proxy.isPassportPlatform();
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "isPassportPlatform", new String[]{}, "boolean");
		return __result;
	}

	@Override
	public boolean isSupportQuickLogin(android.app.Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
		// Forwards the Activity unchanged, and the boolean result follows the same capture, report
		// and return order as the other queries.
		boolean __result = proxy.isSupportQuickLogin(activity);
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
		return __result;
	}

	@Override
	public void onDestroy() {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "onDestroy", new String[]{}, "void");
		// The exit report still reads proxy.moduleApiMonitor after the delegate's onDestroy has
		// returned, so the wrapped object is used once more after it has been told to destroy.
		proxy.onDestroy();
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "onDestroy", new String[]{}, "void");
	}

	@Override
	public ActivityResultHandler sendAuth(android.app.Activity activity, java.util.Map args, AuthorizeCallback callback) {
		// The parameter names list three entries matching activity, args and callback in
		// declaration order. Because they are plain strings, the compiler does not keep them in
		// step with the real signature when it changes.
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
		// The ActivityResultHandler comes from the delegate and is passed back untouched. The exit
		// report is sent as soon as the handler is obtained, not when authorization later
		// completes through the callback.
		ActivityResultHandler __result = proxy.sendAuth(activity, args, callback);
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
		return __result;
	}

	@Override
	public void sendCode(String phoneNum, com.bytedance.ttgame.framework.module.callback.ICallback callback) {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "sendCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
		// phoneNum and the callback are forwarded as given, and this wrapper performs no null or
		// format check on them.
		proxy.sendCode(phoneNum, callback);
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "sendCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
	}

	@Override
	public void setAuthExtraParams(java.util.HashMap params) {
		proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "setAuthExtraParams", new String[]{"java.util.HashMap"}, "void");
		// The map reference is passed straight through. Whether getAuthExtraParams later reflects
		// these values depends on the delegate, not on this wrapper.
		proxy.setAuthExtraParams(params);
		proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_twitter", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.twitter.TwitterAuthorizeService", "setAuthExtraParams", new String[]{"java.util.HashMap"}, "void");
	}

}
