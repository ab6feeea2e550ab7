/*
 * Routes framework calls to host-supplied implementations held in static fields: a logger, an
 * executor provider, an active-bundle manager and a broad extension callback. Each forwarding
 * method checks its target for null. When nothing is registered it returns a fixed fallback (empty
 * string, empty collection, false, null or a specific number) or simply does nothing, so callers
 * still get a value before the host registers anything. The host is expected to call the setters
 * first, because until then every result is only a fallback. Since every field is static, the
 * object from newInstance and any object built with the public constructor read and write the same
 * state. getDeviceLevel adds a second fallback tier read from shared preferences and cached for
 * the life of the process.
 */
package com.bytedance.react.framework.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.react.framework.acitive.BRNActiveManager;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.bytedance.ttgame.engine.network.NetworkCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Holds no per-instance state; every member works on the static fields below, so it does not
 * matter which instance a caller uses.
 */
public class BRNManager {

    /**
     * Filled lazily by newInstance and null until its first call.
     */
    private static BRNManager mBRNAPIManager = null;

    /**
     * Target of the three bundle lookups; while it is null those lookups return at once without
     * ever invoking their callback.
     */
    private static BRNActiveManager mBRNActiveManager = null;

    /**
     * Only stored and handed back by getLogger; nothing in this class writes log output through
     * it.
     */
    private static LoggerHelper mBRNLogger = null;

    /**
     * Only stored and returned by getExecutorServiceInterface; this class submits no work to these
     * executors itself.
     */
    private static ExecutorServiceInterface mBRNExecutorService = null;

    /**
     * Target of nearly every forwarding method below; while it is null each of them takes its own
     * fallback branch.
     */
    private static BRNExtendCallBack mBRNExtendCallBack = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BRNManager newInstance()
    {
        if(mBRNAPIManager == null)
        {
            mBRNAPIManager = new BRNManager();
        }
        return mBRNAPIManager;
    }

    /**
     * Public, so further instances can be made, but they share every static field with the one
     * from newInstance.
     */
    public BRNManager()
    {

    }

    /**
     * Replaces any logger set before; passing null makes getLogger return null again.
     */
    public void setLogger(LoggerHelper BRNLogger)
    {
        mBRNLogger = BRNLogger;
    }

    public void setExecutorServiceInterface(ExecutorServiceInterface BRNExecutorService)
    {
        mBRNExecutorService = BRNExecutorService;
    }

    public LoggerHelper getLogger()
    {
        return mBRNLogger;
    }

    public ExecutorServiceInterface getExecutorServiceInterface()
    {
        return mBRNExecutorService;
    }

    /**
     * Must be set before the bundle lookups are used; otherwise their callbacks are never called
     * and callers waiting on them receive nothing.
     */
    public void setActiveActivtManager(BRNActiveManager activeManager)
    {
        mBRNActiveManager = activeManager;
    }

    /**
     * Forwards sceneName and callback unchanged; the bundle arrives only through the callback,
     * since this method returns nothing.
     */
    public void getCommonBundle(String sceneName,ResultCallback callback)
    {
        if(mBRNActiveManager!=null)
        {
            mBRNActiveManager.getCommonBundle(sceneName,callback);
        }
    }

    /**
     * Same null-guarded forwarding as getCommonBundle, to the active manager's getActivityBundle.
     */
    public void getActivityBundle(String sceneName,ResultCallback callback)
    {
        if(mBRNActiveManager!=null)
        {
            mBRNActiveManager.getActivityBundle(sceneName,callback);
        }
    }

    /**
     * Same null-guarded forwarding, to the active manager's getActivityBundleV2 entry.
     */
    public void getActivityBundleV2(String sceneName,ResultCallback callback)
    {
        if(mBRNActiveManager!=null)
        {
            mBRNActiveManager.getActivityBundleV2(sceneName,callback);
        }
    }


    /**
     * Lets the host supply the executors the framework runs work on, one getter per kind of
     * executor.
     */
    public interface ExecutorServiceInterface
    {
        public ExecutorService getDefaultExecutor();
        public ExecutorService getSerialExecutor();
        public ExecutorService getIdleExecutor();
        public ScheduledExecutorService getScheduledExecutor();
        public ExecutorService getMainExecutor();
        public ExecutorService getBackGroundExecutor();
    }

    /**
     * Host-side operations the framework depends on; every method here has a wrapper in BRNManager
     * that checks for a registered implementation before calling it.
     */
    public interface BRNExtendCallBack
    {
        Bundle getCommonRiskInfo();

        String[] getVersionCode(String sceneName, String localHomePath);

        int[] getFPSflag();

        String getDefinedPackageName();

        String getGumihoHost();

        Map<String, Object> getGumihoConstantParams();

        String getChannel();

        String getChannelOp();

        String getAccessToken();

        boolean isLogin();

        /**
         * Also read by getServerID, getRoleID and the other id and name getters below, which each
         * look up one fixed key in the returned map.
         */
        HashMap getCommonInfo();

        List<Map<String, Object>> getPrefetchImage();

        List<HashMap<String, Object>> getPrefetchData();


        void sendMessageToGame(String method, Map params, String moduleName);

        void postReactException(Exception jsException, HashMap extraParams);

        String getGumihoVersion();
        int getBundleMode();


        void sendLog(String event, JSONObject params);

        void sendLog(boolean hitRatio, String type, JSONObject params);


        <T> T createRetrofit(Class<T> clz);

        <T> NetworkCall requestNetwork(boolean fromBackup, boolean isBackUpEnable, String appKey, Map<String, Object> decryptFunction, Map<String, String> host, Map<String, Object> params, Class<T> clz, Object requestBody, Map<String, String> headerParams, String key, boolean decrypt, boolean encrypt);

        <T> NetworkCall requestNetworkWithTimeout(boolean fromBackup, boolean isBackUpEnable, String appKey, Map<String, Object> decryptFunction, Map<String, String> host, Map<String, Object> params, Class<T> clz, Object requestBody, Map<String, String> headerParams, String key, boolean decrypt, boolean encrypt, HashMap extraParams);


        String encrypt(String unEncryptString);

        String getAppID();

        Application getApplication();

        void parserRoute(String url);

        boolean downloadPackage(List<String> packageNames);

        void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data);

        void sendMonitorCommonLog(JSONObject rnReportData);

        String getServerDeviceId();

        String getServerDeviceIdAgent();

        int getMemoryLevel();


        void reportMonitor(String monitorName,
                           JSONObject category,
                           JSONObject metric,
                           JSONObject extra);

        String getSDKVersion();


        boolean showWebView(Context context, String title, String openUrlString, String orientation, boolean force);


        String getGlobalVersion();

        Context getApplicatonContext();

        boolean isDebug();

        Context getAppContext();

        boolean isCnFlavor();

        boolean isSanbox();

        boolean isBoe();

        void handleError(Exception error, Bundle bundle);

        int isEmulator();

        Map<String, Object> getCommonParams();

        void logSceneEvent(String eventName, String params);

        void logMemoryUsage();

        void logSceneStart(Map<String, Object> params);

        void logSceneEnd();

        Bundle getCommonDeviceInfo();

        String getDeviceLevel();

        void onShareStart(Activity activity, Map<String, Object> shareInfo, ShareEventCallback eventCallback);

        int getServerRegion();

        String getAppLanguage();

        String getRegisterCountry();


        void pay(Activity activity, HashMap<String, Object> payParams, PayResultListener payResultListener);

        String getInstallId();

        boolean astcSupport();
    }

    /**
     * Logging hook with info, debug and error levels, each taking a tag and a message; the host
     * decides where the messages go.
     */
    public interface LoggerHelper {
        public void i(String tag,String message);
        public void d(String tag,String message);
        public void e(String tag,String message);
    }

    /**
     * Replaces any earlier callback; passing null sends every wrapper below back to its fallback
     * branch.
     */
    public void setExtendCallBack(BRNExtendCallBack extendApiCallBack) {
        mBRNExtendCallBack = extendApiCallBack;
    }

    /**
     * Without a callback it returns a new empty Bundle, so callers can read keys from the result
     * without a null check.
     */
    public Bundle getCommonRiskInfo() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonRiskInfo();
        }
        return new Bundle();
    }

    /**
     * Unlike most wrappers here, it returns null when no callback is set, so callers must handle a
     * missing array.
     */
    public String[] getVersionCode(String sceneName, String localHomePath) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getVersionCode(sceneName, localHomePath);
        }
        return null;
    }

    /**
     * The fallback is a two-element array of zeros, so reads at index 0 and 1 stay in range before
     * a host is registered.
     */
    public int[] getFPSflag() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getFPSflag();
        }
        return new int[]{0, 0};
    }

    /**
     * Returns an empty string rather than null without a callback, as most string getters in this
     * class do.
     */
    public String getDefinedPackageName() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getDefinedPackageName();
        }
        return "";
    }

    public String getGumihoHost() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGumihoHost();
        }
        return "";
    }

    /**
     * Each call without a callback builds a fresh empty map, so entries a caller adds do not carry
     * over to later calls.
     */
    public Map<String, Object> getGumihoConstantParams() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGumihoConstantParams();
        }
        return new HashMap<>();
    }

    public String getChannel() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getChannel();
        }
        return "";
    }

    public String getChannelOp() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getChannelOp();
        }
        return "";
    }

    public String getAccessToken() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAccessToken();
        }
        return "";
    }

    public boolean isLogin() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isLogin();
        }
        return false;
    }

    /**
     * The fallback is a new raw HashMap, so the key lookups in getServerID and the getters after
     * it return null and fall through to an empty string.
     */
    public HashMap getCommonInfo() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonInfo();
        }
        return new HashMap();
    }

    public List<Map<String, Object>> getPrefetchImage() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getPrefetchImage();
        }
        return new ArrayList<>();
    }

    public List<HashMap<String, Object>> getPrefetchData() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getPrefetchData();
        }
        return new ArrayList<>();
    }

    /**
     * Reads the ServerID entry from getCommonInfo and casts it to String; a missing or empty
     * value, or no callback, yields an empty string rather than null.
     */
    public String getServerID() {
        if (mBRNExtendCallBack != null) {
            String serverID = (String) mBRNExtendCallBack.getCommonInfo().get("ServerID");
            if (!TextUtils.isEmpty(serverID)) {
                return serverID;
            }
        }
        return "";
    }

    /**
     * Same lookup as getServerID, using the RoleID key.
     */
    public String getRoleID() {
        if (mBRNExtendCallBack != null) {
            String roleID = (String) mBRNExtendCallBack.getCommonInfo().get("RoleID");
            if (!TextUtils.isEmpty(roleID)) {
                return roleID;
            }
        }
        return "";
    }

    /**
     * Same lookup as getServerID, using the ServerName key.
     */
    public String getServerName() {
        if (mBRNExtendCallBack != null) {
            String serverName = (String) mBRNExtendCallBack.getCommonInfo().get("ServerName");
            if (!TextUtils.isEmpty(serverName)) {
                return serverName;
            }
        }
        return "";
    }

    /**
     * Same lookup as getServerID, using the RoleName key.
     */
    public String getRoleName() {
        if (mBRNExtendCallBack != null) {
            String roleName = (String) mBRNExtendCallBack.getCommonInfo().get("RoleName");
            if (!TextUtils.isEmpty(roleName)) {
                return roleName;
            }
        }
        return "";
    }

    /**
     * Same lookup as getServerID, using the HostOpenID key.
     */
    public String getHostOpenID() {
        if (mBRNExtendCallBack != null) {
            String openID = (String) mBRNExtendCallBack.getCommonInfo().get("HostOpenID");
            if (!TextUtils.isEmpty(openID)) {
                return openID;
            }
        }
        return "";
    }

    /**
     * Same lookup as getServerID, using the HostRoleID key.
     */
    public String getHostRoleID() {
        if (mBRNExtendCallBack != null) {
            String roleID = (String) mBRNExtendCallBack.getCommonInfo().get("HostRoleID");
            if (!TextUtils.isEmpty(roleID)) {
                return roleID;
            }
        }
        return "";
    }

    /**
     * Without a callback the message is dropped without notice; nothing is queued for a host
     * registered later.
     */
    public void sendMessageToGame(String method, Map params, String moduleName) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendMessageToGame(method, params, moduleName);
        }
    }

    public String getGumihoVersion() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGumihoVersion();
        }
        return "";
    }

    /**
     * The fallback is 1, not 0, so callers see bundle mode 1 until a host supplies its own value.
     */
    public int getBundleMode() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getBundleMode();
        }
        return 1;
    }

    public void postReactException(Exception jsException, HashMap extraParams) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.postReactException(jsException, extraParams);
        }
    }

    public void sendLog(String event, JSONObject params) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendLog(event, params);
        }
    }

    /**
     * Overload that passes the hitRatio flag and type through unchanged; like the two-argument
     * form it drops the log when no callback is set.
     */
    public void sendLog(boolean hitRatio, String type, JSONObject params) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendLog(hitRatio, type, params);
        }
    }

    /**
     * Returns null when no callback is set, so callers must check the result before using the
     * created object.
     */
    public <T> T createRetrofit(Class<T> clz) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.createRetrofit(clz);
        }
        return null;
    }

    /**
     * Passes all twelve arguments through in the same order. Without a callback no request is made
     * and the result is null.
     */
    public <T> NetworkCall requestNetwork(boolean fromBackup, boolean isBackUpEnable, String appKey, Map<String, Object> decryptFunction, Map<String, String> host, Map<String, Object> params, Class<T> clz, Object requestBody, Map<String, String> headerParams, String key, boolean decrypt, boolean encrypt) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.requestNetwork(fromBackup, isBackUpEnable, appKey, decryptFunction, host, params, clz, requestBody, headerParams, key, decrypt, encrypt);
        }
        return null;
    }

    public <T> NetworkCall requestNetworkWithTimeout(boolean fromBackup,
                                                     boolean isBackUpEnable,
                                                     String appKey,
                                                     Map<String, Object> decryptFunction,
                                                     Map<String, String> host, Map<String, Object> params,
                                                     Class<T> clz,
                                                     Object requestBody,
                                                     Map<String, String> headerParams,
                                                     String key,
                                                     boolean decrypt,
                                                     boolean encrypt,
                                                     HashMap extraParams) {

        // Same as requestNetwork with extraParams added last; it likewise returns null and sends
        // nothing when no host is registered.
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.requestNetworkWithTimeout(fromBackup, isBackUpEnable, appKey, decryptFunction, host, params, clz, requestBody, headerParams, key, decrypt, encrypt, extraParams);
        }
        return null;
    }

    /**
     * Returns null, not the input or an empty string, when no callback is set.
     */
    public String encrypt(String unEncryptString) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.encrypt(unEncryptString);
        }
        return null;
    }

    public String getAppID() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAppID();
        }
        return "";
    }

    /**
     * Returns null without a callback, like the two Context getters below.
     */
    public Application getApplication() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getApplication();
        }
        return null;
    }

    public void parserRoute(String url) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.parserRoute(url);
        }
    }

    /**
     * Returns false both when no callback is registered and when the host itself reports false.
     */
    public boolean downloadPackage(List<String> packageNames) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.downloadPackage(packageNames);
        }
        return false;
    }

    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.handleShareResultOnActivityResult(requestCode, resultCode, data);
        }
    }

    public void sendMonitorCommonLog(JSONObject rnReportData) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendMonitorCommonLog(rnReportData);
        }
    }

    public String getServerDeviceId() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerDeviceId();
        }
        return "";
    }

    public String getServerDeviceIdAgent() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerDeviceIdAgent();
        }
        return "";
    }

    /**
     * The fallback memory level is 0.
     */
    public int getMemoryLevel() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getMemoryLevel();
        }
        return 0;
    }

    public void reportMonitor(String monitorName,
                              JSONObject category,
                              JSONObject metric,
                              JSONObject extra) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.reportMonitor(monitorName, category, metric, extra);
        }

    }

    public String getSDKVersion() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getSDKVersion();
        }
        return "";
    }

    /**
     * Returns false without a callback, and then no webview is shown.
     */
    public boolean showWebView(Context context, String title, String openUrlString, String orientation, boolean force) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.showWebView(context, title, openUrlString, orientation, force);
        }
        return false;
    }

    public String getGlobalVersion() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGlobalVersion();
        }
        return "";
    }

    /**
     * Also used by getDeviceLevel to open shared preferences; a null here leaves that preference
     * fallback unused.
     */
    public Context getApplicatonContext() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getApplicatonContext();
        }
        return null;
    }

    public boolean isDebug() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isDebug();
        }
        return false;
    }

    public Context getAppContext() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAppContext();
        }
        return null;

    }

    public boolean isCnFlavor() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isCnFlavor();
        }
        return false;
    }

    public boolean isSanbox() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isSanbox();
        }
        return false;
    }

    public boolean isBoe() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isBoe();
        }
        return false;
    }

    public void handleError(Exception error, Bundle bundle) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.handleError(error, bundle);
        }
    }
    /**
     * Returns an int rather than a boolean; -1 is the value callers get when no callback is
     * registered.
     */
    public int isEmulator() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isEmulator();
        }
        return -1;
    }

    public Map<String, Object> getCommonParams() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonParams();
        }
        return new HashMap<>();
    }

    public void logSceneEvent(String eventName, String params) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneEvent(eventName, params);
        }
    }

    public void logMemoryUsage() {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logMemoryUsage();
        }
    }

    public void logSceneStart(Map<String, Object> params) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneStart(params);
        }
    }

    public void logSceneEnd() {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneEnd();
        }
    }

    public Bundle getCommonDeviceInfo() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonDeviceInfo();
        }
        return new Bundle();
    }

    /**
     * Process-wide cache of the device_level preference, filled by getDeviceLevel; empty means it
     * has not been read yet or nothing usable was stored.
     */
    private static String mSavedDeviceLevel = "";

    /**
     * Picks the level in three tiers: the host's value, then the cached or stored preference, then
     * the literal default.
     */
    public String getDeviceLevel() {
        String result = "default";
        if (mBRNExtendCallBack != null) {
            String deviceLevel = mBRNExtendCallBack.getDeviceLevel();
            // A non-empty host value always wins; only an empty or null one falls through to the
            // preference tier.
            if (TextUtils.isEmpty(deviceLevel)) {
                // Fall back to the level cached in shared preferences
                if (TextUtils.isEmpty(mSavedDeviceLevel)) {
                    // Preferences are read only while the cache is empty, so once a non-empty
                    // level is cached, later changes to the stored preference are not seen during
                    // this process.
                    Context applicatonContext = mBRNExtendCallBack.getApplicatonContext();
                    // Without a context the cache stays empty and the result remains default.
                    if (applicatonContext != null) {
                        SharedPreferences sharedPreferences =
                                applicatonContext.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
                        // An absent key yields default, which is then cached; a stored empty
                        // string leaves the cache empty, so the next call reads preferences again.
                        mSavedDeviceLevel = sharedPreferences.getString("device_level", "default");
                    }
                }
                if (!TextUtils.isEmpty(mSavedDeviceLevel)) {
                    result = mSavedDeviceLevel;
                }
            } else {
                result = deviceLevel;
            }
        }
        // Example: the host returns an empty string and preferences hold high, so the first call
        // caches high and returns it, and later calls return high without touching preferences.
        // With no callback at all the result is default.
        return result;
    }

    /**
     * The public name differs from the callback method; the call is forwarded to onShareStart with
     * the same three arguments.
     */
    public void startShare(Activity activity, Map<String, Object> shareInfo, ShareEventCallback eventCallback) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.onShareStart(activity, shareInfo, eventCallback);
        }
    }

    /**
     * -1 is the fallback region when no callback is set.
     */
    public int getServerRegion() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerRegion();
        }
        return -1;
    }

    /**
     * The fallback is en; apart from getDeviceLevel this is the only string getter here whose
     * default is not empty or null.
     */
    public String getAppLanguage() {
        if (mBRNExtendCallBack!=null){
            return mBRNExtendCallBack.getAppLanguage();
        }
        return "en";
    }

    public String getRegisterCountry() {
        if (mBRNExtendCallBack!=null){
            return mBRNExtendCallBack.getRegisterCountry();
        }
        return "";
    }

    /**
     * Without a callback the listener is never invoked, so a caller waiting on a payment result
     * receives none.
     */
    public void pay(Activity activity, HashMap<String, Object> payParams, PayResultListener payResultListener){
        if (mBRNExtendCallBack!=null){
            mBRNExtendCallBack.pay(activity,payParams,payResultListener);
        }
    }

    public String getInstallId() {
        if (mBRNExtendCallBack!=null){
            return mBRNExtendCallBack.getInstallId();
        }
        return "";
    }

    /**
     * Returns false without a callback, the same as a host that reports no support.
     */
    public boolean astcSupport() {
       if (mBRNExtendCallBack!=null){
           return mBRNExtendCallBack.astcSupport();
       }
       return false;
    }

}
