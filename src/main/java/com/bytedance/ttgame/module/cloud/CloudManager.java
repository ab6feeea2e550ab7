/*
 * Keeps one process-wide snapshot of cloud configuration (`RequestCloudData`) that many getters
 * read, each applying its own fallback when a field is absent. The constructor seeds the snapshot
 * with local defaults, then a background task swaps in the last stored record unless a server
 * answer has already arrived. `loadCloudInfo()` runs only in the main process, checks migration
 * flags, and then either asks `CloudRepository` directly or first copies the old database record
 * into the new store on a background executor. Repository results come back through `iCallback`,
 * which replaces the snapshot, stores the skin preference and caches the protocol addresses.
 * `loadCloudInfo(callback)` calls the Retrofit API directly and falls back to those cached
 * addresses.
 */
package com.bytedance.ttgame.module.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.luffy.db.TableEntityQuery;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.cloud.api.ICloudServiceCallback;
import com.bytedance.ttgame.module.database.DatabaseLogger;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ttnet.org.chromium.base.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudManager {

    /**
     * Created lazily by `getCloudRepository`; it stays null if the constructor throws, and each
     * later call tries again.
     */
    private CloudRepository cloudRepository;
    /**
     * The constructor sets this, and every later write in this class checks for null before
     * assigning, so getters that read it without a null check depend on that rule.
     */
    private RequestCloudData requestCloudData;
    private static CloudManager sInstance;
    /**
     * Returned by `getSmsTemplateId` when the snapshot has no non-empty template id.
     */
    private static String SMS_TEMPLATE_ID_DEFAULT = "40437";
    /**
     * Only `iCallback.onSuccess` with non-null data sets this true; the background local load
     * reads it so an older stored record never replaces fresh server data.
     */
    private boolean isRequestSuccess = false;


    /**
     * Passed to `CloudRepository.requestCloudInfo` by `startLoadInfo`; it is the only place that
     * changes `isRequestSuccess`.
     */
    private ICallback<RequestCloudData> iCallback = new ICallback<RequestCloudData>() {
        @Override
        public void onSuccess(RequestCloudData requestCloudResponse) {
            // A null payload counts as a failure even though it arrived through `onSuccess`.
            if (requestCloudResponse != null) {
                CloudManager.this.requestCloudData = requestCloudResponse;
                isRequestSuccess = true;
                DatabaseLogger.d("gsdk_request_cloud", "load request cloud end success");
                // An empty skin value leaves any previously stored preference in place rather than
                // clearing it.
                if (!TextUtils.isEmpty(requestCloudData.skin)) {
                    SpUtil.setSharedPreferences("skin", requestCloudData.skin, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                }
                // These four values are what `loadCloudInfoFromLuffy` reads back when a later
                // direct request fails.
                saveProtocolAddress(requestCloudData.protocolUrl, requestCloudData.policyUrl, requestCloudData.protocolUrlVersion, requestCloudData.policyUrlVersion);
            }else{
                isRequestSuccess = false;
                DatabaseLogger.d("gsdk_request_cloud", "load request cloud end fail");
            }
        }

        @Override
        public void onFailed(RequestCloudData requestCloudResponse) {
            isRequestSuccess = false;
            if (requestCloudResponse != null) {
                CloudManager.this.requestCloudData = requestCloudResponse;
            }  
            DatabaseLogger.d("gsdk_request_cloud", "load request cloud end fail");
        }
    };


    /**
     * The first call builds the instance, which also schedules the background load of the stored
     * record.
     */
    public static CloudManager getInstance() {
        if (sInstance == null) {
            synchronized (CloudManager.class) {
                if (sInstance == null) {
                    sInstance = new CloudManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Defaults are set before the background load is scheduled, so getters always have values even
     * if the load has not finished or fails.
     */
    private CloudManager() {
        requestCloudData = initRequestCloudInfo();
        updateRequestCloudData();
    }

    /**
     * Runs on scheduler executor 1 and reads the most recent record from the Luffy DAO; if it
     * throws, the message is logged and the current snapshot is kept.
     */
    private void updateRequestCloudData() {
        SchedulerService.getInstance().getExecutor(1).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestCloudData localRequestCloudInfo = ModuleManager.INSTANCE.getService(ICloudService.class).getLuffyDaoImpl().getLastWithThread();
                    // If `iCallback` succeeded first, the stored record is older than the server
                    // answer and is skipped; a null record also keeps the defaults.
                    if(localRequestCloudInfo != null && !isRequestSuccess){
                        LoginLogger.d("cloud_manager", "load from local");
                        CloudManager.this.requestCloudData = localRequestCloudInfo;
                    }
                } catch (Exception e) {
                    LoginLogger.e("cloud_manager", e.getMessage());
                }
            }
        });
    }

    /**
     * Builds the offline snapshot: bundled protocol and privacy URLs with version "0.0.0", and
     * `display_visitor` and `pass_emulator` both taken from the SDK config's `isNeedVisitor`.
     */
    private RequestCloudData initRequestCloudInfo() {
        RequestCloudData data = new RequestCloudData();
        data.logoUrl = "";
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        data.protocolUrl = ProtocolUrlManager.userProtocolUrl(context);
        data.policyUrl = ProtocolUrlManager.privacyProtocolUrl(context);
        data.protocolUrlVersion = "0.0.0";
        data.policyUrlVersion = "0.0.0";
        data.zbProtocolUrl = "";
        data.little_helper = "false";
        data.display_visitor = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedVisitor;
        data.unlimited_visitor_status = false;
        data.multi_bind_status = false;
        data.game_net_quality_report = false;
        data.pass_emulator = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().isNeedVisitor;
        data.display_visitor_conf = true;
        data.gateType = 0;
        data.ageLimit = 0;
        data.gateCD = 0;
        data.pass_emulator_payment = true;
        // Uses the same constant that `getSmsChannelId` falls back to, so defaults and fallback
        // agree.
        data.SMS_channel_id = AccountConstants.AuthConfig.smsChannelId;
        data.authentication_url = "";
        // This assignment comes after the earlier policyUrl assignment and keeps the bundled
        // default address from ProtocolUrlManager for these defaults.
        data.policyUrl = ProtocolUrlManager.privacyProtocolUrl(context);
        return data;
    }


    //sdk open function
    public void loadCloudInfo() {
        startRequestCloud();
    }

    /**
     * Skips `CloudRepository` and `iCallback`, so `isRequestSuccess` is not changed; in every path
     * the callback receives exactly one `onSuccess` and never a failure.
     */
    public void loadCloudInfo(final ICloudServiceCallback<ProtocolAddressData> callback) {
        CloudApi request = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountGsdkRetrofit().create(CloudApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
        Call<RequestCloudResponse> call; 
        // The account service decides between the privatization path and the default path.
        if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
            call = request.requestCloudWithCallPrivatization(map);
        }else {
            call = request.requestCloudWithCall(map);
        }
        call.enqueue(new Callback<RequestCloudResponse>() {
            @Override
            public void onResponse(Call<RequestCloudResponse> call, SsResponse<RequestCloudResponse> response) {
                // Success needs an HTTP success status, a body, business `code` 0 and non-null
                // data; any other result falls through to the cached addresses.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    RequestCloudResponse requestCloudResponse = response.body();
                    if (requestCloudResponse != null && requestCloudResponse.code == 0 && requestCloudResponse.data != null) {
                        // The new data replaces the snapshot before `getAddressData` runs, so the
                        // saved and returned addresses are the server's values.
                        CloudManager.this.requestCloudData = requestCloudResponse.data;
                        if (!TextUtils.isEmpty(requestCloudData.skin)) {
                            SpUtil.setSharedPreferences("skin", requestCloudData.skin, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        }
                        ProtocolAddressData addressData = getAddressData();
                        saveProtocolAddress(addressData.userAgreementUrl, addressData.privacyPolicy, addressData.protocolUrlVersion, addressData.policyUrlVersion);
                        callback.onSuccess(addressData);
                        return;
                    }
                }
                // Reached for a non-success HTTP status, an empty body, a non-zero code or missing
                // data.
                loadCloudInfoFromLuffy(callback);
            }

            @Override
            public void onFailure(Call<RequestCloudResponse> call, Throwable error) {
                // Network errors are not passed on; the callback still gets cached or snapshot
                // addresses.
                loadCloudInfoFromLuffy(callback);
            }

        });
    }

    /**
     * A null or empty server URL falls back to the bundled user agreement address, so the result
     * is never empty because of missing server data.
     */
    public String userProtocolUrl() {
        if (TextUtils.isEmpty(requestCloudData.protocolUrl)) {
            return ProtocolUrlManager.userProtocolUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        } else {
            return requestCloudData.protocolUrl;
        }
    }

    /**
     * Same fallback rule as `userProtocolUrl`, using the bundled privacy address.
     */
    public String privatePolicyUrl() {
        if (TextUtils.isEmpty(requestCloudData.policyUrl)) {
            return ProtocolUrlManager.privacyProtocolUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        } else {
            return requestCloudData.policyUrl;
        }
    }

    public boolean protocolChecked() {
        return requestCloudData.protocolCheck;
    }

    public String logoImageUrl() {
        return requestCloudData.logoUrl;
    }

    public int getIdentifyType() {
        return requestCloudData.identityType;
    }

    public boolean showLittleHelper() {
        // Only the exact lowercase string "true" enables the helper; the default snapshot stores
        // "false".
        return "true".equals(requestCloudData.little_helper);
    }

    public boolean isShowVisitorLogin() {
        // With no snapshot, the visitor login is shown by default.
        return requestCloudData == null || requestCloudData.display_visitor;
    }


    /**
     * May return null, either when there is no snapshot or when the server sent no list.
     */
    public List<Integer> loginWayOrder() {
        if (requestCloudData != null) {
            return requestCloudData.loginList;
        }
        return null;
    }

    public String getOneKeyConf() {
        if (requestCloudData != null) {
            return requestCloudData.oneKeyConf;
        }
        return "";
    }

    public boolean canCreateMultiVisitor() {
        if (requestCloudData != null) {
            return requestCloudData.unlimited_visitor_status;
        }
        return false;
    }

    public boolean canBindMultiAccount() {
        if (requestCloudData != null) {
            return requestCloudData.multi_bind_status;
        }
        return false;
    }

    /**
     * Unlike the other boolean getters, this one defaults to true when there is no snapshot.
     */
    public boolean canUnbind() {
        if (requestCloudData != null) {
            return requestCloudData.isCanUnbind;
        }
        return true;
    }

    public int getBindLimit() {
        if (requestCloudData != null) {
            return requestCloudData.bindLimit;
        }
        return 0;
    }

    public int getGateType() {
        if (requestCloudData != null) {
            return requestCloudData.gateType;
        }
        return 0;
    }
    public int getAgeLimit() {
        if (requestCloudData != null) {
            return requestCloudData.ageLimit;
        }
        return 0;
    }
    public int getGateCD() {
        if (requestCloudData != null) {
            return requestCloudData.gateCD;
        }
        return 0;
    }

    public boolean isRequestSuccess() {
        return isRequestSuccess;
    }

    /**
     * Passes straight through to the repository's state compare-and-set; the state numbers are
     * defined there.
     */
    public boolean compareAndSetRequestState(int current, int next) {
        return getCloudRepository().compareAndSetRequestState(current, next);
    }


    /**
     * Both a missing snapshot and an empty URL give an empty string, never null.
     */
    public String getLiveUserAgreementUrl() {
        if (requestCloudData != null && !TextUtils.isEmpty(requestCloudData.zbProtocolUrl)) {
            return requestCloudData.zbProtocolUrl;
        }
        return "";
    }
    
    public boolean getPassEmulator() {
        return requestCloudData.pass_emulator;
    }

    public boolean getDisplayVisitorConfig() {
        return requestCloudData.display_visitor_conf;
    }

    public RequestCloudData getRequestCloudData() {
        return requestCloudData;
    }



    /**
     * Each of the four cache keys written by `saveProtocolAddress` overrides the current snapshot
     * value; a key that was never saved keeps the snapshot value as its default.
     */
    private void loadCloudInfoFromLuffy(ICloudServiceCallback<ProtocolAddressData> callback) {
        DatabaseLogger.d("gsdk_request_cloud", "loadCloudInfoFromLuffy");
        ProtocolAddressData addressData = getAddressData();
        addressData.userAgreementUrl = ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "user_agreement_url", addressData.userAgreementUrl);
        addressData.privacyPolicy = ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "privacy_policy_url", addressData.privacyPolicy);
        addressData.protocolUrlVersion = ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "protocol_url_version", addressData.protocolUrlVersion);
        addressData.policyUrlVersion = ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "policy_url_version", addressData.policyUrlVersion);
        callback.onSuccess(addressData);
    }

    /**
     * Always returns a new object; when there is no snapshot it uses the bundled URLs with version
     * "0.0.0", the same values `initRequestCloudInfo` sets.
     */
    private ProtocolAddressData getAddressData() {
        ProtocolAddressData addressData = new ProtocolAddressData();
        if (this.requestCloudData != null) {
            addressData.userAgreementUrl = this.requestCloudData.protocolUrl;
            addressData.privacyPolicy = this.requestCloudData.policyUrl;
            addressData.protocolUrlVersion = this.requestCloudData.protocolUrlVersion;
            addressData.policyUrlVersion = this.requestCloudData.policyUrlVersion;
        } else {
            addressData.userAgreementUrl = ProtocolUrlManager.userProtocolUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            addressData.privacyPolicy = ProtocolUrlManager.privacyProtocolUrl(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            addressData.protocolUrlVersion = "0.0.0";
            addressData.policyUrlVersion = "0.0.0";
        }
        return addressData;
    }


    public boolean isPassEmulatorPayment() {
        if (requestCloudData != null) {
            return requestCloudData.pass_emulator_payment;
        }
        return false;
    }

    public int identityVerifyType() {
        if (requestCloudData != null) {
            return requestCloudData.identityVerifyType;
        }
        return 0;
    }

    /**
     * Defaults to true, so without data, skipping identity verification is allowed.
     */
    public boolean identityIsCanSkip() {
        if (requestCloudData != null) {
            return requestCloudData.identityIsCanSkip;
        }
        return true;
    }

    /**
     * An empty server value counts as absent, for example "" falls back to
     * `AccountConstants.AuthConfig.smsChannelId`.
     */
    public String getSmsChannelId() {
        if (requestCloudData != null && !TextUtils.isEmpty(requestCloudData.SMS_channel_id)) {
            return requestCloudData.SMS_channel_id;
        }
        return AccountConstants.AuthConfig.smsChannelId;
    }

    /**
     * Same rule as `getSmsChannelId`, falling back to `SMS_TEMPLATE_ID_DEFAULT`.
     */
    public String getSmsTemplateId() {
        if (requestCloudData != null && !TextUtils.isEmpty(requestCloudData.sms_template_id)) {
            return requestCloudData.sms_template_id;
        }
        return SMS_TEMPLATE_ID_DEFAULT;
    }

    /**
     * Returns "" rather than null when no usable URL is present.
     */
    public String authenticationUrl() {
        if (requestCloudData != null && !TextUtils.isEmpty(requestCloudData.authentication_url)) {
                return requestCloudData.authentication_url;
        }       
        return "";
    }


    public String childrenPrivacyProtectionUrl() {
        if (requestCloudData != null && !TextUtils.isEmpty(requestCloudData.children_privacy_protection_url)) {
                return requestCloudData.children_privacy_protection_url;
        }
        return "";
    }

    /**
     * Outside the main process nothing is requested; with a null context the check is skipped and
     * the request goes ahead.
     */
    private void startRequestCloud() {
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        if (context != null && !ProcessUtils.isInMainProcess(context)){
            return;
        }

        DatabaseLogger.d("gsdk_request_cloud", "startRequestCloud");
        final ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);

        // `isNoDB` false means the old database path is used: the migration flag is reset and the
        // request starts at once. When true, the request either starts at once (already migrated)
        // or waits for a migration on executor 1.
        boolean isNoDB = cloudService.isNoDB();
        boolean isMigrateSuccess = cloudService.isMigratedSuccess();
        boolean defaultValue = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().gsdk_request_cloud_no_db_default;
        DatabaseLogger.d("gsdk_request_cloud", "isNoDB:" + isNoDB + ",isMigratedSuccess:" + isMigrateSuccess + ",defaultValue:" + defaultValue);

        //start AppLog judge data report
        MigrateDataAppLog.appLogTableMigrateJudge(isNoDB, isMigrateSuccess, defaultValue, "request_cloud");

        if (!isNoDB) {
            //not migrate
            cacheService.putBoolean("gsdk_cache_repo", "gsdk_request_cloud_migrate_success", false);
            // Resetting the flag means a later switch to the no-DB path copies the old record
            // again.
            startLoadInfo();
        } else {
            // If already migrated, nothing is copied, and the request runs on the calling thread.
            if (isMigrateSuccess) {
                //migrate success
                startLoadInfo(); 
            } else {
                //migrate and load info
                SchedulerService.getInstance().getExecutor(1).execute(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseLogger.d("gsdk_request_cloud", "start open child thread");
                        migrateAndRequest(cloudService, cacheService);
                    }
                });
            }
        }
    }

    /**
     * If the repository could not be created, nothing is requested and `iCallback` is never
     * called, so `isRequestSuccess` stays false.
     */
    private void startLoadInfo() {
        DatabaseLogger.d("gsdk_request_cloud", "startLoadInfo");
        if (getCloudRepository() != null) {
            getCloudRepository().requestCloudInfo(iCallback);
        }
    }

    /**
     * Writes four string keys under "gsdk_cache_repo"; `loadCloudInfoFromLuffy` reads back the
     * same key names.
     */
    private void saveProtocolAddress(String userAgreementUrl, String privacyPolicyUrl, String protocolUrlVersion, String policyUrlVersion) {
        ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", "user_agreement_url", userAgreementUrl);
        ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", "privacy_policy_url", privacyPolicyUrl);
        ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", "protocol_url_version", protocolUrlVersion);
        ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", "policy_url_version", policyUrlVersion);
    }

    /**
     * Synchronized on the manager, so overlapping calls run one at a time; the flag is checked
     * again inside the lock so a second caller can skip the copy.
     */
    private synchronized void migrateAndRequest(ICloudService cloudService, ICacheService cacheService) {
        DatabaseLogger.d("gsdk_request_cloud", "start synchronized");
        if (!cloudService.isMigratedSuccess()) {
            //data migrate
            MigrateDataAppLog.appLogTableMigrateStart("request_cloud", "gsdk_request_cloud_migration_time");
            long tableMigrateStartTime = System.currentTimeMillis();
            // Total time runs from `tableMigrateStartTime`, and load time from this second
            // timestamp to `loadDataEndTime`.
            long loadDataStartTime = System.currentTimeMillis();

            //load data start
            DatabaseLogger.d("gsdk_request_cloud", "start load data from db");
            RequestCloudData requestCloudData = null;
            try {
                // Reads the last record from the old DAO; an exception is logged and reported,
                // leaves the record null, and migration is still marked done below.
                requestCloudData = ModuleManager.INSTANCE.getService(ICloudService.class).getDBDaoImpl().getLastWithThread();
            }catch (Exception e){
                LoginLogger.e("cloud_manager", e);
                MigrateDataAppLog.crashOccursDuringDataMigrate(Thread.currentThread().getName(), Log.getStackTraceString(e));
            }
            long loadDataEndTime = System.currentTimeMillis();
            DatabaseLogger.d("gsdk_request_cloud", "load data from db success");
            long insertDBStartTime = System.currentTimeMillis();

            //insert data to db
            int successItemCount = 0;
            // `successItemCount` becomes 1 only when a record was copied into the new store
            // through `TableEntityQuery`, and stays 0 otherwise.
            if (requestCloudData != null) {
                DatabaseLogger.d("gsdk_request_cloud", "start insert luffy-db");
                new TableEntityQuery<>(RequestCloudData.class).save(requestCloudData);
                DatabaseLogger.d("gsdk_request_cloud", "insert luffy-db success");
                successItemCount = 1;
            } else {
                DatabaseLogger.d("gsdk_request_cloud", "requestCloudData is null");
            }

            //insert flag
            cacheService.putBoolean("gsdk_cache_repo", "gsdk_request_cloud_migrate_success", true);

            //report migrate data success
            DatabaseLogger.d("gsdk_request_cloud", "start request loadCloudInfo");
            // Reports the item count and three durations: total, loading from the old store, and
            // inserting, plus the cache key of the stored migration time.
            MigrateDataAppLog.appLogTableMigrateEnd(0, successItemCount, System.currentTimeMillis() - tableMigrateStartTime, loadDataEndTime - loadDataStartTime, System.currentTimeMillis() - insertDBStartTime, "request_cloud", "gsdk_request_cloud_migration_time", "");
            //清除时间
            ModuleManager.INSTANCE.getService(ICacheService.class).putLong("gsdk_cache_repo", "gsdk_request_cloud_migration_time", 0);
        } else {
            DatabaseLogger.d("gsdk_request_cloud", "has migrate successed");
            // The already-migrated path reports one item with zero durations.
            MigrateDataAppLog.appLogTableMigrateEnd(0, 1, 0, 0, 0, "request_cloud", "gsdk_request_cloud_migration_time", "");
        }
        //request api
        startLoadInfo();
        // Logged after `startLoadInfo` returns; the repository request may finish later through
        // `iCallback`.
        DatabaseLogger.d("gsdk_request_cloud", "end synchronized");
    }


    /**
     * Not synchronized; on a constructor exception the warning is logged and null is returned, so
     * callers must handle null.
     */
    private CloudRepository getCloudRepository() {
        if (cloudRepository == null) {
            try {
                cloudRepository = new CloudRepository();
            } catch (Exception e) {
                Logger.w("cloud_manager", e.getMessage());
            }
        }
        return cloudRepository;
    }

}
