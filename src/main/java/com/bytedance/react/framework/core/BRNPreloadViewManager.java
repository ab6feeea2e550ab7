/*
 * Opens React Native pages in advance as preload windows and tracks them by module so that a later
 * request can reuse them. Each URL given to addPreloadUrl is parsed into a BRNPreloadView template
 * keyed by its rctModule query value. preloadView then starts a page for a module only when
 * preloading is switched on, the module is registered, it was marked through addUpdatedModule and
 * an activity is available. Each successful start is recorded with its window id and activity, and
 * getPreloadView, isNotUsePreloadWindow and removePreloadView read or drop those records.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRNPreloadViewManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static BRNPreloadViewManager mInstance;
    public static final String SHOW_PAGE_EVENT = "show_page";
    private boolean needPreload = false;
    /**
     * Templates parsed from registered URLs, keyed by module; a later URL for the same module
     * replaces the earlier one.
     */
    private Map<String, BRNPreloadView> needPreloadModule = new HashMap<String, BRNPreloadView>();
    /**
     * Pages actually started, keyed by module, each with its window id and the activity it was
     * opened from.
     */
    private Map<String, BRNPreloadView> preloadViews = new HashMap<String, BRNPreloadView>();
    /**
     * A module may be preloaded only when it is a key here; the Boolean values are never read.
     */
    private Map<String, Boolean> updatedModule = new HashMap<String, Boolean>();
    /**
     * Fallback activity for preloadView; once the weak reference clears, calls without an activity
     * do nothing.
     */
    private WeakReference<Activity> activityWeakReference;

    private BRNPreloadViewManager() {

    }

    public void setNeedPreload(boolean need) {
        needPreload = need;
    }

    public boolean needPreload() {
        return needPreload;
    }

    public void addPreloadUrl(List<String> urlList) {
        if (urlList != null) {
            for (String url : urlList) {
                addPreloadUrl(url);
            }
        }
    }

    /**
     * URLs that parse without an rctModule value are ignored.
     */
    public void addPreloadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            BRNPreloadView preloadView = parseUrl(url);
            if (!TextUtils.isEmpty(preloadView.module)) {
                needPreloadModule.put(preloadView.module, preloadView);
            }
        }
    }

    public void addUpdatedModule(String moduleName) {
        if (!TextUtils.isEmpty(moduleName)) {
            updatedModule.put(moduleName, true);
        }
    }

    public void setActivity(Activity activity) {
        activityWeakReference = new WeakReference<Activity>(activity);
    }

    private BRNPreloadView parseUrl(String url) {
        BRNPreloadView preloadView = new BRNPreloadView();
        String[] partUrl = url.split("\\?");
        Bundle paramsBundle = new Bundle();
        if (partUrl.length >= 2) {
            Bundle queryBundle = BRNBundleManager.parseParams(partUrl[1]);
            preloadView.module = queryBundle.getString("rctModule");
            preloadView.moduleName = queryBundle.getString("rctModuleName");
            preloadView.url = url;
            String params = null;
            try {
                // The value is URL-decoded as UTF-8 and then read as JSON. A malformed escape
                // throws IllegalArgumentException, which leaves params null while module,
                // moduleName and url stay set.
                params = queryBundle.getString("rctModuleParams", "");
                String decodedParams = URLDecoder.decode(params, "UTF-8");
                if (decodedParams != null) {
                    paramsBundle = RNUtil.convertJsonToBundle(decodedParams);
                }
                if (paramsBundle == null) {
                    paramsBundle = new Bundle();
                }
                preloadView.params = paramsBundle;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            return preloadView;
        }
        return preloadView;
    }

    /**
     * Passes no activity, so the stored fallback activity is used for each registered module.
     */
    public void preloadView() {
        for (Map.Entry<String, BRNPreloadView> entry : needPreloadModule.entrySet()) {
            preloadView(entry.getValue().module, null);
        }
    }

    /**
     * True when windowId belongs to a preloaded page whose hadShow flag is still false; an empty
     * id gives false.
     */
    public boolean isNotUsePreloadWindow(String windowId) {
        if (TextUtils.isEmpty(windowId)) {
            return false;
        }
        for (Map.Entry<String, BRNPreloadView> entry : preloadViews.entrySet()) {
            BRNPreloadView value = entry.getValue();
            if (value != null) {
                if (!value.hadShow && windowId.equals(value.windowId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void preloadView(String module, Activity activity) {
        if (activity == null && activityWeakReference != null) {
            activity = activityWeakReference.get();
        }
        final Activity finalActivity = activity;
        if (needPreload && needPreloadModule.containsKey(module) && updatedModule.containsKey(module) && finalActivity != null) {

            // Returns early when the module's record points to a window that BRNWindowManager
            // still has; a record whose window is gone is replaced by a new start.
            if (preloadViews.containsKey(module)) {
                BRNPreloadView preloadView = preloadViews.get(module);
                if (preloadView != null) {
                    if (!TextUtils.isEmpty(preloadView.windowId)) {
                        if (BRNWindowManager.getWindow(preloadView.windowId) != null) {
                            return;
                        }
                    }
                }
            }
            final BRNPreloadView brnPreloadView = needPreloadModule.get(module);
            Map<String, Object> props = new HashMap<String, Object>();
            // Marks the page as a preload so that isPreloadViewMode can tell it apart from a
            // normal open.
            props.put("rn_preload_view", true);
            BRNBundleManager.startRNPage(finalActivity, brnPreloadView.url, new BRNWindowCallback() {
                @Override
                public void onSuccess(String windowId) {
                    // The record is stored only on success and is a copy, so the template in
                    // needPreloadModule never gets a window id; hadShow starts false on the copy.
                    BRNPreloadView preloadView = new BRNPreloadView(brnPreloadView);
                    preloadView.windowId = windowId;
                    preloadView.activityWeakReference = new WeakReference<Activity>(finalActivity);
                    preloadViews.put(module, preloadView);
                }

                @Override
                public void onClose(String windowId) {

                }

                @Override
                public void onFailed(String reason) {
                }

                @Override
                public void onMessage(String windowId, String jsName, HashMap<String, Object> params, String errMsg) {
                }
            }, "", null, props, false);
        }
    }

    /**
     * True only when both are present and the reference still points to the very same activity
     * object.
     */
    private boolean judgeActivity(Activity one, WeakReference<Activity> other) {
        if (one == null || other == null || one != other.get()) {
            return false;
        }
        return true;
    }

    /**
     * A first value containing window matches any second value containing window. A first value
     * containing rndialog matches only a second that has rndialog without window; for example,
     * rndialog against rndialog_window gives false.
     */
    private boolean judgeMode(String one, String other) {
        if (TextUtils.isEmpty(one) || TextUtils.isEmpty(other)) {
            return false;
        }

        if (one.contains("window")) {
            if (other.contains("window")) {
                return true;
            } else {
                return false;
            }
        }
        if (one.contains("rndialog")) {
            if (other.contains("rndialog") && !other.contains("window")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the module's record only when it was opened from this same activity.
     */
    public BRNPreloadView getPreloadView(String windowId, String module, Activity activity) {
        if (preloadViews.containsKey(module)) {
            BRNPreloadView preloadV = preloadViews.get(module);
            if (preloadV != null) {
                if (judgeActivity(activity, preloadV.activityWeakReference)) {
                    return preloadV;
                }
            }
        }
        return null;
    }

    public void removePreloadView(String module) {
        if (preloadViews.containsKey(module)) {
            preloadViews.remove(module);
        }
    }

    public BRNPreloadView getPreloadView(String module) {
        return preloadViews.get(module);
    }


    public static BRNPreloadViewManager getInstance() {
        if (mInstance == null) {
            synchronized (BRNPreloadViewManager.class) {
                if (mInstance == null) {
                    mInstance = new BRNPreloadViewManager();
                }
            }
        }
        return mInstance;
    }


    public static class BRNPreloadView {
        public Bundle params;
        public String windowId;
        public String url;
        public String module;
        public String moduleName;
        public WeakReference<Activity> activityWeakReference;
        public boolean hadShow;

        public BRNPreloadView() {
        }

        /**
         * Copies the template fields but not activityWeakReference or hadShow; params refers to
         * the same Bundle object.
         */
        public BRNPreloadView(BRNPreloadView init) {
            params = init.params;
            url = init.url;
            windowId = init.windowId;
            module = init.module;
            moduleName = init.moduleName;
        }
    }

    public static boolean isPreloadViewMode(Bundle bundle) {

        if (bundle != null && bundle.containsKey("rn_preload_view")) {
            return bundle.getBoolean("rn_preload_view", false);
        } else {
            return false;
        }
    }

    /**
     * Only a Boolean value counts; a String "true", for instance, gives false.
     */
    public static boolean isPreloadViewMode(Map<String, ? extends Object> reactProps) {
        if (reactProps != null && reactProps.containsKey("rn_preload_view") && reactProps.get("rn_preload_view") instanceof Boolean) {
            return (Boolean) reactProps.get("rn_preload_view");
        } else {
            return false;
        }
    }

}
