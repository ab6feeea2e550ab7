/*
 * Singleton that checks the SDK server for upgrades and turns each reply into callback calls.
 * requestUpdateCheck posts the client's version and identity fields as a JSON body and reports to
 * an UpgradeCallback. requestForceUpdate sends package and version values to the force-update path
 * and reports to an UpgradeCheckCallback. Both run asynchronously through enqueue and reissue
 * themselves after timeouts, sharing one retry counter and one request config. A server reply
 * carrying cancelCode switches requestUpdateCheck to retrying on any network failure.
 */
package gsdk.impl.upgrade.DEFAULT;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.upgrade.http.IUpgradeAPI;
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 升级请求管理器
 */
public class UpgradeManager {

    /**
     * The JVM initializes SingletonHolder on the first call, so the constructor and its service
     * lookups run once, lazily, at that moment.
     */
    public static UpgradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private IUpgradeAPI upgradeApi;
    /**
     * Each of these holds only the most recent call of its kind; every new request overwrites it.
     */
    private Call<UpgradeResponse> updateCall;
    private Call<UpgradeCheckResponse> forceUpdateCall;
    /**
     * Shared by both request methods and never reset, so the limit of five retries covers the
     * instance's whole lifetime. For example, three update-check retries leave only two for
     * force-update checks.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Set when the server answers with cancelCode, and nothing in this class clears it. While it
     * is true, every requestUpdateCheck failure goes through the retry branch, not only timeouts.
     */
    private boolean retryExhausted = false;
    // 服务端返回该错误码后，后续网络请求失败时也会重试（最多5次）
    private int cancelCode = -10;
    /**
     * This one object, with the timeouts set in the constructor, is passed with every request from
     * both methods.
     */
    private com.bytedance.ttnet.http.e requestConfig = new com.bytedance.ttnet.http.e();

    private UpgradeManager() {
        requestConfig.socket_connect_timeout = 5000;
        requestConfig.socket_read_timeout = 5000;
        requestConfig.socket_write_timeout = 5000;
        requestConfig.protect_timeout = 15000;

        // Builds the API against the SDK server URL through the retrofit service. ModuleManager
        // must already provide IRetrofitService when the singleton is first used.
        upgradeApi = ModuleManager
                .INSTANCE
                .getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(IUpgradeAPI.class);
    }

    /**
     * Reads payChannel from the main service's SDK config; it replaces the channel for every
     * caller that is not GooglePlay.
     */
    private String getPayChannel() {
        IMainInternalService mainInternalService = ModuleManager
                .INSTANCE
                .getService(IMainInternalService.class);
        return mainInternalService.getSdkConfig().payChannel;
    }

    public void requestUpdateCheck(Context context,
                                   String channel,
                                   String aid,
                                   int clientVc,
                                   int base_version_code,
                                   String clientVersion,
                                   String base_version_name,
                                   String latestApkInfo,
                                   String base_apk_identity,
                                   final UpgradeCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Integer.valueOf throws NumberFormatException for a non-numeric aid, before any request
        // is sent.
        params.put("aid", Integer.valueOf(aid));
        // An exact, case-sensitive match keeps the channel as given; a null channel throws
        // NullPointerException here.
        if (channel.equals("GooglePlay")) {//google play
            params.put("channel", channel);
        } else {
            String realChannel = getPayChannel();
            Log.i("gsdk_upgrade", "realChannel is " + realChannel);
            params.put("channel", realChannel);
        }
        params.put("version_code", clientVc);
        params.put("version_name", clientVersion);
        params.put("base_version_code", base_version_code);
        params.put("base_version_name", base_version_name);
        params.put("apk_identity", latestApkInfo);
        params.put("base_apk_identity", base_apk_identity);

        JSONObject js = new JSONObject(params);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, js.toString());

        updateCall = upgradeApi.fetchUpgradeInfoV2(true, "gsdk/update_platform/valid", body, requestConfig);

        updateCall.enqueue(new Callback<UpgradeResponse>() {
            @Override
            public void onResponse(Call<UpgradeResponse> call, SsResponse<UpgradeResponse> response) {
                // Outcomes are mapped as follows. Code 0 without data means no update. Code 0
                // whose data lacks both links is error -3. Any other code 0 reply is an update.
                // Code 1 means no update. Any other code is a server error. A failed HTTP status
                // or an empty body reports the HTTP status with an empty message.
                if (response.isSuccessful() && response.body() != null) {
                    UpgradeResponse upgradeResponse = response.body();
                    if (upgradeResponse.code == 0) {
                        if (upgradeResponse.data == null) {
                            callback.onNoUpdate();
                            return;
                        }
                        // Only the case where both links are empty is rejected: an empty url with
                        // a backupUrl set still counts as an update.
                        if (upgradeResponse.data != null
                                && TextUtils.isEmpty(upgradeResponse.data.url)
                                && TextUtils.isEmpty(upgradeResponse.data.backupUrl)) {
                            callback.onError(-3, "error url");
                            return;
                        }
                        callback.onUpdateAvailable(upgradeResponse.data);
                    } else if (upgradeResponse.code == 1) {
                        callback.onNoUpdate();
                    } else {
                        // Only this path sets the flag; requestForceUpdate neither sets nor reads
                        // it.
                        if(upgradeResponse.code == cancelCode){
                            retryExhausted=true;
                        }
                        callback.onError(upgradeResponse.code, upgradeResponse.message);
                    }
                } else {
                    callback.onError(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<UpgradeResponse> call, Throwable throwable) {
                boolean blockTtnetTimeOut = false;
                // getMessage may be null, so the TTNet timeout text is matched only against a
                // non-empty message.
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    blockTtnetTimeOut = throwable.getMessage().contains("ERR_TTNET_APP_TIMED_OUT");
                }
                if (throwable instanceof SocketTimeoutException || blockTtnetTimeOut || retryExhausted) {
                    // getAndIncrement compares the old value. Counts 0 to 4 retry and report 1 to
                    // 5, so the sixth counted failure becomes a final onError with -1.
                    if (retryCount.getAndIncrement() < 5) {
                        callback.onErrorWithRetry(-1, throwable.toString(), retryCount.get());
                        // The retry reuses the same arguments and callback, so an onErrorWithRetry
                        // may later be followed by any outcome of the reissued request.
                        requestUpdateCheck(context, channel, aid, clientVc, base_version_code, clientVersion, base_version_name, latestApkInfo, base_apk_identity, callback);
                    } else {
                        callback.onError(-1, throwable.toString());
                    }
                } else {
                    callback.onError(-1, throwable.toString());
                }
            }
        });
    }

    public void requestForceUpdate(String package_name,
                                   String version,
                                   String forceMinVersionCode,
                                   final UpgradeCheckCallback callback) {
        forceUpdateCall = upgradeApi.fetchUpgradeInfo(true, "gsdk/forceupdate/valid", package_name, version, forceMinVersionCode, requestConfig);

        forceUpdateCall.enqueue(new Callback<UpgradeCheckResponse>() {
            @Override
            public void onResponse(Call<UpgradeCheckResponse> call, SsResponse<UpgradeCheckResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    UpgradeCheckResponse upgradeCheckResponse = response.body();
                    if (upgradeCheckResponse.code == 0) {
                        // An update needs data with non-empty text plus either a url or the
                        // package name bsdkintl; any other code 0 reply is no update. A null
                        // package_name throws only when url is empty, because the check
                        // short-circuits.
                        if (upgradeCheckResponse.data != null
                                && !TextUtils.isEmpty(upgradeCheckResponse.data.text)
                                && (!TextUtils.isEmpty(upgradeCheckResponse.data.url) || package_name.equals("bsdkintl"))
                        ) {
                            callback.onUpdateAvailable(upgradeCheckResponse.data);
                        } else {
                            callback.onNoUpdate();
                        }
                    } else {
                        callback.onError(upgradeCheckResponse.code, upgradeCheckResponse.message);
                    }
                } else {
                    callback.onError(response.code(), "");
                }
            }

            @Override
            public void onFailure(Call<UpgradeCheckResponse> call, Throwable throwable) {
                boolean blockTtnetTimeOut = false;
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    blockTtnetTimeOut = throwable.getMessage().contains("ERR_TTNET_APP_TIMED_OUT");
                }
                // Unlike requestUpdateCheck, only socket and TTNet timeouts retry here, and they
                // draw on the same shared counter.
                if (throwable instanceof SocketTimeoutException || blockTtnetTimeOut) {
                    if (retryCount.getAndIncrement() < 5) {
                        callback.onErrorWithRetry(-1, throwable.toString(), retryCount.get());
                        requestForceUpdate(package_name, version, forceMinVersionCode, callback);
                    } else {
                        callback.onError(-1, throwable.toString());
                    }
                } else {
                    callback.onError(-1, throwable.toString());
                }
            }
        });
    }

    static class SingletonHolder {
        private static final UpgradeManager INSTANCE = new UpgradeManager();
    }
}
