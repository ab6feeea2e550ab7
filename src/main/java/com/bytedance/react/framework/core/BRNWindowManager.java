/*
 * Keeps a process-wide registry of open React Native windows and lets callers open, find, message,
 * show, hide and close them by token. showWindow makes a token, builds either a full-screen view
 * or a dialog fragment depending on the url, records it in mList and displays it. Any other url
 * goes to the router and nothing is recorded. Lookups with an empty token fall back to the most
 * recently added window. closeWindow, show, hide and popAll post their work to the activity's UI
 * thread and report the outcome through IOperationWindowListener rather than through their return
 * value.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.react.framework.window.BRNWindowFragment;
import com.bytedance.react.framework.window.BRNWindowSupportFragment;
import com.bytedance.react.framework.window.BRNWindowView;
import com.bytedance.router.SmartRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/***
 * RN弹框的管理类，统一管理 RN window，上游传入token, 可以选择性的关闭弹框
 */
public class BRNWindowManager {
    /**
     * Static, so windows from every activity share one registry; insertion order makes the last
     * element the newest window.
     */
    private static List<IBRNWindow> mList = Collections.synchronizedList(new ArrayList<IBRNWindow>());

    /**
     * 打开一个window
     *
     * @param rnUrl      rn的路由地址
     * @param bundleName bundleName
     * @param moduleName moduleName
     * @param bundlePath bundlePath
     * @param commonInfo commonInfo
     * @return 返回值为window弹框的 token
     */
    public static String showWindow(Activity activity, String rnUrl, Bundle bundle, String bundleName, String moduleName, String bundlePath, String commonInfo, Bundle preloadBundle, int fromWhere) {
        //bundleName 和 moduleName 不能为空
        if (bundleName == null || moduleName == null) {
            // No token is made and nothing is opened; rnUrl and bundle are dereferenced below, so
            // they must not be null either.
            return null;
        }
        //为每一个Window生成一个唯一标识 创建弹框的时候需要
        String token = null;
        // The token is the decimal string of elapsed realtime in nanoseconds on API 17 and above,
        // otherwise of wall-clock milliseconds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            token = String.valueOf(SystemClock.elapsedRealtimeNanos());
        } else {
            token = String.valueOf(System.currentTimeMillis());
        }
        // Puts the token under "windowId" in the caller's bundle, which every branch below passes
        // on.
        bundle.putString("windowId", token);
        //根据不同的类型去创建不同的 Window
        if (rnUrl.contains("window")) {
            BRNWindowView windowView = new BRNWindowView(activity);
            windowView.createRNWindowFullScreen(rnUrl, bundleName, moduleName, bundlePath, commonInfo, preloadBundle, fromWhere, bundle);
            // The token is set before the view is added, so lookups in mList can match it as soon
            // as it is registered.
            windowView.setWindowToken(token);
            mList.add(windowView);
            windowView.showWindow(activity);
        } else if (rnUrl.contains("rndialog")) {
            IBRNWindow window;
            bundle.putString("window", "1");
            // A FragmentActivity gets the androidx fragment variant; any other activity gets the
            // platform fragment variant.
            if (activity instanceof FragmentActivity) {
                window = BRNWindowSupportFragment.newInstance(rnUrl, bundleName, moduleName, bundlePath, commonInfo, preloadBundle, fromWhere, bundle, token);
            } else {
                window = BRNWindowFragment.newInstance(rnUrl, bundleName, moduleName, bundlePath, commonInfo, preloadBundle, fromWhere, bundle, token);
            }
            mList.add(window);
            window.showWindow(activity);
        } else {
            // Router failures are swallowed; the token is still returned even though no window was
            // added to mList.
            try {
                SmartRouter.buildRoute(activity, rnUrl)
                        .withParam("rnUrl", rnUrl)
                        .withParam("ParamBundle", bundle)
                        .withParam("bundleName", bundlePath)
                        .withParam("commonBundle", commonInfo)
                        .withParam("fromWhere", fromWhere)
                        .withParam("commonInfo", preloadBundle)
                        .open();
            } catch (Throwable throwable) {

            }
        }
        return token;
    }

    /**
     * 根据token找到IBRNWindow
     * token为空 返回最新的一个window
     *
     * @param token 标识弹框的唯一标识，由打开弹框时生成
     * @return
     */
    private static IBRNWindow getWindowWithLast(String token) {
        // With an empty or null token the newest window wins: after opening A then B, an empty
        // token picks B.
        if (TextUtils.isEmpty(token)) {
            if (mList.size() > 0) {
                return mList.get(mList.size() - 1);
            }
            return null;
        }


        for (IBRNWindow window : mList) {
            if (token.equals(window.getWindowToken())) {
                return window;
            }
        }
        return null;
    }

    /**
     * 移除window
     *
     * @param token
     * @return
     */
    private static IBRNWindow removeWindowWithLast(String token) {
        IBRNWindow window = getWindowWithLast(token);
        if (window != null) {
            mList.remove(window);
            return window;
        }
        return null;
    }

    /**
     * Unlike getWindowWithLast, an empty token yields null here instead of the newest window.
     */
    public static IBRNWindow getWindow(String token) {
        if (!TextUtils.isEmpty(token)) {
            for (IBRNWindow window : mList) {
                if (token.equals(window.getWindowToken())) {
                    return window;
                }
            }
        }
        return null;
    }

    public static void removeWindow(IBRNWindow window) {
        mList.remove(window);
    }

    public static void addWindow(IBRNWindow window) {
        // Skips a window whose token is already registered; a null or empty token never matches,
        // so such a window is always added.
        if (getWindow(window.getWindowToken()) == null) {
            mList.add(window);
        }
    }

    /**
     * 向RN发送事件，token为空时发给最新的window
     *
     * @param event
     * @param params
     * @param token
     */
    public static void sendEventToRN(String event, String params, String token) {
        // Does nothing when no window matches.
        IBRNWindow window = getWindowWithLast(token);
        if (window != null) {
            window.sentMessageToRN(event, params);
        }
    }

    public static boolean closeWindow(final Activity activity, final String token,final IOperationWindowListener listener){
        if (activity == null){
            RNLogUtil.reportLog(RNLogUtil.RN_PAGE_CLOSE,RNLogUtil.CATEGORY_ERROR,"activiry is null&token:"+token);
            if (listener != null){
                listener.onOperationResult(false);
            }
            return false;
        }
        // Removal and close happen later on the UI thread; returning true only means the activity
        // was non-null, and the real result arrives through the listener.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final IBRNWindow window = removeWindowWithLast(token);
                if (window != null){
                    window.close();
                    if (listener != null){
                        listener.onOperationResult(true);
                    }
                } else {
                    if (listener != null){
                        listener.onOperationResult(false);
                    }
                }
            }
        });
        // Logged right after posting, before the runnable has run and whatever its outcome.
        RNLogUtil.reportLog(RNLogUtil.RN_PAGE_CLOSE,RNLogUtil.CATEGORY_END,token);
        return true;
    }

    public static boolean show(final Activity activity, final String token,final IOperationWindowListener listener) {
        if (activity == null){
            if (listener != null){
                listener.onOperationResult(false);
            }
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final IBRNWindow window = getWindowWithLast(token);
                if (window != null){
                    // The listener receives the window's own show result, not just whether a
                    // window was found.
                    boolean but = window.show();
                    if (listener != null){
                        listener.onOperationResult(but);
                    }
                } else {
                    if (listener != null){
                        listener.onOperationResult(false);
                    }
                }
            }
        });
        return true;
    }

    public static boolean hide(final Activity activity, final String token,final IOperationWindowListener listener) {
        if (activity == null){
            if (listener != null){
                listener.onOperationResult(false);
            }
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final IBRNWindow window = getWindowWithLast(token);
                if (window != null){
                    boolean but = window.hide();
                    if (listener != null){
                        listener.onOperationResult(but);
                    }
                } else {
                    if (listener != null){
                        listener.onOperationResult(false);
                    }
                }
            }
        });
        return true;
    }

    /**
     * 关闭所有的window
     */
    public static void popAll(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mList != null) {
                    //预存window是会显示的在上层，不能直接关闭所有
                    List <IBRNWindow> list = getOpenWindowList();
                    for (IBRNWindow window : list) {
                        window.close();
                    }
                    list.clear();
                    // mList is emptied wholesale, so windows skipped above also leave the registry
                    // without being closed.
                    mList.clear();
                }
            }
        });

    }

    /**
     * 获取已经打开的Window列表
     *
     * @return
     */
    public static List <IBRNWindow> getOpenWindowList() {
        // A new list is returned, so callers such as popAll can clear it without touching mList.
        List <IBRNWindow> list = new ArrayList <IBRNWindow>();
        // While preloading is on, windows whose token the preload manager reports as unused
        // preload windows are left out; otherwise every registered window is copied.
        if (BRNPreloadViewManager.getInstance().needPreload()) {
            Iterator <IBRNWindow> iterator = mList.iterator();
            while (iterator.hasNext()) {
                IBRNWindow window = iterator.next();
                if (!BRNPreloadViewManager.getInstance().isNotUsePreloadWindow(window.getWindowToken())) {
                    list.add(window);
                }
            }

        } else {
            list.addAll(mList);
        }
        return list;
    }
    public interface IOperationWindowListener{
        void onOperationResult(boolean result);
    }
}
