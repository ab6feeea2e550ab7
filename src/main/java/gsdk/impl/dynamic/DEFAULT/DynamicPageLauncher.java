/*
 * Opens a dynamic page described by a URL and reports each outcome. openPage rejects the call when
 * RN is unsupported or the URL is empty, stamps the entry time into options as "startTime", and
 * goes through openPageWithDefaultCleanup to doOpenPage with update checking on. doOpenPage reads
 * rctModule, rctModuleName and rctModuleParams from the query and builds the initial-properties
 * Bundle. It then checks the activity and both names, and uses the loaded bundle data to pick a
 * version, a bundle file name and a load mode. Only when all of that passes does
 * openWindowOnUiThread post the window opening to the UI thread, where the listener is registered
 * under the new window id.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens a dynamic page from a URL. Every failure returns false. When a listener is given, it is
 * told through onDegrade with an "error_code" entry, or through onFailed("2004") when there is no
 * activity. The caller's info map, when non-null, is the map that gets written into.
 */
public class DynamicPageLauncher {
    /**
     * Error codes from this entry are 2007 when RN is unsupported and 2000 when the URL is empty;
     * all later codes come from doOpenPage. The time is taken before either check, so the page
     * start time counts from this call rather than from doOpenPage.
     */
    public static boolean openPage(Activity activity, String url, HashMap<String,Object> info, Map<String,?> params, IDynamicListener listener) {
        long time = System.currentTimeMillis();
        if (!RNManager.getInstance().isRNSupported()) {
            EventReporter.reportBridgeCallError("openDynamicPage","url:"+url,"rn not support");
            if (listener != null) {
                if (info == null) {
                    info = new HashMap<>();
                }
                info.put("error_code", "2007");
                listener.onDegrade(info);
            }
            return false;
        } else if (TextUtils.isEmpty(url)) {
            EventReporter.reportBridgeCallError("openDynamicPage","url:"+url,"url is empty");
            if (listener != null) {
                if (info == null) {
                    info = new HashMap<>();
                }
                info.put("error_code", "2000");
                listener.onDegrade(info);
            }
            return false;
        } else {
            Map<String, Object> options = new HashMap<>();
            options.put("startTime",time);
            return openPageWithDefaultCleanup(activity, url, listener, info, options, params);
        }
    }
    /**
     * Always passes needCheckUpdate as true, so a bundle found missing on this path also asks
     * RNManager to check for an update.
     */
    public static boolean openPageWithDefaultCleanup(Activity activity, String url, IDynamicListener listener, HashMap<String, Object> info, Map<String, Object> options, Map<String, ?> params) {
        return doOpenPage(activity, url, listener, info, options, params, true);

    }
    /**
     * Returns true once the window opening has been posted; the window itself is created later on
     * the UI thread. Codes given to onDegrade are 2000 for an unparsable URL, 2002 for an empty
     * rctModule, 2006 for an empty rctModuleName and 2001 for every bundle problem. A null
     * activity goes to onFailed("2004") instead.
     */
    public static boolean doOpenPage(Activity activity, String url, IDynamicListener listener, HashMap<String, Object> info, Map<String, Object> options, Map<String, ?> params, boolean needCheckUpdate) {
        String module;
        HashMap<String, Object> degradeInfo;
        // Reported before any check, so a call that fails still logs a begin event.
        EventReporter.reportOpenUrlBeginStatus(0, url);
        long currentTimeMillis = System.currentTimeMillis();
        // If options has no Long "startTime" (for example, when called directly), the page start time
        // is now.
        if (options != null && options.containsKey("startTime") && (options.get("startTime") instanceof Long)) {
            currentTimeMillis = ((Long) options.get("startTime")).longValue();
        }
        String moduleName = null;
        Uri uri = Uri.parse(url);
        if (uri == null) {
            if (listener != null) {
                if (info == null) {
                    degradeInfo = new HashMap<>();
                } else {
                    degradeInfo = info;
                }
                degradeInfo.put("error_code", "2000");
                listener.onDegrade(degradeInfo);
            }
            EventReporter.reportOpenUrlFailed(url, "", "0.0", 0, 1004, "url parese failed");
            return false;
        }
        // Only urlParts[1] is parsed as the query. For "page?a=1?b=2" that is "a=1", and the text
        // after the second '?' is ignored.
        String[] urlParts = url.split("\\?");
        Bundle jsonToBundle = null;
        if (urlParts.length >= 2) {
            Bundle paramsBundle = parseQueryToBundle(urlParts[1]);
            // For "page?rctModule=game&rctModuleName=home", module becomes "game" and moduleName
            // "home". module keys the bundle data and the existence checks, and moduleName selects
            // the entry in that data's "modules" map.
            String rctName = paramsBundle.getString("rctModule");
            moduleName= paramsBundle.getString("rctModuleName");

            try {
                // rctModuleParams is percent-decoded here because parseQueryToBundle keeps values
                // raw. A missing key decodes the empty string, and a malformed escape such as
                // "%zz" throws IllegalArgumentException, which is caught below.
                String moduleParams = URLDecoder.decode(paramsBundle.getString("rctModuleParams", ""), "UTF-8");
                if (moduleParams != null) {
                    jsonToBundle = RNManager.jsonToBundle(moduleParams);
                }
                if (jsonToBundle == null) {
                    jsonToBundle = new Bundle();
                }
            }catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // With no query string, both module and moduleName stay null, which the checks below
            // turn into 2002.
            module = rctName;
        } else {
            module = null;
        }
        // This covers a URL without a query and a failed decode of rctModuleParams, which skips
        // the fallback inside the try. From here on jsonToBundle is non-null.
        if (jsonToBundle == null) {
            jsonToBundle = new Bundle();
        }
        String rctBundleVersion="0.0";
        if (jsonToBundle != null) {
            // The start time is either the caller's "startTime" or the moment this method began.
            jsonToBundle.putLong("rnPageStartTime", currentTimeMillis);
            jsonToBundle.putString("moduleVersion", rctBundleVersion);
            if(jsonToBundle != null && params != null) {
                // Entries from params are added after rnPageStartTime and the default moduleVersion.
                // moduleVersion is still overwritten further down.
                RNManager.putAllToBundle(jsonToBundle, params);
            }
            // Screen width and height are written in dp after params are merged, so they replace
            // any width or height keys that params carried.
            int[] screenSize = DynamicScreenUtils.getScreenSize(activity);
            if (screenSize.length >= 2) {
                jsonToBundle.putInt("width", DynamicScreenUtils.convertPxToDp(activity, screenSize[0]));
                jsonToBundle.putInt("height", DynamicScreenUtils.convertPxToDp(activity, screenSize[1]));
            }
        }
        int mode=0;
        String bundleName=null;
        // Checks run in the order activity, rctModule, rctModuleName. With a live activity, a URL
        // with no query therefore fails with 2002.
        if (activity == null) {
            EventReporter.reportMonitorMessage("rn_open_url", "error", "url:" + url + "&error:activity is null");
            if (listener != null) {
                listener.onFailed("2004");
            }
            EventReporter.reportOpenUrlFailed(url, moduleName, "0.0", 0, 1004, "activity is null");
            return false;
        } else if (TextUtils.isEmpty(module)) {
            if (listener != null) {
                if (info == null) {
                    degradeInfo = new HashMap<>();
                } else {
                    degradeInfo = info;
                }
                degradeInfo.put("error_code", "2002");
                listener.onDegrade(degradeInfo);
            }
            EventReporter.reportOpenUrlFailed(url, moduleName, "0.0", 0, 1004, "module is empty");
            return false;
        } else if (TextUtils.isEmpty(moduleName)) {
            if (listener != null) {
                if (info == null) {
                    degradeInfo = new HashMap<>();
                } else {
                    degradeInfo = info;
                }
                degradeInfo.put("error_code", "2006");
                listener.onDegrade(degradeInfo);
            }
            EventReporter.reportOpenUrlFailed(url, moduleName, "0.0", 0, 1004, "moduleName is empty");
            return false;
        } else {
            // In debug mode, missing bundle data is tolerated. The page then opens with version
            // "0.0" and mode left at 0.
            HashMap<String, Object> bundleData = RNManager.loadBundleData(activity, module);
            if (bundleData == null && !RNManager.getInstance().isRNDebug()) {
                if (listener != null) {
                    if (info == null) {
                        degradeInfo = new HashMap<>();
                    } else {
                        degradeInfo = info;
                    }
                    degradeInfo.put("error_code", "2001");
                    listener.onDegrade(degradeInfo);
                }
                EventReporter.reportOpenUrlFailed(url, moduleName, "0.0", 0, 1004, "bundle is null");
                // Outside debug mode, missing bundle data ends here with 2001, before any version
                // or mode is read.
                return false;
            }
            String rnBundleVer;
            HashMap<String, Object> rnInfo = null;
            // Version and per-module info are read only when the bundle data has a "modules" map.
            // rnInfo is looked up by moduleName.
            if (bundleData == null || !bundleData.containsKey("modules")) {
                rnBundleVer = rctBundleVersion;
            } else {
                // A null or empty "version" leaves rctBundleVersion at "0.0" through the check
                // below.
                rnBundleVer = (String) bundleData.get("version");
                HashMap modules = (HashMap) bundleData.get("modules");
                if (modules != null) {
                    rnInfo = (HashMap<String, Object>) modules.get(moduleName);
                } else {
                    rnInfo = null;
                }
            }
            if (!TextUtils.isEmpty(rnBundleVer)) {
                rctBundleVersion = rnBundleVer;
            }
            jsonToBundle.putString("moduleVersion",rctBundleVersion);//传递版本号
            // Example: with modules {"home": {"fileName": "home.bundle"}} the bundle file is
            // "home.bundle"; without a non-empty fileName it falls back to moduleName "home".
            if (rnInfo != null && rnInfo.containsKey("fileName") && !TextUtils.isEmpty((String) rnInfo.get("fileName"))) {
                bundleName = (String) rnInfo.get("fileName");
            }
            if (bundleName == null) {
                bundleName = moduleName;
            }
            // fromWhere: 2 = bundle shipped in assets, 1 = bundle file on disk
            if (bundleData == null || !bundleData.containsKey("fromWhere") || RNManager.getInstance().isRNDebug()) {
                mode = 0;
            } else {
                // A fromWhere of 0 fails at once with 2001 and "mode is empty". The values 2 and 1
                // go on to existence checks keyed by module, moduleName and bundleName.
                mode = ((Integer) bundleData.get("fromWhere")).intValue();
                if (mode == 0) {
                    if (listener != null) {
                        if (info == null) {
                            degradeInfo = new HashMap<>();
                        } else {
                            degradeInfo = info;
                        }
                        degradeInfo.put("error_code", "2001");
                        listener.onDegrade(degradeInfo);
                    }
                    EventReporter.reportOpenUrlFailed(url, moduleName, rctBundleVersion, 0, 1004, "mode is empty");
                    return false;
                } else if (mode == 2) {
                    if (!RNManager.hasAssetBundle(activity, module, moduleName, bundleName)) {
                        EventReporter.reportOpenUrlFailed(url, moduleName, rctBundleVersion, 0, 1001, "bundle is not exist");
                        EventReporter.reportMonitorMessage("rn_open_url", "error", "url:" + url + "&error:bundle is not exist");
                        if (listener != null) {
                            if (info == null) {
                                degradeInfo = new HashMap<>();
                            } else {
                                degradeInfo = info;
                            }
                            degradeInfo.put("error_code", "2001");
                            listener.onDegrade(degradeInfo);
                        }
                        // checkUpdate is requested only when needCheckUpdate is set, as it is on
                        // the openPageWithDefaultCleanup path.
                        if (needCheckUpdate) {
                            RNManager.getInstance().checkUpdate();
                        }
                        if (!RNManager.getInstance().isRNDebug()) {
                            return false;
                        }
                    }
                } else if (mode != 1) {
                    if (listener != null) {
                        if (info == null) {
                            degradeInfo = new HashMap<>();
                        } else {
                            degradeInfo = info;
                        }
                        degradeInfo.put("error_code", "2001");
                        listener.onDegrade(degradeInfo);
                    }
                    return false;
                } else if (!RNManager.hasBundleFile(module, moduleName, bundleName)) {
                    EventReporter.reportOpenUrlFailed(url, moduleName, rctBundleVersion, 0, 1001, "bundle is not exist");
                    EventReporter.reportMonitorMessage("rn_open_url", "error", "url:" + url + "&error:bundle is not exist");
                    if (listener != null) {
                        if (info == null) {
                            degradeInfo = new HashMap<>();
                        } else {
                            degradeInfo = info;
                        }
                        degradeInfo.put("error_code", "2001");
                        listener.onDegrade(degradeInfo);
                    }
                    if (needCheckUpdate) {
                        RNManager.getInstance().checkUpdate();
                    }
                    if (!RNManager.getInstance().isRNDebug()) {
                        return false;
                    }
                }
            }
            // Outside debug, mode is 0 here only when the bundle data had no "fromWhere"; that ends
            // in the "bundle not found" degrade below.
            if (mode != 0 || RNManager.getInstance().isRNDebug()) {
                EventReporter.reportOpenUrlSuccess(url, moduleName, rctBundleVersion, 1);
                // Success is reported and true is returned right after posting. The window id
                // reaches the listener later, through onWindowCreated.
                openWindowOnUiThread(activity, url, jsonToBundle, module, moduleName, bundleName, mode, listener);
                EventReporter.reportMonitorMessage("rn_open_url", "end", "url:" + url);
                return true;
            }
            if (listener != null) {
                if (info == null) {
                    degradeInfo = new HashMap<>();
                } else {
                    degradeInfo = info;
                }
                degradeInfo.put("error_code", "2001");
                listener.onDegrade(degradeInfo);
            }
            EventReporter.reportOpenUrlFailed(url, moduleName, rctBundleVersion, 0, 1001, "bundle not found");
            return false;
        }
    }
    /**
     * Runs the opening on the activity's UI thread. With no activity, nothing opens and the
     * listener gets onFailed("2004") instead.
     */
    public static void openWindowOnUiThread(final Activity activity, final String url, final Bundle params, final String module, final String moduleName, final String bundleName, final int mode, final IDynamicListener listener) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("DynamicPageManager", "open Dynamic Window");
                    // Outside debug mode, the common bundle is reloaded on every open, before the
                    // window is created.
                    if (!RNManager.getInstance().isRNDebug()) {
                        DynamicLoaderManager.reloadCommonBundle(activity.getApplication(), true, false);
                    }
                    String windowId = DynamicWindowManager.openWindow(activity, url, params, module, moduleName, bundleName, mode);
                    if (listener != null) {
                        // The listener is registered under windowId before onWindowCreated, so it
                        // can already be found by that id when it is told.
                        DynamicListenerRegistry.getInstance().registerListener(windowId, listener);
                        listener.onWindowCreated(windowId);
                    }
                }
            });
        } else if (listener != null) {
            listener.onFailed("2004");
        }
    }

    /**
     * Splits on '&' and then on '=', keeping values raw and undecoded. Example: "a=1&b&c=2=3"
     * gives a="1" and c="2". "b" has no value and is skipped, text after a second '=' is dropped,
     * and a repeated key keeps its last value.
     */
    public static Bundle parseQueryToBundle(String query) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(query)) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=");
                if (keyValue.length >= 2) {
                    bundle.putString(keyValue[0], keyValue[1]);
                }
            }
        }
        return bundle;
    }
}
