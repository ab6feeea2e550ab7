/*
 * Wraps one RNService instance behind the IRNService interface so that every interface call is
 * bracketed by a pair of monitor notifications. Each method first calls onProxyApiEnter on the
 * wrapped service's moduleApiMonitor, then forwards its arguments unchanged to the same-named
 * method of the wrapped service, then calls onProxyApiExit with the same descriptor values, and
 * finally returns whatever the wrapped call returned. The descriptor given to both notifications
 * is a fixed module tag, the interface and implementation class names, the method name, the
 * parameter type names in declaration order and the return type name. The only state is the single
 * wrapped instance created in the constructor, so every call through one wrapper reaches the same
 * service object.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IConfigListener;
import com.bytedance.ttgame.module.rn.api.IConfigLoadListener;
import com.bytedance.ttgame.module.rn.api.IMarketListener;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.ScenseDataListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;

import java.util.List;
import java.util.Map;

/**
 * Implements IRNService by delegation only; no method here adds logic of its own beyond the two
 * notifications around the forwarded call.
 */
public class Proxy__RNService implements IRNService {
	/**
	 * Assigned once in the constructor and never reassigned here. It supplies both the forwarded
	 * behavior and the moduleApiMonitor used for every notification, so enter and exit for a call
	 * always go to that service's own monitor.
	 */
	private RNService proxy;

	/**
	 * Builds its own service with the no-argument constructor instead of accepting one, so each
	 * wrapper owns a distinct RNService and no two wrappers share one through this field.
	 */
	public Proxy__RNService(){
		proxy = new com.bytedance.ttgame.module.rn.RNService();
	}

	/**
	 * Hands back the wrapped service typed as IRNService. Calls made on that returned object go
	 * straight to RNService and produce no enter or exit notifications, so callers that want
	 * monitoring must keep calling through the wrapper.
	 */
	public IRNService getProxy() {
		return proxy;
	}

	/**
	 * Follows the three-step pattern every method below repeats: enter notification, forwarded
	 * call, exit notification. No try/finally surrounds the forwarded call, so if it throws, the
	 * exception reaches the caller and onProxyApiExit is not called for that invocation.
	 */
	@Override
	public void updateGameConfig(Activity activity, GmUploadInfo gmUploadInfo, IConfigListener iConfigListener) {
		// The type array lists fully qualified names in the order of the parameters, here
		// Activity, GmUploadInfo and IConfigListener, and the final argument is the return type
		// name, "void" for this method. Any change to the signature must be copied into both the
		// enter and the exit descriptor to keep them identical.
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","updateGameConfig",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo","com.bytedance.ttgame.module.rn.api.IConfigListener"},"void");
		// Arguments are passed through without null checks, so a null activity, info object or
		// listener reaches RNService exactly as the caller supplied it.
		proxy.updateGameConfig(activity, gmUploadInfo, iConfigListener);
		// Same descriptor as the enter call, repeated literally rather than shared through a
		// variable; two fresh String arrays are therefore allocated on every call.
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","updateGameConfig",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo","com.bytedance.ttgame.module.rn.api.IConfigListener"},"void");
	}

    /**
     * Single-argument forward; the descriptor array has one entry, the Activity type name,
     * matching the one parameter.
     */
    @Override
    public void gameWarDidFinish(Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameWarDidFinish",new String[]{"android.app.Activity"},"void");
        proxy.gameWarDidFinish(activity);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameWarDidFinish",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Forwards the Activity and GmUploadInfo pair; the descriptor records both types in that order
     * and "void" as the result.
     */
    @Override
    public void gameHomeDidLoadWithRoleId(Activity activity, GmUploadInfo gmUploadInfo) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameHomeDidLoadWithRoleId",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo"},"void");
        proxy.gameHomeDidLoadWithRoleId(activity, gmUploadInfo);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","gameHomeDidLoadWithRoleId",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.model.GmUploadInfo"},"void");
    }

    /**
     * Another single-Activity forward with the same one-entry descriptor shape as
     * gameWarDidFinish, differing only in the method name string.
     */
    @Override
    public void notifyIconClickSceneDid(Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","notifyIconClickSceneDid",new String[]{"android.app.Activity"},"void");
        proxy.notifyIconClickSceneDid(activity);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","notifyIconClickSceneDid",new String[]{"android.app.Activity"},"void");
    }

    /**
     * The url string is forwarded without validation. The descriptor names IActivityListener as
     * the third type, which is what distinguishes this entry from openFaceCheck below beyond the
     * method name.
     */
    @Override
    public void openFaceVerify(Activity activity, String url, IActivityListener iActivityListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openFaceVerify",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IActivityListener"},"void");
        proxy.openFaceVerify(activity, url, iActivityListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openFaceVerify",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IActivityListener"},"void");
    }

    /**
     * Same shape as openFaceVerify except that the listener type is IMarketListener, and the
     * descriptor's third entry records that interface.
     */
    @Override
    public void openFaceCheck(Activity activity, String url, IMarketListener iMarketListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openFaceCheck",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IMarketListener"},"void");
        proxy.openFaceCheck(activity, url, iMarketListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openFaceCheck",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IMarketListener"},"void");
    }

    /**
     * Forwards an Activity and an IRNPageListener; the descriptor has two entries in that order.
     */
    @Override
    public void startBind(Activity activity, IRNPageListener iRNPageListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","startBind",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"void");
        proxy.startBind(activity, iRNPageListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","startBind",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"void");
    }

    /**
     * Single-Activity forward, descriptor identical in shape to the other one-parameter Activity
     * methods.
     */
    @Override
    public void invitationPreBind(Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","invitationPreBind",new String[]{"android.app.Activity"},"void");
        proxy.invitationPreBind(activity);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","invitationPreBind",new String[]{"android.app.Activity"},"void");
    }

    /**
     * The listener type is recorded as ScenseDataListener, spelled as the interface is declared;
     * the string must match the actual type name exactly, so a rename of that interface needs the
     * two descriptor strings updated by hand.
     */
    @Override
    public void getSceneData(Activity activity, String type, ScenseDataListener scenseDataListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getSceneData",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.ScenseDataListener"},"void");
        proxy.getSceneData(activity, type, scenseDataListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getSceneData",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.ScenseDataListener"},"void");
    }

    /**
     * Takes a Context rather than an Activity, and the descriptor records android.content.Context
     * accordingly, so any Context, including an application context, is accepted and forwarded.
     */
    @Override
    public void copyCommonBundle(Context context) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","copyCommonBundle",new String[]{"android.content.Context"},"void");
        proxy.copyCommonBundle(context);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","copyCommonBundle",new String[]{"android.content.Context"},"void");
    }

    /**
     * Has no Activity parameter, so the descriptor names only the listener interface; the listener
     * reference is forwarded as given.
     */
    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener iUnityNotificationListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","registerRNUnityNotificationListener",new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"},"void");
        proxy.registerRNUnityNotificationListener(iUnityNotificationListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","registerRNUnityNotificationListener",new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"},"void");
    }

    /**
     * Forwards the window id string unchanged alongside the Activity and operation listener; the
     * descriptor has three entries in that order.
     */
    @Override
    public void showRNWindow(Activity activity, String windowId, IWindowOperationListener iWindowOperationListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","showRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
        proxy.showRNWindow(activity, windowId, iWindowOperationListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","showRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
    }

    /**
     * Same parameter list and descriptor shape as showRNWindow; only the method name string
     * differs, so the two must not be swapped when editing.
     */
    @Override
    public void hideRNWindow(Activity activity, String windowId, IWindowOperationListener iWindowOperationListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","hideRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
        proxy.hideRNWindow(activity, windowId, iWindowOperationListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","hideRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
    }

    /**
     * First method with a result. The value is captured in iRes before the exit notification so
     * that onProxyApiExit fires after the forwarded call finishes and before the value is
     * returned; the descriptor's return type is "boolean".
     */
    @Override
    public boolean closeRNWindow(Activity activity, String windowId, WindowListener windowListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","closeRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
        boolean iRes = proxy.closeRNWindow(activity, windowId, windowListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","closeRNWindow",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
		// Returns exactly what RNService produced; the wrapper never alters or inspects the
		// result.
		return iRes;
    }

    /**
     * Has no parameters, so the descriptor passes an empty array, new String[]{}, rather than
     * null.
     */
    @Override
    public void syncGecko() {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","syncGecko",new String[]{},"void");
        proxy.syncGecko();
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","syncGecko",new String[]{},"void");
    }

    /**
     * queryActivityNotifyById is overloaded. Both versions share the method name and the Activity
     * and String types, so the third entry of the type array, IConfigLoadListener here, is the
     * only descriptor field that tells this call apart from the overload below.
     */
    @Override
    public void queryActivityNotifyById(Activity activity, String id, IConfigLoadListener iConfigLoadListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyById",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
        proxy.queryActivityNotifyById(activity, id, iConfigLoadListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyById",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
    }

    /**
     * Overload taking IQueryNotifyListener; Java picks between the two by the static type of the
     * listener argument, and the descriptor's third entry records that choice.
     */
    @Override
    public void queryActivityNotifyById(Activity activity, String id, IQueryNotifyListener iQueryNotifyListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyById",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
        proxy.queryActivityNotifyById(activity, id, iQueryNotifyListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyById",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
    }

    /**
     * Overloaded like queryActivityNotifyById; this version is identified in the descriptor by
     * IConfigLoadListener as its third type.
     */
    @Override
    public void queryActivityNotifyByType(Activity activity, String type, IConfigLoadListener iConfigLoadListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
        proxy.queryActivityNotifyByType(activity, type, iConfigLoadListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
    }

    /**
     * The IQueryNotifyListener overload of queryActivityNotifyByType; its descriptor differs from
     * the previous method's only in that third type name.
     */
    @Override
    public void queryActivityNotifyByType(Activity activity, String type, IQueryNotifyListener iQueryNotifyListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
        proxy.queryActivityNotifyByType(activity, type, iQueryNotifyListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotifyByType",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IQueryNotifyListener"},"void");
    }

    /**
     * Takes no id or type string, so its descriptor has two entries, Activity and
     * IConfigLoadListener.
     */
    @Override
    public void queryActivityNotify(Activity activity, IConfigLoadListener iConfigLoadListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotify",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
        proxy.queryActivityNotify(activity, iConfigLoadListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryActivityNotify",new String[]{"android.app.Activity","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
    }

    /**
     * The key string is forwarded unchanged; the descriptor matches the three declared parameter
     * types even though the listener argument is named differently from the other query methods,
     * since only types are recorded.
     */
    @Override
    public void queryConfigValueByKey(Activity activity, String key, IConfigLoadListener configLoadListener) {
        proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryConfigValueByKey",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
        proxy.queryConfigValueByKey(activity, key, configLoadListener);
        proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","queryConfigValueByKey",new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.module.rn.api.IConfigLoadListener"},"void");
    }

    /**
     * appOpenMarketUrl has three overloads, with two, four and five parameters; the length and
     * contents of the type array distinguish them. The parameter is named context but declared as
     * Activity, and the descriptor records the declared type android.app.Activity.
     */
    @Override
    public boolean appOpenMarketUrl(Activity context, String url) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String"},"boolean");
        boolean iRes = proxy.appOpenMarketUrl(context, url);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String"},"boolean");
		// The boolean from RNService is returned after the exit notification, as in the other
		// result-returning methods.
		return iRes;
    }

    /**
     * The Bundle is forwarded by reference, not copied here, so any change RNService makes to it
     * is visible to the caller.
     */
    @Override
    public void openPage(Activity context, Bundle bundle) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openPage",new String[]{"android.app.Activity","android.os.Bundle"},"void");
        proxy.openPage(context, bundle);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","openPage",new String[]{"android.app.Activity","android.os.Bundle"},"void");
    }

    /**
     * Primitive types are recorded by their Java keyword with no package, so the return type
     * string is "boolean".
     */
    @Override
    public boolean getRNDebug() {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getRNDebug",new String[]{},"boolean");
        boolean iRes = proxy.getRNDebug();
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getRNDebug",new String[]{},"boolean");
		return iRes;
    }

    /**
     * The parameter type entry is likewise the keyword "boolean"; the descriptor's return type is
     * "void".
     */
    @Override
    public void setRNDebug(boolean isDebug) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","setRNDebug",new String[]{"boolean"},"void");
        proxy.setRNDebug(isDebug);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","setRNDebug",new String[]{"boolean"},"void");
    }

    /**
     * Single-Activity forward with the usual one-entry descriptor.
     */
    @Override
    public void initBundlePackages(Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","initBundlePackages",new String[]{"android.app.Activity"},"void");
        proxy.initBundlePackages(activity);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","initBundlePackages",new String[]{"android.app.Activity"},"void");
    }

    /**
     * All three trailing parameters are Strings, so the type array repeats java.lang.String three
     * times; the argument order eventName, params, extra is kept exactly when forwarding.
     */
    @Override
    public void sendEventToRN(Activity activity, String eventName, String params, String extra) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","sendEventToRN",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String"},"void");
        proxy.sendEventToRN(activity, eventName, params, extra);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","sendEventToRN",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.lang.String"},"void");
    }

    /**
     * Single-Activity forward with the usual one-entry descriptor.
     */
    @Override
    public void popAllWindow(Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","popAllWindow",new String[]{"android.app.Activity"},"void");
        proxy.popAllWindow(activity);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","popAllWindow",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Single-Activity forward with the usual one-entry descriptor.
     */
    @Override
    public void showTestPage(Activity activity) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","showTestPage",new String[]{"android.app.Activity"},"void");
        proxy.showTestPage(activity);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","showTestPage",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Uses the raw List type, recorded in the descriptor as "java.util.List". The list object
     * RNService returns is handed back as is, with no copy made here, so a caller that changes it
     * changes that same object.
     */
    @Override
    public List getOpenWindowList() {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getOpenWindowList",new String[]{},"java.util.List");
        List iRes = proxy.getOpenWindowList();
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","getOpenWindowList",new String[]{},"java.util.List");
		return iRes;
    }

    /**
     * Four-parameter overload of appOpenMarketUrl; its type array has four entries, two of them
     * java.lang.String for url and inGameId.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url, String inGameId, IRNPageListener iRNPageListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
        boolean iRes = proxy.appOpenMarketUrl(activity, url, inGameId, iRNPageListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
		return iRes;
    }

    /**
     * Five-parameter overload; the raw Map of custom data is forwarded by reference, and
     * "java.util.Map" as the fourth type entry separates this descriptor from the four-parameter
     * one.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url, String inGameId, Map customData, IRNPageListener iRNPageListener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
        boolean iRes = proxy.appOpenMarketUrl(activity, url, inGameId, customData, iRNPageListener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","appOpenMarketUrl",new String[]{"android.app.Activity","java.lang.String","java.lang.String","java.util.Map","com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
		return iRes;
    }

    /**
     * Has no Activity parameter, so the descriptor starts with java.lang.String for the activity
     * id, followed by IMarketListener.
     */
    @Override
    public void fetchActivityUrlById(String activityId, IMarketListener listener) {
		proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","fetchActivityUrlById",new String[]{"java.lang.String","com.bytedance.ttgame.module.rn.api.IMarketListener"},"void");
        proxy.fetchActivityUrlById(activityId, listener);
		proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNService","com.bytedance.ttgame.module.rn.RNService","fetchActivityUrlById",new String[]{"java.lang.String","com.bytedance.ttgame.module.rn.api.IMarketListener"},"void");
    }
}
