/*
 * Fetches two lists from the SDK server: the names of dynamic bundle modules, and the module rules
 * with their URLs and downgrade details. Each request sends the role, server, RN support, app and
 * dynamic versions, and an AES-encrypted timestamp token. Callbacks that arrive while a request is
 * in flight are queued, and all of them are answered when that request completes. Module rules
 * live in a static synchronized list that is also saved as JSON in the "ReactDynamicConfig"
 * preferences, and loadRulesFromCache reads that JSON back. The find methods search this list
 * first and fall back to a forced network query.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.dynamic.api.BundlePackage;
import com.bytedance.ttgame.module.dynamic.api.IDynamicData;
import com.bytedance.ttgame.module.dynamic.api.ModuleRules;
import com.bytedance.ttgame.module.dynamic.api.ModulesCallBack;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DynamicModuleManager {
    /**
     * Set to 1 just before a bundle request is enqueued, and to 2 or 3 in its callbacks; while it
     * is 1, later requestBundles calls only queue their callback.
     */
    private static int bundleFetchState;//0初始 1请求中 2拉取成功 3拉取失败
    private static int moduleFetchState;//0规则初始 1规则请求中 2规则拉取成功 3规则拉取失败
    /**
     * Callbacks waiting on the current bundle request; the list is drained on each completion, so
     * a queued callback is called once per fetch.
     */
    private static final List<GeckoPackageResult> bundleCallbacks = Collections.synchronizedList(new ArrayList<GeckoPackageResult>());
    private static final List<ModulesCallBack> moduleCallbacks=Collections.synchronizedList(new ArrayList<ModulesCallBack>());

    /**
     * The first non-empty versionName read; after that, getAppVersionName returns it whatever
     * context it is given.
     */
    private static String cachedAppVersion;

  /**
   * Each entry is a flat map with keys module_id, module_name, downgrade and, when present, url,
   * downgrade_type and downgrade_url. A successful rule response replaces the contents, while
   * loadRulesFromCache appends to them.
   */
  private static final List<HashMap<String,Object>> moduleRules=Collections.synchronizedList(new ArrayList<HashMap<String,Object>>());

    /**
     * The pending list is copied and cleared before any callback runs, so a callback that calls
     * requestBundles again is queued for the next fetch instead of being called in this loop; null
     * entries are skipped.
     */
    private static void notifyBundleCallbacks(boolean isSucess,List bundles){
        List<GeckoPackageResult> callbacks = new ArrayList<>();
        callbacks.addAll(bundleCallbacks);
        bundleCallbacks.clear();
        for (GeckoPackageResult callback : callbacks) {
            if (isSucess) {
                if (null != callback) {
                    callback.onsucess(bundles);
                }
            } else {
                if (null != callback) {
                    callback.onfail("failed");
                }
            }
        }
        callbacks.clear();
    }
    /**
     * Works like notifyBundleCallbacks for rule callbacks; on success the same list is handed to
     * every callback.
     */
    private static void notifyModuleCallbacks(boolean isSucess,List bundles){
        List<ModulesCallBack> callbacks = new ArrayList<>();
        callbacks.addAll(moduleCallbacks);
        moduleCallbacks.clear();
        for (ModulesCallBack callback : callbacks) {
            if (isSucess) {
                if (null != callback) {
                    callback.onSuccess(bundles);
                }
            } else {
                if (null != callback) {
                    callback.onfailed("failed");
                }
            }
        }
        callbacks.clear();
    }

    private static DynamicModuleManager instance;
    /**
     * Creates the instance lazily on first use; all fetch state is held in static fields.
     */
    public static DynamicModuleManager getInstance(){
        if(null==instance){
            instance=new DynamicModuleManager();
        }
        return instance;
    }
    private DynamicModuleManager(){

    }

    /**
     * Queues the callback, returns at once if a bundle fetch is already in flight, and otherwise
     * builds the query and enqueues a GET. Any HTTP response counts as success: a null body or a
     * non-zero code still sets state 2 and delivers an empty list.
     */
    public void requestBundles(GeckoPackageResult callback) {
        if (bundleFetchState == 1 || bundleFetchState == 0 || bundleFetchState == 3 || bundleFetchState == 2) {
            if (callback != null) {
                bundleCallbacks.add(callback);
            }

            if (bundleFetchState == 1) {
                return;
            }
        }

        EventReporter.reportFetchBundleBegin();
        bundleFetchState = 1;//拉取中

        HashMap<String,Object> params=new HashMap<>();
        // Unlike requestModules, role_id and server_id are put even when they are empty or null.
        params.put("role_id", GameInfo.roleId);
        params.put("server_id", GameInfo.serverId);
        // Stays "1" when no RN engine service is registered.
        String supported="1";//默认支持rn
        IRNEngineService rnEngine = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        if(null!=rnEngine){
            boolean support = rnEngine.isRNSupported();
            supported = support ? "1" : "0";
        }
        params.put("rn_support",supported);
        String appVersionName=getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        if(!TextUtils.isEmpty(appVersionName)){
            params.put("app_version",appVersionName);
        }
        // Version order: this class's fixed version, then VersionProvider's, and if both are empty
        // the app version is sent under the gumiho_version key.
        if (!TextUtils.isEmpty(getDynamicVersion())) {
            params.put("dynamic_version", getDynamicVersion());
        } else if (!TextUtils.isEmpty(VersionProvider.getVersion())) {
            params.put("dynamic_version", VersionProvider.getVersion());
        } else if (!TextUtils.isEmpty(appVersionName)) {
            params.put("gumiho_version", appVersionName);
        }
        // The token is the current time in milliseconds as a decimal string, encrypted. If
        // encryption throws, the request is still sent without aes_token.
        try {
            long current=System.currentTimeMillis();
            String token=encryptToken(String.valueOf(current));
            params.put("aes_token",token);
        }catch (Exception e){
            e.printStackTrace();
        }

       // A fresh client is built for each call; buildCommonParams adds rnisrealmodel and a second
       // dynamic_version map.
       Call<BundlePackage> call= createService(ModuleApi.class).getBundlePackages(true,params, buildCommonParams());
        call.enqueue(new Callback<BundlePackage>() {
            @Override
            public void onResponse(Call<BundlePackage> call, SsResponse<BundlePackage> response) {
                // Collects the module names of non-null packages whose name is non-empty; the list
                // stays empty unless the body has code 0 and non-null data.
                List bundles=new ArrayList();
                if(null!=response&& null!=response.body()){
                    BundlePackage bundlePackage = response.body();
                    if(bundlePackage.code == 0){
                        BundlePackage.GeckoBundle geckoBundle= bundlePackage.data;
                        if(null!=geckoBundle){
                            if(null!=geckoBundle.packages){
                                for(BundleEntry item:geckoBundle.packages){
                                    if(null!=item&&!TextUtils.isEmpty(item.moduleName)){
                                        bundles.add(item.moduleName);
                                    }
                                }
                            }
                        }
                    }
                }
                bundleFetchState=2;//拉取成功
                notifyBundleCallbacks(true,bundles);

                EventReporter.reportFetchBundleSuccess();
            }
            @Override
            public void onFailure(Call<BundlePackage> call, Throwable t) {

                // All waiting callbacks receive "failed", and the failure event gets code -1 with
                // the throwable's message or a fallback text.
                bundleFetchState=3;
                notifyBundleCallbacks(false,new ArrayList());

                String detail_message="failded";
                if(null!=t&&!TextUtils.isEmpty(t.getMessage())){
                    detail_message=t.getMessage();
                }
                EventReporter.reportFetchBundleFailed(-1, detail_message);
            }
        });

    }

    /**
     * Reads the JSON that requestModules saves. With no stored value the string is empty, Gson
     * returns null, and nothing is added.
     */
    public void loadRulesFromCache(){
        String cacheData= ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("ReactDynamicConfig",Context.MODE_PRIVATE).getString("module_rule","");
        List<HashMap<String,Object>> rules=new Gson().fromJson(cacheData,new TypeToken<ArrayList<HashMap<String,Object>>>(){}.getType());
        if(null!=rules){
            moduleRules.addAll(rules);
        }
    }

    /**
     * In the non-forced path, a non-empty moduleRules is passed synchronously as the live shared
     * list, so callBack must be non-null. Otherwise the rules are fetched from the network.
     */
    public void queryModules(ModulesCallBack callBack,boolean isForce){
        if(isForce){
            requestModules(callBack);
        }else {
            if(null==moduleRules||moduleRules.size()<=0){
                requestModules(callBack);
            }else {
                callBack.onSuccess(moduleRules);
            }
        }
    }

    /**
     * Uses the same queue-and-return pattern as requestBundles, with moduleFetchState and
     * moduleCallbacks.
     */
    public void requestModules(ModulesCallBack callBack) {

        if (moduleFetchState == 1 || moduleFetchState == 0 || moduleFetchState == 3 || moduleFetchState == 2) {
            if (callBack != null) {
                moduleCallbacks.add(callBack);
            }

            if (moduleFetchState == 1) {
                return;
            }
        }
        moduleFetchState=1;//rule拉取中

        EventReporter.reportFetchRuleBegin();

        HashMap<String,Object> params=new HashMap<>();
        // Empty role and server ids are left out of the rule query.
        if(!TextUtils.isEmpty(GameInfo.roleId)){
            params.put("role_id", GameInfo.roleId);
        }
        if(!TextUtils.isEmpty(GameInfo.serverId)){
            params.put("server_id", GameInfo.serverId);
        }
        String supported="1";//默认支持rn
        IRNEngineService rnEngine = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        if(null!=rnEngine){
            boolean support = rnEngine.isRNSupported();
            supported = support ? "1" : "0";
        }
        params.put("rn_support",supported);
        String appVersionName=getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        if (!TextUtils.isEmpty(appVersionName)) {
            params.put("app_version", appVersionName);
        }
        if (!TextUtils.isEmpty(getDynamicVersion())) {
            params.put("dynamic_version", getDynamicVersion());
        }else if(!TextUtils.isEmpty(VersionProvider.getVersion())){
            params.put("dynamic_version", VersionProvider.getVersion());
        } else if (!TextUtils.isEmpty(appVersionName)) {
            params.put("gumiho_version", appVersionName);
        }

        try {
            long current = System.currentTimeMillis();
            String encryptToken = encryptToken(String.valueOf(current));
            params.put("aes_token", encryptToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<ModuleRules> call= createService(ModuleApi.class).getModuleRules(true, params, buildCommonParams());
        call.enqueue(new Callback<ModuleRules>() {
            @Override
            public void onResponse(Call<ModuleRules> call, SsResponse<ModuleRules> response) {
                Log.e("kris","get module result");

                // Each rule becomes one map. For example, a rule with is_downgrade true and no
                // normal_module yields downgrade, module_id, module_name, downgrade_type and
                // downgrade_url, but no url.
                List<HashMap<String,Object>> instances=new ArrayList<>();
                try{
                    if(null!=response && null!=response.body()){
                        ModuleRules modulerule = response.body();
                        if(modulerule.statusCode==0&&null!=modulerule.modules){
                            ModuleRules.Modules modules=modulerule.modules;
                            List<ModuleRule> list=modules.list;
                            if(null!=list&&list.size()>0){

                                for(ModuleRule item:list){
                                    HashMap<String,Object> info=new HashMap<>();
                                    info.put("downgrade",item.isDowngrade);
                                    info.put("module_id",item.moduleId);
                                    info.put("module_name",item.moduleName);
                                    if(null!=item.normalModule){
                                        info.put("url",item.normalModule.moduleUrl);
                                    }
                                    if(null!=item.downgradeModule){
                                        info.put("downgrade_type",item.downgradeModule.downgradeType);
                                        info.put("downgrade_url",item.downgradeModule.downgradeUrl);
                                    }
                                    instances.add(info);

                                }

                            }
                        }
                    }
                    // A null body or a non-zero status still reaches this point, so the stored
                    // rules are cleared. If an exception is thrown while building the maps, it is
                    // swallowed, the old rules stay, and the partial list is still delivered
                    // below.
                    moduleRules.clear();
                    moduleRules.addAll(instances);
                }catch (Exception e){

                }
                // Marks success, answers waiting callbacks, then overwrites the cached JSON with
                // this list even when it is empty, so a later loadRulesFromCache restores exactly
                // this result.
                moduleFetchState=2;
                notifyModuleCallbacks(true,instances);
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("ReactDynamicConfig",Context.MODE_PRIVATE).edit().putString("module_rule",new Gson().toJson(instances)).apply();

                EventReporter.reportFetchRuleSuccess();
            }
            @Override
            public void onFailure(Call<ModuleRules> call, Throwable t) {

                // All waiting callbacks receive "failed", and moduleRules and the saved JSON are
                // left unchanged.
                moduleFetchState=3;
                notifyModuleCallbacks(false,new ArrayList());

                String detail_message="failded";
                if(null!=t&&!TextUtils.isEmpty(t.getMessage())){
                    detail_message=t.getMessage();
                }
                EventReporter.reportFetchRuleFailed(-1, detail_message);
            }
        });

    }

    /**
     * Builds a new client for the SDK server URL on every call; the retrofit service must be
     * registered or this throws.
     */
    public <T> T createService(Class<T> serviceClass) {
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        IRetrofit retrofit = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
        return retrofit.create(serviceClass);
    }

    /**
     * Returns null for a null context or an unknown package. A null or empty versionName is not
     * kept as a cached value, so later calls read it again.
     */
    public static String getAppVersionName(Context context) {
        if (!TextUtils.isEmpty(cachedAppVersion)) {
            return cachedAppVersion;
        }
        if (null == context) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            cachedAppVersion = packageInfo.versionName;
            return cachedAppVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES in CBC mode with PKCS5 padding, using key and IV strings turned into bytes with the
     * platform charset. The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws. A
     * 13-digit millisecond string pads to one 16-byte block, which gives 24 Base64 characters plus
     * the trailing newline that DEFAULT adds.
     */
    public String encryptToken(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = getAesKey().getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(getAesIv().getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
        byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * The CN flavor chooses among three values by boe first and then sandbox. The global flavor
     * uses one value for boe or sandbox and another otherwise, and both env-type branches make the
     * same choice.
     */
    public String getAesKey() {
        String key;
        if (isCnFlavor()) {
            if (isBoe()) {
                key = "PLACEHOLDER_KEY1";
            } else {
                if (isSandBox()) {
                    key = "PLACEHOLDER_KEY2";
                } else {
                    key = "PLACEHOLDER_KEY3";
                }
            }
        } else { // global flavor
            if (EnvProvider.getEnvType() == 10) {
                if (isBoe()) {
                    key = "PLACEHOLDER_KEY4";
                } else {
                    if (isSandBox()) {
                        key = "PLACEHOLDER_KEY4"; // sandbox
                    } else {
                        key = "PLACEHOLDER_KEY5";
                    }
                }
            } else {
                if (isBoe()) {
                    key = "PLACEHOLDER_KEY4"; // boe
                } else {
                    if (isSandBox()) {
                        key = "PLACEHOLDER_KEY4"; // sandbox
                    } else {
                        key = "PLACEHOLDER_KEY5";
                    }
                }
            }
        }
        return key;
    }

    /**
     * Branches exactly as getAesKey does, so the key and the IV are always chosen for the same
     * environment.
     */
    public String getAesIv() {
        String iv = null;
        if (isCnFlavor()) {
            if (isBoe()) {
                iv = "PLACEHOLDER_KEY1";
            } else {
                if (isSandBox()) {
                    iv = "PLACEHOLDER_KEY2";
                } else {
                    iv = "PLACEHOLDER_KEY3";
                }
            }
        } else { // global flavor
            if (EnvProvider.getEnvType() == 10) {
                if (isBoe()) {
                    iv = "PLACEHOLDER_KEY4";
                } else {
                    if (isSandBox()) {
                        iv = "PLACEHOLDER_KEY4"; // sandbox
                    } else {
                        iv = "PLACEHOLDER_KEY5";
                    }
                }
            } else {
                if (isBoe()) {
                    iv = "PLACEHOLDER_KEY4"; // boe
                } else {
                    if (isSandBox()) {
                        iv = "PLACEHOLDER_KEY4"; // sandbox
                    } else {
                        iv = "PLACEHOLDER_KEY5";
                    }
                }
            }
        }

        return iv;
    }

    public boolean isCnFlavor() {
        return FlavorUtilKt.isCnFlavor();
    }

    /**
     * Reads the flag from the SDK config each time it is called, so changes to the config are seen
     * by the next request.
     */
    public boolean isBoe() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsBoe;
    }

    public boolean isSandBox() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsSandBox;
    }

    /**
     * rnisrealmodel is added only when an RN engine service is registered, and its value comes
     * from isEmulator.
     */
    public Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap();
        IRNEngineService rnEngine = ModuleManager.INSTANCE.getService(IRNEngineService.class);
        if (null != rnEngine) {
            params.put("rnisrealmodel", rnEngine.isEmulator());
        }
        String dynamicVersion = getDynamicVersion();
        if (!TextUtils.isEmpty(dynamicVersion)) {
            params.put("dynamic_version", dynamicVersion);
        }
        return params;
    }

    /**
     * Matches with moduleId.equals, so moduleId must be non-null. On a miss it forces a rule
     * refresh and searches moduleRules again, then reports "not found" or, if the network fails,
     * "net error".
     */
    public void findModuleById(final String moduleId,final IDynamicData callback){
        if(null!=moduleRules&&moduleRules.size()>0){
            for(HashMap<String,Object> info:moduleRules){
                if(moduleId.equals(info.get("module_id"))){
                    callback.onSuccess(info);
                    return;
                }
            }
        }
        queryModules(new ModulesCallBack() {
            @Override
            public void onSuccess(List<HashMap<String, Object>> datas) {
                if(null!=moduleRules&&moduleRules.size()>0){
                    for(HashMap<String,Object> info:moduleRules){
                        if(moduleId.equals(info.get("module_id"))){
                            callback.onSuccess(info);
                            return;
                        }
                    }
                }
                callback.onFailed("not found");
            }
            @Override
            public void onfailed(String msg) {
                callback.onFailed("net error");
            }
        },true);
    }

    public void findModuleByName(final String moduleName, final IDynamicData callback){
       findModuleByNameOption(moduleName,callback, false);
    }

    /*finalExit为true时，列表中查询不到则不再发起请求*/
    public void findModuleByNameOption(final String moduleName,final IDynamicData callback,boolean finalExit){
        if(null!=moduleRules&&moduleRules.size()>0){
            for(HashMap<String,Object> info:moduleRules){
                if(moduleName.equals(info.get("module_name"))){
                    callback.onSuccess(info);
                    return;
                }
            }
        }
        if(finalExit){
            //返回空map，表示未找到模块信息
            callback.onSuccess(new HashMap<String,Object>());
            return;
        }
        queryModules(new ModulesCallBack() {
            @Override
            public void onSuccess(List<HashMap<String, Object>> datas) {
                if(null!=moduleRules&&moduleRules.size()>0){
                    for(HashMap<String,Object> info:moduleRules){
                        if(moduleName.equals(info.get("module_name"))){
                            callback.onSuccess(info);
                            return;
                        }
                    }
                }
                callback.onFailed("4");
            }
            @Override
            public void onfailed(String msg) {
                callback.onFailed("1");
            }
        },true);
    }
    /**
     * Fixed value sent as dynamic_version in both request queries and in the common params.
     */
    private static String getDynamicVersion() {
        return "3.13.0";
    }
}
