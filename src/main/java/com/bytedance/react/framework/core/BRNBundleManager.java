/*
 * Opens React Native pages and keeps their bundles current. startRNPage parses a page URL and
 * fills a launch Bundle. It then checks the module against stored bundle info, its version range
 * and its source, and either shows a window through BRNWindowManager or reuses a preloaded one;
 * URLs whose host is rnweb go to a web view instead. createGumihoFragment runs a similar series of
 * checks and returns a GumihoReactFragment or the callback's error fragment. checkupdate fetches
 * package name lists from BRNManager, and downloadPackage hands them to BRNManager and then to the
 * Gecko client. Names requested through getBundlePackage wait in mCacheBundle until the static
 * handler flushes them a second later.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.bytedance.react.framework.GumihoUrlParser;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.fragment.GumihoReactFragment;
import com.bytedance.react.framework.fragment.IFragmentLifecycleCallback;
import com.bytedance.react.framework.fragment.IGumihoFragmentCallback;
import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.utils.BundleFileCopy;
import com.bytedance.react.framework.utils.VersionCompareUtils;
import com.bytedance.react.framework.utils.notchutil.utils.ScreenUtil;
import com.bytedance.react.framework.web.BundleVersionManager;
import com.bytedance.react.framework.web.GeckoClientManager;
import com.bytedance.react.framework.web.GeckoListener;
import com.bytedance.react.framework.window.BRNMessageHandle;
import com.facebook.react.ReactPackage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All members are static, so the fields below are shared for the whole process and are touched
 * from executor threads, the handler's thread and the caller's thread.
 */
public class BRNBundleManager {

    private static final String TAG = "BRNBundleManager";

    /**
     * A page URL whose host equals this value is opened by openWebView. On success the same value
     * is given to the callback as the window id.
     */
    private static final String WEB_HOST = "rnweb";
    /**
     * Becomes true only after a Gecko client init call returns true. Until then, each download
     * that reaches the Gecko step calls init again instead of adding packages.
     */
    private static AtomicBoolean sGeckoInit = new AtomicBoolean(false);
    /**
     * Time in milliseconds of the last update check that got a list back. A value of 0 means no
     * check has succeeded yet, which lets the first call through the five-second throttle in
     * checkupdate.
     */
    private static AtomicLong lastchecked = new AtomicLong(0);
    /**
     * Module names waiting for a batched download. getBundlePackage adds a name only if it is not
     * already waiting, and MyHandler empties the list when it flushes.
     */
    private static final List<String> mCacheBundle = Collections.synchronizedList(new ArrayList<>());
    /**
     * Built with the no-argument Handler constructor when the class is initialized, so its
     * messages and posted runnables run on the looper of that thread.
     */
    private static final MyHandler mHandle = new MyHandler();

    /**
     * Schedules a check for new bundles for name, run two seconds later on the scheduled executor.
     * The check runs when firstLaunch is set, when no check has succeeded yet, when the clock
     * reads earlier than the last check, or when at least 5000 ms have passed. For example, after
     * a last check at 10,000, a call at 12,000 is skipped while a call at 15,000 runs. post
     * selects the V2 activity query; otherwise BUNDLE_MODE decides which lists are fetched.
     */
    public static void checkupdate(final String name, boolean post, final boolean firstLaunch) {
        // Without React Native support nothing is scheduled and lastchecked stays unchanged.
        if (!RNUtil.isSupportRN())
            return;
        long now = System.currentTimeMillis();
        Log.e("kris", "get bundle" + lastchecked + " " + now);
        // lastchecked is written only when a list arrives, not when the check is scheduled, so two
        // calls in quick succession can both schedule a check.
        if (firstLaunch || lastchecked.get() == 0 || now - lastchecked.get() < 0 || now - lastchecked.get() >= 5000) {
            if (post) {
                BRNExecutorService.executeByScheduledExecutor("ReactNative#checkupdate", new Runnable() {
                    @Override
                    public void run() {
                        // On a first launch, the stored versions of all bundles are refreshed
                        // before the activity list is requested.
                        if (firstLaunch) {
                            BundleVersionManager.getBVManager().getAllBundleVersion(null);
                        }
                        BRNManager.newInstance().getActivityBundleV2(name, new ResultCallback() {
                            @Override
                            public void onsucess(List<String> sAllPackageNameList) {

                                // A null or empty list skips the download but still counts as a
                                // successful check for the throttle.
                                if (sAllPackageNameList != null && sAllPackageNameList.size() > 0) {
                                    downloadPackage(sAllPackageNameList);
                                }
                                lastchecked.set(System.currentTimeMillis());
                            }

                            // A failure leaves lastchecked as it was, so the next call is not held
                            // back by the throttle.
                            @Override
                            public void onfail(String msg) {

                            }
                        });
                    }
                }, 2000, TimeUnit.MILLISECONDS);
            } else {
                BRNExecutorService.executeByScheduledExecutor("ReactNative#checkupdate", new Runnable() {
                    @Override
                    public void run() {
                        // Modes 1 and 2 fetch only the activity bundle list, and mode -1 fetches
                        // nothing. Any other mode fetches the common list first and then the
                        // activity list.
                        if (RNConfig.BUNDLE_MODE == 1 || RNConfig.BUNDLE_MODE == 2) {
                            BRNManager.newInstance().getActivityBundle(name, new ResultCallback() {
                                @Override
                                public void onsucess(List<String> sAllPackageNameList) {

                                    if (sAllPackageNameList != null && sAllPackageNameList.size() > 0) {
                                        downloadPackage(sAllPackageNameList);
                                    }
                                    lastchecked.set(System.currentTimeMillis());
                                }

                                @Override
                                public void onfail(String msg) {
                                    Log.e("kris", "failed : " + msg);
                                }
                            });
                        } else if (RNConfig.BUNDLE_MODE != -1) {
                            BRNManager.newInstance().getCommonBundle(name, new ResultCallback() {
                                @Override
                                public void onsucess(List<String> commonPackageNames) {
                                    Log.e("kris", "suecces commonlist : " + commonPackageNames.size());
                                    // The activity query starts only after the common list has
                                    // arrived, so both lists are in hand when they are merged.
                                    BRNManager.newInstance().getActivityBundle(name, new ResultCallback() {
                                        @Override
                                        public void onsucess(List<String> sAllPackageNameList) {
                                            Log.e("kris", "suecces : " + sAllPackageNameList.size());

                                            // Common package names come first in the merged list,
                                            // followed by the activity names. A name present in
                                            // both lists appears twice.
                                            List<String> finalSAllPackageNameList = Collections.synchronizedList(new ArrayList<String>());
                                            finalSAllPackageNameList.addAll(commonPackageNames);
                                            finalSAllPackageNameList.addAll(sAllPackageNameList);
                                            if (finalSAllPackageNameList != null && finalSAllPackageNameList.size() > 0) {
                                                downloadPackage(finalSAllPackageNameList);
                                            }
                                            lastchecked.set(System.currentTimeMillis());
                                        }

                                        @Override
                                        public void onfail(String msg) {
                                            Log.e("kris", "failed111 : " + msg);
                                        }
                                    });
                                }

                                @Override
                                public void onfail(String msg) {
                                    Log.e("kris", "failed : " + msg);
                                }
                            });
                        }
                    }
                }, 2000, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Hands a list of package names to the download path after a 100 ms delay on mHandle; the
     * download itself runs on the default executor. BRNManager gets the list first. Only when it
     * returns false does the Gecko client receive the list, either added to a running client or
     * used to start one.
     */
    private static final void downloadPackage(List<String> sAllPackageNameList) {
        //使用默认线程池下载bundle
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The report text is built here, before the executor runs, and a null list is
                // reported with a fixed message.
                String list = sAllPackageNameList != null ? sAllPackageNameList.toString() : "list is null";
                BRNExecutorService.executeByDefaultExecutor("ReacrNative#downloadPackage", new Runnable() {
                    @Override
                    public void run() {

                        // A true result means BRNManager handled the list, so the Gecko step is
                        // skipped.
                        if (BRNManager.newInstance().downloadPackage(sAllPackageNameList)) {
                            return;
                        } else {

                            BRNManager.newInstance().downloadPackage(sAllPackageNameList);
                            // After a successful init, later lists are added to the existing
                            // client along with an update request. A failed init leaves the flag
                            // false, so the next list tries init again.
                            if (sGeckoInit.get()) {
                                GeckoClientManager.getInstance().addPackagesAndUpdate(sAllPackageNameList);
                            } else {
                                sGeckoInit.set(GeckoClientManager.getInstance().init(sAllPackageNameList));
                            }
                        }
                    }
                });
                // Sent as soon as the task is queued, not when the download has finished, because
                // the executor runs the download separately.
                RNLogUtil.reportLog("rn_gecko_request", "end", list);
            }
        }, 100);
    }


    /**
     * Follows the same flow as the private overload, but passes listener to the Gecko client,
     * through downloadGeckoPackage or init. When BRNManager accepts the list, the method returns
     * without ever using listener.
     */
    public static void downloadPackage(List<String> sAllPackageNameList, GeckoListener listener) {
        //使用默认线程池下载bundle
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                String list = sAllPackageNameList != null ? sAllPackageNameList.toString() : "list is null";
                BRNExecutorService.executeByDefaultExecutor("ReacrNative#downloadPackage", new Runnable() {
                    @Override
                    public void run() {

                        if (BRNManager.newInstance().downloadPackage(sAllPackageNameList)) {
                            return;
                        } else {
                            BRNManager.newInstance().downloadPackage(sAllPackageNameList);
                            if (sGeckoInit.get()) {
                                GeckoClientManager.getInstance().downloadGeckoPackage(sAllPackageNameList, listener);
                            } else {
                                sGeckoInit.set(GeckoClientManager.getInstance().init(sAllPackageNameList, listener));
                            }
                        }

                    }
                });
                RNLogUtil.reportLog("rn_gecko_request", "end", list);
            }
        }, 100);
    }

    /**
     * Opens a page with no callback, an empty game id, an empty call map and no launch parameters.
     * The delegated overload turns on queuing of missing bundles for download.
     */
    public static boolean startRNPage(Activity context, String url) {
      return  startRNPage(context, url, null, "", new HashMap(), null);
    }



    /**
     * Splits a query string on & and each pair on =, keeping the first two pieces. For
     * "rctModule=game&rctModuleName=Home" the result holds rctModule=game and rctModuleName=Home.
     * A piece without = is dropped, as is one with an empty value such as "a=". "a=b=c" keeps only
     * b, a repeated key keeps its last value, and nothing is URL-decoded. A null or empty string
     * gives an empty Bundle.
     */
    public static Bundle parseParams(String params) {
        Bundle apiParams = new Bundle();

        if (!TextUtils.isEmpty(params)) {
            String[] values = params.split("&");
            for (String value : values) {
                String[] apiParam = value.split("=");
                if (apiParam.length >= 2) {
                    apiParams.putString(apiParam[0], apiParam[1]);
                }
            }
        }

        return apiParams;
    }

    /**
     * Opens the page named by the url query parameter of uri in a web view. Each failure reports a
     * ParamsException carrying inGameID and gives the callback "-1". The failures are a missing
     * url, a null activity, or a false result from showWebView. On success the callback gets
     * WEB_HOST as its id.
     */
    private static boolean openWebView(Activity context, Uri uri, String inGameID, BRNWindowCallback callback) {

        // getQueryParameter returns the decoded value, so a percent-encoded target URL arrives in
        // plain form.
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            Bundle errorParams = new Bundle();
            errorParams.putString("inGameID", inGameID);
            BRNManager.newInstance().handleError(new ParamsException("url is empty"), errorParams);
            if (callback != null) {
                callback.onFailed("-1");
            }
            return false;
        } else if (context == null) {
            Bundle errorParams = new Bundle();
            errorParams.putString("inGameID", inGameID);
            BRNManager.newInstance().handleError(new ParamsException("activity is null"), errorParams);
            if (callback != null) {
                callback.onFailed("-1");
            }
            return false;
        }
        // Null when the query has no screenOrientation; it is passed on unchanged.
        String screenOrientation = uri.getQueryParameter("screenOrientation");

        boolean result = BRNManager.newInstance().showWebView(context, url, inGameID, screenOrientation, true);

        if (!result) {
            Bundle errorParams = new Bundle();
            errorParams.putString("inGameID", inGameID);
            BRNManager.newInstance().handleError(new ParamsException("open failed"), errorParams);
            if (callback != null) {
                callback.onFailed("-1");
            }
        } else {
            if (callback != null) {
                callback.onSuccess(WEB_HOST);
            }
        }
        return result;
    }


    /**
     * Queues moduleName for a batched download. A name already waiting is ignored. A flush is
     * scheduled one second ahead only when none is pending, so names requested within that second
     * go out together. For example, requests for A at 0 ms and B at 400 ms both ride the message
     * delivered at 1000 ms, and a request for A after that flush queues it again.
     */
    public static void getBundlePackage(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) return;
        if (mCacheBundle.contains(moduleName)) return;
        mCacheBundle.add(moduleName);
        // 10009 is the value MyHandler handles as LOADING_BUNDLE; the two must stay equal for the
        // flush to run.
        if (!mHandle.hasMessages(10009)) {
            mHandle.sendEmptyMessageDelayed(10009, 1000);
        }
    }


    /**
     * Builds a GumihoReactFragment for url after checking, in order, the URL, bundle info,
     * activity, channel, bundle path, bundle file, component name and version. Each failure
     * reports the error and returns the callback's error fragment, or null when there is no
     * callback. The codes are 2000 for a bad URL, 2001 for bundle info or version, 2004 for the
     * activity, 2002 for the channel, 2005 for the path or file, and 2006 for the component.
     */
    public static Fragment createGumihoFragment(Activity context, String url, String inGameID,
                                                List<ReactPackage> reactPackages, Bundle launchOptions,
                                                IGumihoFragmentCallback gumihoFragmentCallback,
                                                IFragmentLifecycleCallback lifecycleCallback) {
        RNLogUtil.reportLog("rn_open_url", "begin", "url:" + url + "&ingameid:" + inGameID);
        // When present, isDynamic must hold a Boolean. Any other type fails the cast, and a null
        // value fails unboxing.
        boolean isDynamic = launchOptions != null && launchOptions.containsKey("isDynamic") ?
                (boolean) launchOptions.get("isDynamic") : false;
        GumihoUrlParser gumihoUrlParser = new GumihoUrlParser(context, url);
        if (!gumihoUrlParser.isValid()) {
            Bundle errorParams = new Bundle();
            errorParams.putString("inGameID", inGameID);
            BRNManager.newInstance().handleError(new ParamsException("url is empty"), errorParams);
            RNPerformanceMonitorUtils.reportOpenUrlError("",
                    "", "0.0", "0", 0, 1004, "url is empty", isDynamic);
            if (gumihoFragmentCallback != null) {
                gumihoFragmentCallback.onError("2000", "");
                return gumihoFragmentCallback.getErrorFragment();
            }
            return null;
        }
        // The channel is the key for the bundle path and bundle info. The parser's module name
        // becomes the component to render and the bundle file name.
        String moduleName = gumihoUrlParser.getChannel();
        String bundlePath = RNConfig.getModulePath(moduleName);

        String componentName = gumihoUrlParser.getModuleName();
        // Later puts overwrite earlier ones, so this order sets precedence: URL parameters, then
        // launchOptions, common params, device info, conf level, screen size, inGameID and start
        // time. For example, a width passed in launchOptions is replaced by the measured screen
        // width.
        Bundle bundle = gumihoUrlParser.getParamBundle();
        if (launchOptions != null) {
            bundle.putAll(launchOptions);
        }

        Map<String, Object> commonParams = BRNManager.newInstance().getCommonParams();
        if (commonParams != null) {
            RNUtil.putParamsToBundle(bundle, commonParams);
        }
        Bundle commonDeviceInfo = BRNManager.newInstance().getCommonDeviceInfo();
        if (commonDeviceInfo != null) {
            bundle.putAll(commonDeviceInfo);
        }

        String gumihoConfLevel = BRNManager.newInstance().getDeviceLevel();
        bundle.putString("gumiho_conf_level",
                TextUtils.isEmpty(gumihoConfLevel) ? "default" : gumihoConfLevel);

        // Both screen dimensions go through ScreenUtil.px2dip before they are stored; they are
        // written only when the size array has at least two entries.
        int[] screenSize = ScreenUtil.getScreenSize(context);
        if (screenSize.length >= 2) {
            bundle.putInt("width", ScreenUtil.px2dip(context, screenSize[0]));
            bundle.putInt("height", ScreenUtil.px2dip(context, screenSize[1]));
        }

        RNUtil.convertBundleValueToBool(bundle, "rn_preload_view");
        bundle.putString("inGameID", inGameID);
        long startTime = System.currentTimeMillis();
        // The caller's start time is kept only when it is a Long, so timing can begin where the
        // caller began it. Otherwise the current time is stored.
        bundle.putLong("rnPageStartTime", launchOptions != null && launchOptions.containsKey("startTime") &&
                launchOptions.get("startTime") instanceof Long ? (long) launchOptions.get("startTime") : startTime);
        String version = "0.0";
        HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(context, moduleName);
        // Missing bundle info is fatal only when RNConfig.USE_RELEASE_BUNDLE is set; otherwise the
        // page continues with version 0.0.
        if (bundleInfo == null && RNConfig.USE_RELEASE_BUNDLE) {
            BRNManager.newInstance().handleError(new ParamsException("bundle is null"), bundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url,
                    componentName, "0.0", "0", 0, 1004, "bundle is null", isDynamic);
            if (gumihoFragmentCallback != null) {
                gumihoFragmentCallback.onError("2001", "bundle is null");
                return gumihoFragmentCallback.getErrorFragment();
            }

            return null;
        } else if (bundleInfo != null) {
            // An absent or empty version becomes 0.0, which later turns off the version range
            // check.
            if (bundleInfo.containsKey("version")) {
                version = (String) bundleInfo.get("version");
                if (TextUtils.isEmpty(version)) {
                    version = "0.0";
                }
            }
        }

        if (context == null) {
            RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameID + "&error:activity is null");
            BRNManager.newInstance().handleError(new ParamsException("activity is null"), bundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, componentName, version, "0",
                    0, 1004, "activity is null", isDynamic);
            if (gumihoFragmentCallback != null) {
                gumihoFragmentCallback.onError("2004", "activity is null");
                return gumihoFragmentCallback.getErrorFragment();
            }
            return null;
        } else if (TextUtils.isEmpty(moduleName)) {
            BRNLogger.d("GumihoFragment", "open fragment module null");
            BRNManager.newInstance().handleError(new ParamsException("channel is empty"), bundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, componentName, version, "0", 0,
                    1004, "module is empty", isDynamic);
            if (gumihoFragmentCallback != null) {
                gumihoFragmentCallback.onError("2002", "channel is empty");
                return gumihoFragmentCallback.getErrorFragment();
            }
            return null;
        } else if (TextUtils.isEmpty(bundlePath)) {
            BRNLogger.d("GumihoFragment", "open fragment bundle path null");
            BRNManager.newInstance().handleError(new ParamsException("bundle path is empty"), bundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, componentName, version, "0",
                    0, 1004, "module is empty", isDynamic);
            if (gumihoFragmentCallback != null) {
                gumihoFragmentCallback.onError("2005", "bundle path is empty");
                return gumihoFragmentCallback.getErrorFragment();
            }
            return null;
        } else {
            try {
                // The bundle file is expected at bundlePath/componentName.bundle. For example,
                // /x/game with Home gives /x/game/Home.bundle.
                if (!new File(bundlePath + File.separator + componentName + ".bundle").exists()) {
                    if (gumihoFragmentCallback != null) {
                        gumihoFragmentCallback.onError("2005", "bundle path is empty");
                        return gumihoFragmentCallback.getErrorFragment();
                    }
                    return null;
                }
            } catch (Exception e) {
                // the file check is best effort; go on with the configured path
            }
        }

        if (TextUtils.isEmpty(componentName)) {
            BRNLogger.d("GumihoFragment", "open fragment moduleName null");
            BRNManager.newInstance().handleError(new ParamsException("moduleName is empty"), bundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, componentName, version, "0", 0,
                    1004, "moduleName is empty", isDynamic);
            if (gumihoFragmentCallback != null) {
                gumihoFragmentCallback.onError("2006", "moduleName is empty");
                return gumihoFragmentCallback.getErrorFragment();
            }
            return null;
        }

        // Only a real version, neither empty nor 0.0, is checked against the allowed range for
        // inGameID and url. When the check fails, the component is queued through getBundlePackage
        // before the error is returned.
        if (!(TextUtils.isEmpty(version) || "0.0".equals(version)) &&
                !VersionCompareUtils.checkModuleVersionValid(version, inGameID, url)) {
            getBundlePackage(componentName);
            BRNManager.newInstance().handleError(new BundleNotExistException(), bundle);
            RNPerformanceMonitorUtils.reportOpenUrlError(url,
                    componentName, version, "0", 0, 1001, "version not match", false);
            if (gumihoFragmentCallback != null) {
                gumihoFragmentCallback.onError("2001", "version check failed");
                return gumihoFragmentCallback.getErrorFragment();
            }
            return null;
        }

        // From here the page counts as opened. The bundle is reported present and the open is sent
        // to both monitors before the fragment is built.
        RNPerformanceMonitorUtils.reportBundleExist("0", version, componentName, url, 1);
        RNPerformanceMonitorUtils.reportOpenUrl(url, componentName, version, "0", 1, isDynamic);
        RNMonitorUtils.reportOpenUrlToServer(url, componentName, version, "0");

        // Set last, so these keys win over any value of the same name from the URL or
        // launchOptions.
        bundle.putString("rnSceneType", "0");
        bundle.putString("rnUrl", url);
        bundle.putString("moduleVersion", version);
        return new GumihoReactFragment.Builder()
                .setApplication(context.getApplication())
                .setComponentName(componentName)
                .setBundlePath(bundlePath)
                .setPackages(reactPackages)
                .setLaunchOptions(bundle)
                .setGumihoFragmentCallback(gumihoFragmentCallback)
                .setLifecycleCallback(lifecycleCallback)
                .build();
    }


    /**
     * Same as the full overload with enableCache true, so missing or out-of-range bundles are
     * queued for download.
     */
    public static boolean startRNPage(Activity context, String url, BRNWindowCallback callback,
                                      String inGameID, Map<String, Object> callParam, Map<String, ? extends Object> launchParams) {
        return startRNPage(context, url, callback, inGameID, callParam, launchParams, true);
    }

    /**
     * Opens an RN page in a window and returns true only when a window is requested or a preloaded
     * one is reused. Hosts equal to WEB_HOST go to openWebView. Otherwise the query supplies
     * rctModule as the bundle key, rctModuleName as the component and rctModuleParams as JSON
     * launch data. Bundle info, version range, RN support, common bundle and source are then
     * checked in turn. Each failure reports, gives the callback a code and ends in false.
     * enableCache decides whether missing bundles are queued through getBundlePackage.
     */
    public static boolean startRNPage(Activity context, String url, BRNWindowCallback callback,
                                      String inGameID, Map<String, Object> callParam,
                                      Map<String, ? extends Object> launchParams, boolean enableCache) {
        RNLogUtil.reportLog("rn_open_url", "begin", "url:" + url + "&ingameid:" + inGameID);
        // As in createGumihoFragment, a present isDynamic value must be a Boolean.
        boolean isDynamic = launchParams != null && launchParams.containsKey("isDynamic") ? (boolean) launchParams.get("isDynamic") : false;
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailed("2000");
            }
            Bundle errorParams = new Bundle();
            errorParams.putString("inGameID", inGameID);
            BRNManager.newInstance().handleError(new ParamsException("url is empty"), errorParams);
            RNPerformanceMonitorUtils.reportOpenUrlError("",
                    "", "0.0", "0", 0, 1004, "url is empty", isDynamic);
            return false;
        }

        // The open is recorded before any further check, so opens that fail later are counted too.
        RNMonitorUtils.rnOpenedlMonitor(url, isDynamic);
        long startTime = System.currentTimeMillis();
        // A Long startTime in callParam replaces the current time; a value of any other type is
        // ignored.
        if (callParam != null && callParam.containsKey("startTime") && callParam.get("startTime") instanceof Long) {
            startTime =  (long) callParam.get("startTime");
        }
        Uri uri = Uri.parse(url);

        if (uri == null) {
            if (callback != null) {
                callback.onFailed("2000");
            }

            Bundle errorParams = new Bundle();
            errorParams.putString("inGameID", inGameID);
            BRNManager.newInstance().handleError(new ParamsException("url cannot parse"), errorParams);
            RNPerformanceMonitorUtils.reportOpenUrlError(url, "",
                    "0.0", "0", 0, 1004, "url cannot parse", isDynamic);
            return false;
        } else if (uri.getHost() != null && uri.getHost().equals(WEB_HOST)) {
            return openWebView(context, uri, inGameID, callback);
        } else {
            String[] components = url.split("\\?");
            Bundle bundle = null;
            String moduleName = null;
            String componentName = null;
            if (components.length >= 2) {
                Bundle params = parseParams(components[1]);
                moduleName = params.getString("rctModule");
                componentName = params.getString("rctModuleName");

                try {
                    // Only this parameter is URL-decoded, because parseParams keeps raw values.
                    // For example, %7B%22a%22%3A1%7D decodes to {"a":1}, which
                    // RNUtil.convertJsonToBundle then turns into a Bundle.
                    String moduleParams = URLDecoder.decode(params.getString("rctModuleParams", ""), "UTF-8");

                    if (moduleParams != null) {
                        bundle = RNUtil.convertJsonToBundle(moduleParams);
                    }
                    if (bundle == null) {
                        bundle = new Bundle();
                    }

                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (bundle == null) {
                bundle = new Bundle();
            }

            if (bundle != null) {
                // These fixed keys go in first, so device info and launchParams below can replace
                // them. moduleVersion starts at 0.0 and is overwritten once the bundle info has
                // been read.
                bundle.putString("inGameID", inGameID);
                bundle.putLong("rnPageStartTime",startTime);
                bundle.putString("rnSceneType", "0");
                bundle.putString("moduleVersion", "0.0");
                //设备信息
                Bundle commonDeviceInfo = BRNManager.newInstance().getCommonDeviceInfo();
                if (commonDeviceInfo != null) {
                    bundle.putAll(commonDeviceInfo);
                }

                String gumihoConfLevel = BRNManager.newInstance().getDeviceLevel();
                bundle.putString("gumiho_conf_level", TextUtils.isEmpty(gumihoConfLevel) ? "default" : gumihoConfLevel);
                RNUtil.convertBundleValueToBool(bundle, "rn_preload_view");
                if (bundle != null && launchParams != null) {
                    // launchParams go in after device info and the conf level, so they can
                    // override those keys. The screen size written next still wins over any width
                    // or height they carry.
                    RNUtil.putParamsToBundle(bundle, launchParams);
                }
                int[] screenSize = ScreenUtil.getScreenSize(context);

                if (screenSize.length >= 2) {
                    bundle.putInt("width", ScreenUtil.px2dip(context, screenSize[0]));
                    bundle.putInt("height", ScreenUtil.px2dip(context, screenSize[1]));
                }
            }

            // The scene type used in reports comes from a type key in the launch data and defaults
            // to 0.
            String sceneType = bundle.getString("type", "0");
            // Each failing branch in this chain only reports, then falls through to the final
            // return false.
            if (context == null) {
                RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameID + "&error:activity is null");
                if (callback != null) {
                    callback.onFailed("2004");
                }
                BRNManager.newInstance().handleError(new ParamsException("activity is null"), bundle);
                RNPerformanceMonitorUtils.reportOpenUrlError(url,
                        componentName, "0.0", sceneType, 0, 1004, "activity is null", isDynamic);
            } else if (TextUtils.isEmpty(moduleName)) {
                BRNLogger.d("BRNWindowManager", "open window module null");
                if (callback != null) {
                    callback.onFailed("2002");
                }
                BRNManager.newInstance().handleError(new ParamsException("module is empty"), bundle);
                RNPerformanceMonitorUtils.reportOpenUrlError(url,
                        componentName, "0.0", sceneType, 0, 1004, "module is empty", isDynamic);
            } else if (TextUtils.isEmpty(componentName)) {
                BRNLogger.d("BRNWindowManager", "open window moduleName null");
                if (callback != null) {
                    callback.onFailed("2006");
                }
                BRNManager.newInstance().handleError(new ParamsException("moduleName is empty"), bundle);
                RNPerformanceMonitorUtils.reportOpenUrlError(url,
                        componentName, "0.0", sceneType, 0, 1004, "moduleName is empty", isDynamic);
            } else {
                // Bundle info is looked up by rctModule, while components are looked up by
                // rctModuleName inside its modules map.
                HashMap<String, Object> bundleInfo = RNUtil.getBundleInfo(context, moduleName);
                if (bundleInfo == null && RNConfig.USE_RELEASE_BUNDLE) {
                    if (callback != null) {
                        callback.onFailed("2001");
                    }
                    BRNManager.newInstance().handleError(new ParamsException("bundle is null"), bundle);
                    RNPerformanceMonitorUtils.reportOpenUrlError(url,
                            componentName, "0.0", sceneType, 0, 1004, "bundle is null", isDynamic);
                } else {
                    String version = "0.0";
                    HashMap<String, Object> module = null;
                    HashMap<String, Object> commonModule = null;
                    // The version is read only when a modules map is present. Without one, the
                    // version stays 0.0 and module stays null.
                    if (bundleInfo != null && bundleInfo.containsKey("modules")) {
                        version = (String) bundleInfo.get("version");
                        HashMap<String, Object> modules = (HashMap<String, Object>) bundleInfo.get("modules");
                        if (modules != null) {
                            module = (HashMap<String, Object>) modules.get(componentName);
                        }
                    }

                    if (TextUtils.isEmpty(version)) {
                        version = "0.0";
                    }
                    bundle.putString("moduleVersion", version);

                    // The two entries are compared as lower and upper bounds. The check runs only
                    // for a real version and two non-empty bounds. For example, version 1.2
                    // against ["1.3", "2.0"] compares below the first bound and is rejected with
                    // 2001.
                    String[] versionArray = BRNManager.newInstance().getVersionCode(inGameID, url);
                    if (!(TextUtils.isEmpty(version) || "0.0".equals(version)) && versionArray != null && versionArray.length == 2 &&
                            !TextUtils.isEmpty(versionArray[0]) && !TextUtils.isEmpty(versionArray[1]) &&
                            (VersionCompareUtils.compareVersion(version, versionArray[0]) < 0 ||
                                    VersionCompareUtils.compareVersion(version, versionArray[1]) > 0)) {
                        if (enableCache) {
                            getBundlePackage(componentName);
                        }
                        BRNManager.newInstance().handleError(new BundleNotExistException(), bundle);
                        if (callback != null) {
                            callback.onFailed("2001");
                        }
                        RNPerformanceMonitorUtils.reportOpenUrlError(url,
                                componentName, version, sceneType, 0, 1001, "version not match", isDynamic);
                    } else {
                        Log.e("kris test version", "page started");
                        // Missing RN support fails with 2003 only after the version check, so a
                        // version mismatch is reported first.
                        if (!RNUtil.isSupportRN()) {
                            RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameID + "&error:not support RN");
                            if (callback != null) {
                                callback.onFailed("2003");
                            }
                            BRNManager.newInstance().handleError(new RNNotSupportException(), bundle);
                            RNPerformanceMonitorUtils.reportOpenUrlError(url,
                                    componentName, version, sceneType, 0, 1003, "not support RN", isDynamic);
                        } else {
                            // The module entry's file name names the bundle to load; if it is
                            // absent or empty, the component name is used.
                            String bundleName = "";
                            if (module != null && module.containsKey("fileName")) {
                                bundleName = (String) module.get("fileName");
                            }
                            if (TextUtils.isEmpty(bundleName)) {
                                bundleName = componentName;
                            }

                            // Holds [minVersion, maxVersion] from the module's dependence entry.
                            // It stays 0.0 for both unless the entry has more than one key,
                            // including both bounds.
                            String[] dependenceVersion = {"0.0", "0.0"};
                            if (module != null && module.containsKey("dependence")) {
                                HashMap<String, Object> dependence = (HashMap<String, Object>) module.get("dependence");
                                if (dependence != null && dependence.size() > 1 && dependence.containsKey("minVersion") && dependence.containsKey("maxVersion")) {
                                    String maxVersion = (String) dependence.get("maxVersion");
                                    String minVersion = (String) dependence.get("minVersion");
                                    dependenceVersion = new String[]{minVersion, maxVersion};
                                }
                            }

                            String bundleVersion = "0.0";
                            if (module != null && module.containsKey("version")) {
                                bundleVersion = (String) module.get("version");
                                if (TextUtils.isEmpty(bundleVersion)) {
                                    bundleVersion = "0.0";
                                }
                            }

                            String commonBundle = "";
                            String commonVersion = "0.0";
                            // The shared bundle comes from the entry named common in the same
                            // modules map.
                            if (commonModule == null && bundleInfo != null && bundleInfo.containsKey("modules")) {
                                HashMap<String, Object> modules = (HashMap<String, Object>) bundleInfo.get("modules");
                                if (modules != null) {
                                    commonModule = (HashMap<String, Object>) modules.get("common");
                                }
                            }
                            if (commonModule != null) {
                                if (commonModule.containsKey("fileName")) {
                                    commonBundle = (String) commonModule.get("fileName");
                                    if (TextUtils.isEmpty(commonBundle)) {
                                        commonBundle = "";
                                    } else if (TextUtils.isEmpty(RNConfig.RN_FILE_COMMON_MODULE)) {
                                        RNConfig.RN_FILE_COMMON_MODULE = moduleName;
                                    }
                                }
                                if (commonModule.containsKey("version")) {
                                    commonVersion = (String) commonModule.get("version");
                                    if (TextUtils.isEmpty(commonVersion)) {
                                        commonVersion = "0.0";
                                    }
                                }
                            } else {
                                // In bundle mode 3, a page cannot open without a common bundle.
                                // When BRNManager reports debug, the failure is still reported but
                                // the page goes on.
                                if (RNConfig.BUNDLE_MODE == 3) {
                                    RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameID + "&error:mode error");
                                    if (callback != null) {
                                        callback.onFailed("2005");
                                    }
                                    BRNManager.newInstance().handleError(new RNNotSupportException(), bundle);
                                    RNPerformanceMonitorUtils.reportOpenUrlError(url,
                                            componentName, version, sceneType, 0, 1003, "mode error", isDynamic);
                                    if (!BRNManager.newInstance().isDebug()) {
                                        return false;
                                    }
                                }
                            }

                            // 0 error, 1 native, 2 asset

                            int mode = 0;
                            // fromWhere must hold an Integer when present. In debug it is never
                            // read, so mode stays 0, which the check after this block still lets
                            // through.
                            if (bundleInfo != null && bundleInfo.containsKey("fromWhere") && !BRNManager.newInstance().isDebug()) {
                                mode = (int) bundleInfo.get("fromWhere");
                                if (mode == 0) {
                                    if (callback != null) {
                                        callback.onFailed("2001");
                                    }
                                    BRNManager.newInstance().handleError(new ParamsException("module is empty"), bundle);
                                    RNPerformanceMonitorUtils.reportOpenUrlError(url,
                                            componentName, version, sceneType, 0, 1004, "mode is empty", isDynamic);
                                    return false;
                                } else if (mode == 2) {
                                    if (!BRNLoaderManager.checkAssetBundleExist(context, moduleName, componentName, bundleName)) {
                                        RNPerformanceMonitorUtils.reportOpenUrlError(url,
                                                componentName, version, sceneType, 0, 1001, "bundle is not exist", isDynamic);
                                        RNPerformanceMonitorUtils.reportBundleExist(sceneType, version, componentName, url, 0);
                                        RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameID + "&error:bundle is not exist");
                                        BRNLogger.d("BRNWindowManager", "open window bundle  not found");
                                        if (callback != null) {
                                            callback.onFailed("2002");
                                        }
                                        if (enableCache) {
                                            getBundlePackage(componentName);
                                        }
                                        BRNManager.newInstance().handleError(new BundleNotExistException(), bundle);
                                        if (!BRNManager.newInstance().isDebug()) {
                                            return false;
                                        }
                                    }
                                } else if (mode == 1) {
                                    if (!BRNLoaderManager.checkNativeBundleExist(moduleName, componentName, bundleName)) {
                                        RNPerformanceMonitorUtils.reportOpenUrlError(url,
                                                componentName, version, sceneType, 0, 1001, "bundle is not exist", isDynamic);
                                        RNPerformanceMonitorUtils.reportBundleExist(sceneType, version, componentName, url, 0);
                                        RNLogUtil.reportLog("rn_open_url", "error", "url:" + url + "&ingameid:" + inGameID + "&error:bundle is not exist");
                                        BRNLogger.d("BRNWindowManager", "open window bundle  not found");
                                        if (callback != null) {
                                            callback.onFailed("2001");
                                        }
                                        if (enableCache) {
                                            getBundlePackage(componentName);
                                        }
                                        BRNManager.newInstance().handleError(new BundleNotExistException(), bundle);
                                        if (!BRNManager.newInstance().isDebug()) {
                                            return false;
                                        }
                                    }
                                } else {
                                    return false;
                                }
                            }
                            // Outside debug, mode is still 0 here only when bundle info had no
                            // fromWhere. That case falls to the bundle not found failure after
                            // this block.
                            if (mode != 0 || BRNManager.newInstance().isDebug()) {
                                RNPerformanceMonitorUtils.reportBundleExist(sceneType, version, componentName, url, 1);
                                String recordUrl = url;
                                // On API 26 exactly, the rnpage, rnpage_p and gmrn hosts are
                                // rewritten to their _u forms. On other levels, only rnpage
                                // becomes rnpage_p, and only for sensorPortrait. The rewritten URL
                                // is what gets reported, what the preload lookup uses and what the
                                // new window receives.
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                                    if (url.contains("://rnpage?")) {
                                        recordUrl = url.replace("://rnpage?", "://rnpage_u?");
                                    }
                                    if (recordUrl.contains("://rnpage_p?")) {
                                        recordUrl = recordUrl.replace("://rnpage_p?", "://rnpage_u?");
                                    }
                                    if (recordUrl.contains("://gmrn?")){
                                        recordUrl = recordUrl.replace("://gmrn?","://gmrn_u?");
                                    }
                                } else {

                                    if (url.contains("://rnpage?")) {
                                        String screenOrientation = uri.getQueryParameter("screenOrientation");
                                        String toScreenOrientation = bundle.getString("screenOrientation");
                                        if (TextUtils.isEmpty(toScreenOrientation)) {
                                            if ("sensorPortrait".equals(screenOrientation)) {
                                                recordUrl = url.replace("://rnpage?", "://rnpage_p?");
                                            }
                                        } else {
                                            if ("sensorPortrait".equals(toScreenOrientation)) {
                                                recordUrl = url.replace("://rnpage?", "://rnpage_p?");
                                            }
                                        }
                                    }
                                }

                                // Version details handed to the window under these key names: the
                                // common bundle version, the dependence range, the component, the
                                // module's own bundle version and the rctModule value.
                                Bundle versionBundle = new Bundle();
                                versionBundle.putString("commonVersion", commonVersion);
                                if (dependenceVersion.length >= 2) {
                                    versionBundle.putString("maxVersion", dependenceVersion[1]);
                                    versionBundle.putString("minVersion", dependenceVersion[0]);
                                    versionBundle.putString("moduleName", componentName);
                                    versionBundle.putString("bundleVerion", bundleVersion);
                                    versionBundle.putString("module", moduleName);
                                }
                                RNPerformanceMonitorUtils.reportOpenUrl(recordUrl, componentName, version, sceneType, 1, isDynamic);
                                RNMonitorUtils.reportOpenUrlToServer(recordUrl, componentName, version, sceneType);
                                //支持加载
                                if (BRNPreloadViewManager.getInstance().needPreload()) {
                                    BRNPreloadViewManager.BRNPreloadView preloadView = BRNPreloadViewManager.getInstance().getPreloadView(recordUrl, moduleName, context);
                                    if (preloadView != null && !preloadView.hadShow
                                            && BRNWindowManager.getWindow(preloadView.windowId) != null) {
                                        // Marked before showing, so the same preloaded window
                                        // cannot be shown for a second open.
                                        preloadView.hadShow = true;
                                        if (preloadView.url.contains("rndialog")) {
                                            bundle.putString("window", "1");
                                        }
                                        // The window id, component, emulator flag and gumiho
                                        // version are added. The whole Bundle is then sent as JSON
                                        // in a show_page event to the waiting window.
                                        bundle.putString("windowId", preloadView.windowId);
                                        bundle.putString("moduleName", componentName);
                                        bundle.putString("isRnModel", BRNManager.newInstance().isEmulator() + "");
                                        bundle.putString("gumiho_version", BRNManager.newInstance().getGumihoVersion() + "");
                                        String dataString = RNUtil.convertBundleToJson(bundle);
                                        BRNWindowManager.sendEventToRN("show_page", dataString, preloadView.windowId);
                                        BRNWindowManager.show(context, preloadView.windowId, new BRNWindowManager.IOperationWindowListener() {
                                            @Override
                                            public void onOperationResult(boolean result) {

                                            }
                                        });
                                        // Unlike openRNWindow, this path does not register the
                                        // callback with BRNMessageHandle; it only hands over the
                                        // window id.
                                        if (callback != null) {
                                            callback.onSuccess(preloadView.windowId);
                                        }
                                        BundleFileCopy.setBundleRunning(true);
                                    } else {
                                        BRNPreloadViewManager.getInstance().removePreloadView(moduleName);
                                        openRNWindow(context, recordUrl, bundle, moduleName, componentName, bundleName, commonBundle, versionBundle, mode, callback);
                                    }
                                } else {
                                    openRNWindow(context, recordUrl, bundle, moduleName, componentName, bundleName, commonBundle, versionBundle, mode, callback);
                                }
                                if (isDynamic) {
                                    RNLogUtil.reportLog("gmd_openUrl", "end", "url:" + recordUrl + "&ingameid:" + inGameID);
                                } else {
                                    RNLogUtil.reportLog("rn_open_url", "end", "url:" + recordUrl + "&ingameid:" + inGameID);
                                }
                                // true means a window was reused or requested. openRNWindow
                                // reports its own outcome to the callback later, on the UI thread.
                                return true;
                            }
                            // Reached outside debug when mode stayed 0, meaning the bundle's
                            // source could not be determined.
                            if (callback != null) {
                                callback.onFailed("2002");
                            }
                            BRNManager.newInstance().handleError(new ParamsException("bundle not found"), bundle);
                            RNPerformanceMonitorUtils.reportOpenUrlError(url,
                                    componentName, version, sceneType, 0, 1004, "bundle not found", isDynamic);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the window on the activity's UI thread, so it can be called from any thread, and it
     * returns before the window exists. The window id returned by showWindow is used to register
     * the callback with BRNMessageHandle before onSuccess receives the id, so later messages for
     * that window reach the callback. A null activity fails at once with 2004.
     */
    public static void openRNWindow(final Activity context, final String url, final Bundle bundle, final String moduleName, final String componentName, final String tmBundleName, final String commonBundle, final Bundle version, final int mode, final BRNWindowCallback callback) {

        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BRNLogger.d("BRNBundleManager", "open window:" + url);
                    String window = BRNWindowManager.showWindow(context, url, bundle, moduleName, componentName, tmBundleName, commonBundle, version, mode);
                    if (callback != null) {
                        BRNMessageHandle.newInstance().registEventById(window, callback);
                        callback.onSuccess(window);
                    }
                    // Marks a bundle as running after each window open, whether or not a callback
                    // was given.
                    BundleFileCopy.setBundleRunning(true);
                }
            });
        } else {
            if (callback != null) {
                callback.onFailed("2004");
            }
            BRNManager.newInstance().handleError(new ParamsException("activity is null"), bundle);
        }
    }

    /**
     * Flushes the names queued by getBundlePackage when the LOADING_BUNDLE message arrives.
     */
    private static class MyHandler extends Handler {
        private static final int LOADING_BUNDLE = 10009;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOADING_BUNDLE:
                    // The list is copied before clearing, so names added after the clear stay
                    // queued for the next flush. Because this message has already been taken from
                    // the queue, such an add schedules a fresh flush. The copy then passes through
                    // downloadPackage's own 100 ms delay.
                    List<String> list = new ArrayList<>();
                    list.addAll(mCacheBundle);
                    mCacheBundle.clear();
                    downloadPackage(list);
                    break;
            }
        }
    }
}
