package com.bytedance.ttgame.module.dynamic.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;

import java.util.List;
import java.util.Map;

/**
 * Dynamic pages: opens modules by id, name or url, drives their windows and runs their APIs.
 */
public interface IDynamicService extends IModuleApi {

    /**
     * Takes no activity, as do getOpenWindowList and the first runApiWithModuleName.
     */
    void registerRNUnityNotificationListener(IUnityNotificationListener listener);

    void initBundlePackages(Activity activity);

    void hideRNWindow(Activity activity, String windowId, IWindowOperationListener listener);

    void showRNWindow(Activity activity, String windowId, IWindowOperationListener listener);

    /**
     * The only window operation that returns a value; hideRNWindow and showRNWindow return
     * nothing.
     */
    boolean closeRNWindow(Activity activity, String windowId, WindowListener listener);

    void sendEventToRN(Activity activity, String windowId, String key, String value);

    List<IDynamicWindow> getOpenWindowList();

    void popAllWindow(Activity activity);

    void updateUserInfo(Activity activity, String openId, String name, String icon);

    /**
     * Both module list calls answer through the callback rather than a return value.
     */
    void getModuleLists(Activity activity, ModulesCallBack callBack);

    void getLatestModuleLists(Activity activity, ModulesCallBack callBack);

    void openModuleByID(Activity activity, String moduleId, Map<String, ?> params, IDynamicListener listener);

    void openModuleByName(Activity activity, String moduleName, Map<String, ?> params, IDynamicListener listener);

    void openModuleByUrl(Activity activity, String url, Map<String, ?> params, IDynamicListener listener);

    /**
     * Overload without an activity, taking a raw Map; callers passing an activity get the typed
     * overload below.
     */
    void runApiWithModuleName(String moduleName, String method, Map params, RNAPICallback apiCallback);

    void runApiWithModuleName(Activity activity, String moduleName, String method, Map<String, ?> params, RNAPICallback apiCallback);
}
