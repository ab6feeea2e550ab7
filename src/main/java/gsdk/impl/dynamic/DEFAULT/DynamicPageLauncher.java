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
 * activity. The caller's hashMap, when non-null, is the map that gets written into.
 */
public class DynamicPageLauncher {
    public static boolean openPage(Activity activity, String str, HashMap<String,Object> hashMap, Map<String,?> map, IDynamicListener iDynamicListener) {
        long time = System.currentTimeMillis();
        if (!RNManager.getInstance().isRNSupported()) {
            EventReporter.reportBridgeCallError("openDynamicPage","url:"+str,"rn not support");
            if (iDynamicListener != null) {
                if (hashMap == null) {
                    hashMap = new HashMap<>();
                }
                hashMap.put("error_code", "2007");
                iDynamicListener.onDegrade(hashMap);
            }
            return false;
        } else if (TextUtils.isEmpty(str)) {
            EventReporter.reportBridgeCallError("openDynamicPage","url:"+str,"url is empty");
            if (iDynamicListener != null) {
                if (hashMap == null) {
                    hashMap = new HashMap<>();
                }
                hashMap.put("error_code", "2000");
                iDynamicListener.onDegrade(hashMap);
            }
            return false;
        } else {
            Map<String, Object> hashMap2 = new HashMap<>();
            // The time is taken at the start of openPage, so doOpenPage measures from the public
            // call rather than from after these checks. The long autoboxes to a Long, which is the
            // only type doOpenPage accepts for "startTime".
            hashMap2.put("startTime",time);
            return openPageWithDefaultCleanup(activity, str, iDynamicListener, hashMap, hashMap2, map);
        }
    }
    /**
     * needCheckUpdate is true here, so a missing bundle file also triggers RNManager checkUpdate.
     */
    public static boolean openPageWithDefaultCleanup(Activity activity, String str, IDynamicListener iDynamicListener, HashMap<String, Object> hashMap, Map<String, Object> map, Map<String, ?> map2) {
        return doOpenPage(activity, str, iDynamicListener, hashMap, map, map2, true);

    }
    /**
     * Checks run in this order: URI parse (2000), activity (onFailed 2004), rctModule (2002),
     * rctModuleName (2006), then bundle data and fromWhere (2001). Returns true only once the
     * window open has been posted to the UI thread.
     */
    public static boolean doOpenPage(Activity activity, String str, IDynamicListener iDynamicListener, HashMap<String, Object> hashMap, Map<String, Object> map, Map<String, ?> map2, boolean needCheckUpdate) {
        String str3;
        HashMap<String,Object> hashMap3;
        HashMap<String, Object> hashMap4;
        EventReporter.reportOpenUrlBeginStatus(0, str);
        long currentTimeMillis = System.currentTimeMillis();
        // If map has no Long "startTime" (for example, when called directly), the page start time
        // is now.
        if (map != null && map.containsKey("startTime") && (map.get("startTime") instanceof Long)) {
            long longValue = ((Long) map.get("startTime")).longValue();
            currentTimeMillis = longValue;
        }
        String str4 = null;
        Uri parse = Uri.parse(str);
        if (parse == null) {
            if (iDynamicListener != null) {
                if (hashMap == null) {
                    hashMap4 = new HashMap<>();
                } else {
                    hashMap4 = hashMap;
                }
                hashMap4.put("error_code", "2000");
                iDynamicListener.onDegrade(hashMap4);
            }
            EventReporter.reportOpenUrlFailed(str, "", "0.0", 0, 1004, "url parese failed");
            return false;
        }
        // Only split[1] is parsed as the query. For "page?a=1?b=2" that is "a=1", and the text
        // after the second '?' is ignored.
        String[] split = str.split("\\?");
        Bundle jsonToBundle = null;
        if (split.length >= 2) {
            // The query values are not URL-decoded. Only rctModuleParams is decoded, before it is
            // parsed as JSON; rctModule and rctModuleName are used exactly as written.
            Bundle paramsBundle = parseQueryToBundle(split[1]);
            String rctName = paramsBundle.getString("rctModule");
            str4= paramsBundle.getString("rctModuleName");

            try {
                String deseParm = URLDecoder.decode(paramsBundle.getString("rctModuleParams", ""), "UTF-8");
                if (deseParm != null) {
                    jsonToBundle = RNManager.jsonToBundle(deseParm);
                }
                if (jsonToBundle == null) {
                    jsonToBundle = new Bundle();
                }
            }catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            str3 = rctName;
        } else {
            str3 = null;
        }
        // This covers a URL without a query and a failed decode of rctModuleParams, which skips
        // the fallback inside the try. From here on jsonToBundle is non-null.
        if (jsonToBundle == null) {
            jsonToBundle = new Bundle();
        }
        String rctBundleVersion="0.0";
        if (jsonToBundle != null) {
            // moduleVersion starts as "0.0" and is written again once the bundle data supplies a
            // version.
            jsonToBundle.putLong("rnPageStartTime", currentTimeMillis);
            jsonToBundle.putString("moduleVersion", rctBundleVersion);
            if(jsonToBundle != null && map2 != null) {
                // Entries from map2 are added after rnPageStartTime and the default moduleVersion.
                // moduleVersion is still overwritten further down.
                RNManager.putAllToBundle(jsonToBundle, map2);
            }
            // width and height are passed in dp, and only when the size array has at least two
            // entries.
            int[] iArr = DynamicScreenUtils.getScreenSize(activity);
            if (iArr.length >= 2) {
                jsonToBundle.putInt("width", DynamicScreenUtils.convertPxToDp(activity, iArr[0]));
                jsonToBundle.putInt("height", DynamicScreenUtils.convertPxToDp(activity, iArr[1]));
            }
        }
        int i=0;
        String str6=null;
        if (activity == null) {
            EventReporter.reportMonitorMessage("rn_open_url", "error", "url:" + str + "&error:activity is null");
            if (iDynamicListener != null) {
                iDynamicListener.onFailed("2004");
            }
            EventReporter.reportOpenUrlFailed(str, str4, "0.0", 0, 1004, "activity is null");
            return false;
        } else if (TextUtils.isEmpty(str3)) {
            if (iDynamicListener != null) {
                if (hashMap == null) {
                    hashMap4 = new HashMap<>();
                } else {
                    hashMap4 = hashMap;
                }
                hashMap4.put("error_code", "2002");
                iDynamicListener.onDegrade(hashMap4);
            }
            EventReporter.reportOpenUrlFailed(str, str4, "0.0", 0, 1004, "module is empty");
            return false;
        } else if (TextUtils.isEmpty(str4)) {
            if (iDynamicListener != null) {
                if (hashMap == null) {
                    hashMap3 = new HashMap<>();
                } else {
                    hashMap3 = hashMap;
                }
                hashMap3.put("error_code", "2006");
                iDynamicListener.onDegrade(hashMap3);
            }
            EventReporter.reportOpenUrlFailed(str, str4, "0.0", 0, 1004, "moduleName is empty");
            return false;
        } else {
            // In debug mode, missing bundle data is tolerated. The page then opens with version
            // "0.0" and i left at 0.
            HashMap<String, Object> hashMap5_1 = RNManager.loadBundleData(activity, str3);
            if (hashMap5_1 == null && !RNManager.getInstance().isRNDebug()) {
                if (iDynamicListener != null) {
                    if (hashMap == null) {
                        hashMap4 = new HashMap<>();
                    } else {
                        hashMap4 = hashMap;
                    }
                    hashMap4.put("error_code", "2001");
                    iDynamicListener.onDegrade(hashMap4);
                }
                EventReporter.reportOpenUrlFailed(str, str4, "0.0", 0, 1004, "bundle is null");
                return false;
            }
            String rnBundleVer;
            HashMap<String, Object> rnInfo = null;
            // Version and per-module info are read only when the bundle data has a "modules" map.
            // rnInfo is looked up by str4, the module name.
            if (hashMap5_1 == null || !hashMap5_1.containsKey("modules")) {
                rnBundleVer = rctBundleVersion;
            } else {
                rnBundleVer = (String) hashMap5_1.get("version");
                HashMap hashMap9 = (HashMap) hashMap5_1.get("modules");
                if (hashMap9 != null) {
                    rnInfo = (HashMap<String, Object>) hashMap9.get(str4);
                } else {
                    rnInfo = null;
                }
            }
            if (!TextUtils.isEmpty(rnBundleVer)) {
                rctBundleVersion = rnBundleVer;
            }
            jsonToBundle.putString("moduleVersion",rctBundleVersion);//传递版本号
            if (rnInfo != null && rnInfo.containsKey("fileName") && !TextUtils.isEmpty((String) rnInfo.get("fileName"))) {
                str6 = (String) rnInfo.get("fileName");
            }
            // If the module has no non-empty fileName, the module name doubles as the file name.
            if (str6 == null) {
                str6 = str4;
            }
            // fromWhere: 2 = bundle shipped in assets, 1 = bundle file on disk
            if (hashMap5_1 == null || !hashMap5_1.containsKey("fromWhere") || RNManager.getInstance().isRNDebug()) {
                i = 0;
            } else {
                // A "fromWhere" value must be an Integer; any other type throws ClassCastException
                // here.
                i = ((Integer) hashMap5_1.get("fromWhere")).intValue();
                // A value of 0 degrades with a failure report. Values other than 0, 1 and 2 also
                // degrade, but without a report.
                if (i == 0) {
                    if (iDynamicListener != null) {
                        if (hashMap == null) {
                            hashMap4 = new HashMap<>();
                        } else {
                            hashMap4 = hashMap;
                        }
                        hashMap4.put("error_code", "2001");
                        iDynamicListener.onDegrade(hashMap4);
                    }
                    EventReporter.reportOpenUrlFailed(str, str4, rctBundleVersion, 0, 1004, "mode is empty");
                    return false;
                } else if (i == 2) {
                    if (!RNManager.hasAssetBundle(activity, str3, str4, str6)) {
                        EventReporter.reportOpenUrlFailed(str, str4, rctBundleVersion, 0, 1001, "bundle is not exist");
                        EventReporter.reportMonitorMessage("rn_open_url", "error", "url:" + str + "&error:bundle is not exist");
                        if (iDynamicListener != null) {
                            if (hashMap == null) {
                                hashMap4 = new HashMap<>();
                            } else {
                                hashMap4 = hashMap;
                            }
                            hashMap4.put("error_code", "2001");
                            iDynamicListener.onDegrade(hashMap4);
                        }
                        // Only callers passing needCheckUpdate true trigger an update check when
                        // the bundle is missing.
                        if (needCheckUpdate) {
                            RNManager.getInstance().checkUpdate();
                        }
                        // In debug mode a missing bundle still opens. The listener can then get
                        // onDegrade followed by onWindowCreated.
                        if (!RNManager.getInstance().isRNDebug()) {
                            return false;
                        }
                    }
                } else if (i != 1) {
                    if (iDynamicListener != null) {
                        if (hashMap == null) {
                            hashMap4 = new HashMap<>();
                        } else {
                            hashMap4 = hashMap;
                        }
                        hashMap4.put("error_code", "2001");
                        iDynamicListener.onDegrade(hashMap4);
                    }
                    return false;
                } else if (!RNManager.hasBundleFile(str3, str4, str6)) {
                    EventReporter.reportOpenUrlFailed(str, str4, rctBundleVersion, 0, 1001, "bundle is not exist");
                    EventReporter.reportMonitorMessage("rn_open_url", "error", "url:" + str + "&error:bundle is not exist");
                    if (iDynamicListener != null) {
                        if (hashMap == null) {
                            hashMap4 = new HashMap<>();
                        } else {
                            hashMap4 = hashMap;
                        }
                        hashMap4.put("error_code", "2001");
                        iDynamicListener.onDegrade(hashMap4);
                    }
                    if (needCheckUpdate) {
                        RNManager.getInstance().checkUpdate();
                    }
                    if (!RNManager.getInstance().isRNDebug()) {
                        return false;
                    }
                }
            }
            // Outside debug, i is 0 here only when the bundle data had no "fromWhere"; that ends
            // in the "bundle not found" degrade below.
            if (i != 0 || RNManager.getInstance().isRNDebug()) {
                EventReporter.reportOpenUrlSuccess(str, str4, rctBundleVersion, 1);
                openWindowOnUiThread(activity, str, jsonToBundle, str3, str4, str6, i, iDynamicListener);
                EventReporter.reportMonitorMessage("rn_open_url", "end", "url:" + str);
                return true;
            }
            if (iDynamicListener != null) {
                if (hashMap == null) {
                    hashMap4 = new HashMap<>();
                } else {
                    hashMap4 = hashMap;
                }
                hashMap4.put("error_code", "2001");
                iDynamicListener.onDegrade(hashMap4);
            }
            EventReporter.reportOpenUrlFailed(str, str4, rctBundleVersion, 0, 1001, "bundle not found");
            return false;
        }
    }
    /**
     * The window is opened on the UI thread, so this method returns before the window exists. The
     * listener is registered under the id returned by openWindow before onWindowCreated is called,
     * so it is already in the registry when notified.
     */
    public static void openWindowOnUiThread(final Activity activity, final String str, final Bundle bundle, final String str2, final String str3, final String str4, final int i, final IDynamicListener iDynamicListener) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("DynamicPageManager", "open Dynamic Window");
                    if (!RNManager.getInstance().isRNDebug()) {
                        // Outside debug, the common bundle is reloaded before every window opens.
                        DynamicLoaderManager.reloadCommonBundle(activity.getApplication(), true, false);
                    }
                    String openWindow = DynamicWindowManager.openWindow(activity, str, bundle, str2, str3, str4, i);
                    if (iDynamicListener != null) {
                        DynamicListenerRegistry.getInstance().registerListener(openWindow, iDynamicListener);
                        iDynamicListener.onWindowCreated(openWindow);
                    }
                }
            });
        } else if (iDynamicListener != null) {
            iDynamicListener.onFailed("2004");
        }
    }

    /**
     * Splits on '&', then on '='. Pairs with no '=' or an empty value are dropped, a value is cut
     * at its next '=', and a later duplicate key replaces an earlier one. Example:
     * "a=1&b&c=x=y&d=" gives a="1" and c="x".
     */
    public static Bundle parseQueryToBundle(String str) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(str)) {
            for (String str2 : str.split("&")) {
                String[] split = str2.split("=");
                if (split.length >= 2) {
                    bundle.putString(split[0], split[1]);
                }
            }
        }
        return bundle;
    }
}
