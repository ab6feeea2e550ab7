package com.bytedance.ttgame.module.cdkey;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.impl.main.DEFAULT.CdkeyMonitor;
import gsdk.impl.main.DEFAULT.ErrorFactoryKt;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Sends CD key and gift exchanges of the current user to the game server; each result is also
 * reported to the SDK monitor.
 */
public class CDKeyService implements ICDKeyService {
    private static final String TAG = "gsdk_cdkey_service";
    /** Code given when the request got no answer from the server. */
    private static final int NETWORK_ERROR = -1;

    /**
     * One monitor per service instance; its timings are kept per thread.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void cdkeyExchange(CDKeyInfo cdKeyInfo, CDKeyExchangeCallback callback) {
        // Paired with onApiExit below, which runs right after enqueue, so only the building and
        // queueing of the request is timed, not the server's answer.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.CDKeyService", "cdkeyExchange", new String[]{"com.bytedance.ttgame.module.cdkey.api.CDKeyInfo", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$CDKeyExchangeCallback"}, "void");
        // Identity fields first; the key fields below use other names, so none overwrite them.
        Map<String, String> fields = userFields();
        // cdKeyInfo must not be null; null values are left out of the form rather than sent.
        putIfNotNull(fields, "cdkey", cdKeyInfo.getCdKey());
        putIfNotNull(fields, "role_id", cdKeyInfo.getRoleId());
        putIfNotNull(fields, "server_id", cdKeyInfo.getServerId());
        createApi().exchangeCDKey(true, fields).enqueue(new Callback<CDkeyExchangeResult>() {
            @Override
            public void onResponse(Call<CDkeyExchangeResult> call, SsResponse<CDkeyExchangeResult> response) {
                // A non-2xx answer and an empty body both end here as a null result.
                CDkeyExchangeResult result = response != null && response.isSuccessful() ? response.body() : null;
                if (result != null && result.isSuccess()) {
                    // Monitor events carry 0 on success and 1, with code and message, on failure.
                    CdkeyMonitor.INSTANCE.reportCdkeyEvent(0, null, null);
                    callback.onSuccess(result);
                    return;
                }
                // Without a body the code is -1 and the message fixed, as for a failed request.
                int code = result != null ? result.code : NETWORK_ERROR;
                String message = result != null ? result.message : "response not success";
                CdkeyMonitor.INSTANCE.reportCdkeyEvent(1, code, message);
                callback.onFail(ErrorFactoryKt.createGSDKError(code, message, ""));
            }

            @Override
            public void onFailure(Call<CDkeyExchangeResult> call, Throwable t) {
                Timber.tag(TAG).w(t, "cdkey exchange failed");
                // t.getMessage() may be null, which then reaches the monitor and the callback as
                // is.
                CdkeyMonitor.INSTANCE.reportCdkeyEvent(1, NETWORK_ERROR, t.getMessage());
                callback.onFail(ErrorFactoryKt.createGSDKError(NETWORK_ERROR, t.getMessage(), t.toString()));
            }
        });
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.CDKeyService", "cdkeyExchange", new String[]{"com.bytedance.ttgame.module.cdkey.api.CDKeyInfo", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$CDKeyExchangeCallback"}, "void");
    }

    @Override
    public void gmGiftExchange(GMUserInfo gmUserInfo, ExchangeCallback callback) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.CDKeyService", "gmGiftExchange", new String[]{"com.bytedance.ttgame.module.cdkey.api.GMUserInfo", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$ExchangeCallback"}, "void");
        Map<String, String> fields = userFields();
        putIfNotNull(fields, "activity_id", gmUserInfo.getActivityId());
        // The package type id is sent under the key process_id.
        putIfNotNull(fields, "process_id", gmUserInfo.getPackageTypeId());
        // Always sent, as "true" or "false", unlike the optional fields around it.
        fields.put("from_h5", String.valueOf(gmUserInfo.isHttp()));
        putIfNotNull(fields, "server_id", gmUserInfo.getServerId());
        putIfNotNull(fields, "role_id", gmUserInfo.getRoleID());
        putIfNotNull(fields, "from_source", gmUserInfo.getFromSource());
        createApi().exchangeGift(true, fields).enqueue(new Callback<GMGiftExchangeResult>() {
            @Override
            public void onResponse(Call<GMGiftExchangeResult> call, SsResponse<GMGiftExchangeResult> response) {
                GMGiftExchangeResult result = response != null && response.isSuccessful() ? response.body() : null;
                // A success code without data still counts as failure, reported with the server's
                // own code and message.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    CdkeyMonitor.INSTANCE.reportCdkeyEvent(0, null, null);
                    callback.onSuccess(result.getData());
                    return;
                }
                int code = result != null ? result.code : NETWORK_ERROR;
                String message = result != null ? result.message : "response not success";
                CdkeyMonitor.INSTANCE.reportCdkeyEvent(1, code, message);
                callback.onFailed(code, message);
            }

            @Override
            public void onFailure(Call<GMGiftExchangeResult> call, Throwable t) {
                Timber.tag(TAG).w(t, "gift exchange failed");
                CdkeyMonitor.INSTANCE.reportCdkeyEvent(1, NETWORK_ERROR, t.getMessage());
                callback.onFailed(NETWORK_ERROR, t.getMessage());
            }
        });
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService", "com.bytedance.ttgame.module.cdkey.CDKeyService", "gmGiftExchange", new String[]{"com.bytedance.ttgame.module.cdkey.api.GMUserInfo", "com.bytedance.ttgame.module.cdkey.api.ICDKeyService$ExchangeCallback"}, "void");
    }

    private static CDKeyApi createApi() {
        // createNewRetrofit is called on every exchange; no instance is kept here.
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(CDKeyApi.class);
    }

    /**
     * The logged-in user that the exchange is for.
     */
    private static Map<String, String> userFields() {
        Map<String, String> fields = new HashMap<>();
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Without the config service the request goes out with no user fields.
        if (configService != null) {
            putIfNotNull(fields, "sdk_open_id", configService.getUniqueId());
            putIfNotNull(fields, "access_token", configService.getAccessToken());
        }
        return fields;
    }

    private static void putIfNotNull(Map<String, String> fields, String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }
}
