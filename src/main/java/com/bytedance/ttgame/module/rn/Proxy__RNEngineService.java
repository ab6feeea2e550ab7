/*
 * Wraps an RNEngineService so that each IRNEngineService call is reported to that service's
 * moduleApiMonitor before and after it runs. Each public method follows the same three steps. It
 * calls onProxyApiEnter with a fixed tag, the interface name, the implementation class name, the
 * method name, the parameter type names and the return type name. It then forwards the arguments
 * unchanged to the wrapped instance, calls onProxyApiExit with identical arguments, and returns
 * the delegate's result. The only state is the single delegate created in the constructor; the
 * monitor is read from that delegate on every call rather than held here.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.module.rn.api.IRNCommonInterface;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers that hold this object through IRNEngineService get monitored calls. No method wraps the
 * enter and exit reports in try/finally, so if the delegate throws, onProxyApiEnter has been sent
 * but onProxyApiExit is not.
 */
public class Proxy__RNEngineService implements IRNEngineService {
    /**
     * This is the one delegate. Every method reaches both the real logic and the monitor
     * (proxy.moduleApiMonitor) through it, so it must be non-null before any call; the constructor
     * sets it.
     */
    private RNEngineService proxy;

    /**
     * Returns the same delegate held in the field, typed as the interface. Calls made on that
     * reference go straight to RNEngineService and produce no enter or exit reports.
     */
    public IRNEngineService getProxy(){
        return proxy;
    }

    /**
     * Creates a fresh RNEngineService for each proxy object, so separate proxies never share a
     * delegate through this class. The field is assigned here and not reassigned anywhere below.
     */
    public Proxy__RNEngineService() {
            proxy = new RNEngineService();
    }

    /**
     * Passes the name and manager to the delegate exactly as given. There is no null or
     * duplicate-name check at this layer; any such rule lives in the delegate.
     */
    public void addGeckoBundleManager(String name,GeckoBundleManager manager)  {
        // The type array lists fully qualified parameter type names in declaration order (two
        // entries here), and "void" is the return type name. The method-name string must match the
        // Java method name by hand, so renaming a method means editing both report calls too.
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","addGeckoBundleManager",new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"},"void");
        proxy.addGeckoBundleManager(name,manager);
        // Runs only after the delegate returns normally and repeats exactly the enter arguments.
        // Nothing about argument values or outcome is added beyond these fixed signature strings.
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","addGeckoBundleManager",new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"},"void");
    }

    /**
     * Two overloads share the name appOpenMarketUrl. The monitor can tell them apart only by the
     * type array, which has two entries here and five in the overload below.
     */
    public boolean appOpenMarketUrl(Activity activity,String url) 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","appOpenMarketUrl",new String[]{"android.app.Activity", "java.lang.String"},"boolean");
        boolean result;
        // The result is held in a local so that the exit report is sent after the delegate
        // finishes but before the value reaches the caller. The monitor is never given the boolean
        // itself.
        result = proxy.appOpenMarketUrl(activity,url);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","appOpenMarketUrl",new String[]{"android.app.Activity", "java.lang.String"},"boolean");
        return result;
    }

    /**
     * Five-argument overload. The extraInfo string, the raw Map and the page listener are
     * forwarded untouched, so any listener callbacks are made by the delegate, not by this
     * wrapper.
     */
    public boolean appOpenMarketUrl(Activity activity,String url,String extraInfo,Map params,IRNPageListener listener) 
    {
        // Example of the signature encoding: (Activity, String, String, Map, IRNPageListener)
        // becomes five fully qualified names in that order, with "boolean" as the return type
        // name.
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","appOpenMarketUrl",new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
        boolean result;
        result = proxy.appOpenMarketUrl(activity,url,extraInfo,params,listener);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","appOpenMarketUrl",new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"},"boolean");
        return result;
    }

    /**
     * The scopes array reference and the callback are forwarded as they are. The exit report marks
     * the return of the delegate's call, whether or not the callback has run by then.
     */
    public void authDouYinScope(Activity activity,String[] scopes,LinkDouYinAuthCallback callback)  {
        // An array parameter is recorded in source-style form, "java.lang.String[]", within the
        // type list.
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","authDouYinScope",new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"},"void");
        proxy.authDouYinScope(activity,scopes,callback);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","authDouYinScope",new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"},"void");
    }

    /**
     * For a no-argument query the monitor receives an empty type array and "java.lang.String" as
     * the return type. Whatever the delegate returns, including null, is passed back unchanged.
     */
    public String bundlePrePath() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","bundlePrePath",new String[]{},"java.lang.String");
        String result;
        result = proxy.bundlePrePath();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","bundlePrePath",new String[]{},"java.lang.String");
        return result;
    }

    /**
     * The two booleans appear in the reports only as the type name "boolean" twice, so the monitor
     * cannot see which flags were set. Their values go straight to the delegate.
     */
    public void checkupdate(String packageName,boolean firstFlag,boolean secondFlag)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","checkupdate",new String[]{"java.lang.String", "boolean", "boolean"},"void");
        proxy.checkupdate(packageName,firstFlag,secondFlag);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","checkupdate",new String[]{"java.lang.String", "boolean", "boolean"},"void");
    }

    /**
     * Returns the delegate's boolean as is. The listener is handed to the delegate, so any
     * callback timing is decided there, while the exit report here follows the synchronous return.
     */
    public boolean closeRNWindow(Activity activity,String windowId,WindowListener listener) 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","closeRNWindow",new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
        boolean result;
        result = proxy.closeRNWindow(activity,windowId,listener);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","closeRNWindow",new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"},"boolean");
        return result;
    }

    /**
     * The Context is forwarded unchanged. However long the delegate's work inside this call takes,
     * it falls between the enter and exit reports.
     */
    public void copyCommonBundle(Context context)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","copyCommonBundle",new String[]{"android.content.Context"},"void");
        proxy.copyCommonBundle(context);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","copyCommonBundle",new String[]{"android.content.Context"},"void");
    }

    /**
     * Takes a raw List, recorded as "java.util.List". Element types are neither checked here nor
     * visible to the monitor.
     */
    public void downloadGeckoPackage(List packages)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","downloadGeckoPackage",new String[]{"java.util.List"},"void");
        proxy.downloadGeckoPackage(packages);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","downloadGeckoPackage",new String[]{"java.util.List"},"void");
    }

    /**
     * Uses the same order as the other getters: enter report, delegate call, exit report, then
     * return of the captured string.
     */
    public String getAllBundleVersions() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getAllBundleVersions",new String[]{},"java.lang.String");
        String result;
        result = proxy.getAllBundleVersions();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getAllBundleVersions",new String[]{},"java.lang.String");
        return result;
    }

    /**
     * Both this getter and setBundleMode below reach the one delegate created in the constructor.
     * The int is relayed without range checks or interpretation.
     */
    public int getBundleMode() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getBundleMode",new String[]{},"int");
        int result;
        result = proxy.getBundleMode();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getBundleMode",new String[]{},"int");
        return result;
    }

    /**
     * Returns the delegate's List reference directly; this wrapper neither copies nor wraps it.
     */
    public List getOpenWindowList() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getOpenWindowList",new String[]{},"java.util.List");
        List result;
        result = proxy.getOpenWindowList();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getOpenWindowList",new String[]{},"java.util.List");
        return result;
    }

    /**
     * Paired with setRNDebug further down; both calls go to the same delegate instance.
     */
    public boolean getRNDebug() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getRNDebug",new String[]{},"boolean");
        boolean result;
        result = proxy.getRNDebug();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getRNDebug",new String[]{},"boolean");
        return result;
    }

    /**
     * The return type is declared as the concrete ArrayList, so the monitor is told
     * "java.util.ArrayList" rather than a List type name.
     */
    public ArrayList getReactPackages() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getReactPackages",new String[]{},"java.util.ArrayList");
        ArrayList result;
        result = proxy.getReactPackages();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getReactPackages",new String[]{},"java.util.ArrayList");
        return result;
    }

    /**
     * Records "android.content.Context" as its single parameter type. This contrasts with
     * getStoreRegionUser below, which takes no arguments and sends an empty array.
     */
    public String getStoreRegionDevice(Context context) 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getStoreRegionDevice",new String[]{"android.content.Context"},"java.lang.String");
        String result;
        result = proxy.getStoreRegionDevice(context);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getStoreRegionDevice",new String[]{"android.content.Context"},"java.lang.String");
        return result;
    }

    /**
     * Parameterless counterpart. It uses the same tag, interface and class strings as the other
     * methods and differs in the reports only by its name and types.
     */
    public String getStoreRegionUser() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getStoreRegionUser",new String[]{},"java.lang.String");
        String result;
        result = proxy.getStoreRegionUser();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","getStoreRegionUser",new String[]{},"java.lang.String");
        return result;
    }

    /**
     * A void method with a listener. The enter report, delegate call and exit report run in
     * sequence on the calling thread, and no result is captured.
     */
    public void hideRNWindow(Activity activity,String windowId,IWindowOperationListener listener)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","hideRNWindow",new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
        proxy.hideRNWindow(activity,windowId,listener);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","hideRNWindow",new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
    }

    /**
     * The Activity is forwarded unchanged. This wrapper only relays calls, so any ordering between
     * this and the other setup calls can only be enforced by the delegate.
     */
    public void initBundlePackages(Activity activity)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","initBundlePackages",new String[]{"android.app.Activity"},"void");
        proxy.initBundlePackages(activity);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","initBundlePackages",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Returns an int rather than a boolean, and the monitor records "int". The value is relayed as
     * the delegate gives it.
     */
    public int isEmulator() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","isEmulator",new String[]{},"int");
        int result;
        result = proxy.isEmulator();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","isEmulator",new String[]{},"int");
        return result;
    }

    /**
     * A boolean query relayed in the same capture-then-report order, with an empty parameter
     * array.
     */
    public boolean isRNSupported() 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","isRNSupported",new String[]{},"boolean");
        boolean result;
        result = proxy.isRNSupported();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","isRNSupported",new String[]{},"boolean");
        return result;
    }

    /**
     * The method name keeps the interface's spelling, and that same spelling is the method-name
     * string sent to the monitor. Both must stay in step if either changes.
     */
    public boolean jsFileExits(String path) 
    {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","jsFileExits",new String[]{"java.lang.String"},"boolean");
        boolean result;
        result = proxy.jsFileExits(path);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","jsFileExits",new String[]{"java.lang.String"},"boolean");
        return result;
    }

    /**
     * The Bundle reference goes to the delegate unchanged. Its contents are not read or logged
     * here; only the type name "android.os.Bundle" is reported.
     */
    public void openPage(Activity activity,Bundle bundle)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","openPage",new String[]{"android.app.Activity", "android.os.Bundle"},"void");
        proxy.openPage(activity,bundle);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","openPage",new String[]{"android.app.Activity", "android.os.Bundle"},"void");
    }

    /**
     * Only the Activity is forwarded. Which windows are affected is decided entirely by the
     * delegate.
     */
    public void popAllWindow(Activity activity)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","popAllWindow",new String[]{"android.app.Activity"},"void");
        proxy.popAllWindow(activity);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","popAllWindow",new String[]{"android.app.Activity"},"void");
    }

    /**
     * Has the same shape as preFetchImage below: an int and a String, recorded as "int" and
     * "java.lang.String". In the reports only the method-name string separates the two.
     */
    public void preFetchData(int type,String data)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","preFetchData",new String[]{"int", "java.lang.String"},"void");
        proxy.preFetchData(type,data);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","preFetchData",new String[]{"int", "java.lang.String"},"void");
    }

    /**
     * Mirror of preFetchData; a mix-up between them would show in the monitor only through the
     * method-name string.
     */
    public void preFetchImage(int type,String data)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","preFetchImage",new String[]{"int", "java.lang.String"},"void");
        proxy.preFetchImage(type,data);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","preFetchImage",new String[]{"int", "java.lang.String"},"void");
    }

    /**
     * Takes only a callback, of the same type used by the scope method above. Anything it delivers
     * comes from the delegate after or during this call.
     */
    public void queryDouYinLinkInfo(LinkDouYinAuthCallback callback)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","queryDouYinLinkInfo",new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"},"void");
        proxy.queryDouYinLinkInfo(callback);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","queryDouYinLinkInfo",new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"},"void");
    }

    /**
     * Overloaded with the ICommonBridgeListener version below, and Java picks an overload from the
     * argument's static type. A bare null argument would not compile without a cast, because both
     * overloads accept it.
     */
    public void registerRNAPI(ICommonBridgeInterface bridgeInterface)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","registerRNAPI",new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"},"void");
        proxy.registerRNAPI(bridgeInterface);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","registerRNAPI",new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"},"void");
    }

    /**
     * The monitor tells this overload apart from the one above only by the single type name in the
     * array.
     */
    public void registerRNAPI(ICommonBridgeListener bridgeListener)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","registerRNAPI",new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"},"void");
        proxy.registerRNAPI(bridgeListener);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","registerRNAPI",new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"},"void");
    }

    /**
     * Registration is forwarded as is, and this wrapper keeps no list of its own. Registering the
     * same listener twice therefore reaches the delegate twice.
     */
    public void registerRNUnityNotificationListener(IUnityNotificationListener listener)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","registerRNUnityNotificationListener",new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"},"void");
        proxy.registerRNUnityNotificationListener(listener);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","registerRNUnityNotificationListener",new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"},"void");
    }

    /**
     * Takes four arguments, three of them Strings. The monitor gets their type names only, so the
     * window id, event name and event data are never reported at this layer.
     */
    public void sendEventToRN(Activity activity,String windowId,String eventName,String eventData)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","sendEventToRN",new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"},"void");
        proxy.sendEventToRN(activity,windowId,eventName,eventData);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","sendEventToRN",new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"},"void");
    }

    /**
     * The raw Map is passed through untouched alongside the type and extra strings. Only
     * "java.util.Map" reaches the monitor.
     */
    public void sendMessageToGame(String type,Map params,String extra)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","sendMessageToGame",new String[]{"java.lang.String", "java.util.Map", "java.lang.String"},"void");
        proxy.sendMessageToGame(type,params,extra);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","sendMessageToGame",new String[]{"java.lang.String", "java.util.Map", "java.lang.String"},"void");
    }

    /**
     * This is the widest signature in the class: seven parameters recorded in declaration order.
     * The timeout and listener are forwarded unchanged. Completion is signalled through the
     * listener by the delegate, while the exit report here happens as soon as the call returns.
     */
    public void sendRequest(String method,String url,Map headers,Map params,String body,int timeout,CommonHttpRequestListener listener)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","sendRequest",new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"},"void");
        proxy.sendRequest(method,url,headers,params,body,timeout,listener);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","sendRequest",new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"},"void");
    }

    /**
     * Writes the mode to the same delegate that getBundleMode reads from. No validation of the int
     * happens here.
     */
    public void setBundleMode(int mode)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setBundleMode",new String[]{"int"},"void");
        proxy.setBundleMode(mode);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setBundleMode",new String[]{"int"},"void");
    }

    /**
     * The package name string is forwarded as given, with no empty or null check at this layer.
     */
    public void setCommonPackage(String packageName)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setCommonPackage",new String[]{"java.lang.String"},"void");
        proxy.setCommonPackage(packageName);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setCommonPackage",new String[]{"java.lang.String"},"void");
    }

    /**
     * Takes the level as a String, not a number, and passes it through without parsing.
     */
    public void setDeviceLevel(String level)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setDeviceLevel",new String[]{"java.lang.String"},"void");
        proxy.setDeviceLevel(level);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setDeviceLevel",new String[]{"java.lang.String"},"void");
    }

    /**
     * Takes a single boolean, recorded as "boolean". Like every setter here, it produces the same
     * pair of reports whether the value changes anything or not.
     */
    public void setFreshMode(boolean enabled)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setFreshMode",new String[]{"boolean"},"void");
        proxy.setFreshMode(enabled);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setFreshMode",new String[]{"boolean"},"void");
    }

    /**
     * Hands the interface implementation to the delegate. This wrapper keeps no reference to it,
     * so replacing it is entirely the delegate's concern.
     */
    public void setIRNCommonInterface(IRNCommonInterface commonInterface)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setIRNCommonInterface",new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"},"void");
        proxy.setIRNCommonInterface(commonInterface);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setIRNCommonInterface",new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"},"void");
    }

    /**
     * The name keeps the interface's spelling. It takes a raw ArrayList, recorded as
     * "java.util.ArrayList", so a plain List argument would not match this signature.
     */
    public void setPrelodPackage(ArrayList packages)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setPrelodPackage",new String[]{"java.util.ArrayList"},"void");
        proxy.setPrelodPackage(packages);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setPrelodPackage",new String[]{"java.util.ArrayList"},"void");
    }

    /**
     * Counterpart of getRNDebug. Both report with an empty or single "boolean" type array and use
     * the same delegate.
     */
    public void setRNDebug(boolean debug)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setRNDebug",new String[]{"boolean"},"void");
        proxy.setRNDebug(debug);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setRNDebug",new String[]{"boolean"},"void");
    }

    /**
     * Forwards the boolean unchanged. The reports carry its type only, not whether it was true or
     * false.
     */
    public void setResizeMode(boolean enabled)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setResizeMode",new String[]{"boolean"},"void");
        proxy.setResizeMode(enabled);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","setResizeMode",new String[]{"boolean"},"void");
    }

    /**
     * The map is declared as the concrete HashMap and recorded as "java.util.HashMap". Callers
     * holding only a Map must pass a HashMap to reach this method.
     */
    public void shareDouYinContent(Activity activity,HashMap params,ShareDouYinCallback callback)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","shareDouYinContent",new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"},"void");
        proxy.shareDouYinContent(activity,params,callback);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","shareDouYinContent",new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"},"void");
    }

    /**
     * Same parameter shape as the share method above, but with a different callback type. The type
     * array is how the monitor distinguishes their signatures.
     */
    public void showDouYinCard(Activity activity,HashMap params,ShowDouyinCardCallback callback)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","showDouYinCard",new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"},"void");
        proxy.showDouYinCard(activity,params,callback);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","showDouYinCard",new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"},"void");
    }

    /**
     * Mirror of hideRNWindow above with the same parameter list. Only the method-name string
     * differs in the reports.
     */
    public void showRNWindow(Activity activity,String windowId,IWindowOperationListener listener)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","showRNWindow",new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
        proxy.showRNWindow(activity,windowId,listener);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","showRNWindow",new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"},"void");
    }

    /**
     * Forwards just the Activity. Enter and exit bracket the delegate call like every other
     * method.
     */
    public void showTestPage(Activity activity)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","showTestPage",new String[]{"android.app.Activity"},"void");
        proxy.showTestPage(activity);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","showTestPage",new String[]{"android.app.Activity"},"void");
    }

    /**
     * A parameterless void call: an empty type array and "void" are sent with each report.
     */
    public void startByteSync()  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","startByteSync",new String[]{},"void");
        proxy.startByteSync();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","startByteSync",new String[]{},"void");
    }

    /**
     * Has the same empty signature as startByteSync above, so the monitor separates the two calls
     * only by method name.
     */
    public void startSync()  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","startSync",new String[]{},"void");
        proxy.startSync();
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","startSync",new String[]{},"void");
    }

    /**
     * Last wrapper. The callback goes to the delegate unchanged, and the exit report follows the
     * call's return rather than any callback invocation.
     */
    public void updateLocalBundleVersion(BundleVersionCallback callback)  {
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","updateLocalBundleVersion",new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"},"void");
        proxy.updateLocalBundleVersion(callback);
        proxy.moduleApiMonitor.onProxyApiExit("rncore:impl:DEFAULT","com.bytedance.ttgame.module.rn.api.IRNEngineService","com.bytedance.ttgame.module.rn.RNEngineService","updateLocalBundleVersion",new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"},"void");
    }
}
