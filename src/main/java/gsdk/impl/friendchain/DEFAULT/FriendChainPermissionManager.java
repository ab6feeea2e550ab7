/*
 * Calls the friend-chain server endpoints and turns their responses into callback results. Each of
 * the three request methods builds a fresh API client for the SDK server URL. It fills a query map
 * with the app id, access token and platform code, then enqueues an asynchronous call whose
 * outcome goes to the given ICallback. Only the permission query also reports outcomes to
 * FriendChainMonitor. exchangeUserInfo sends the open ids of a friend list, then merges the
 * locally known nickname and avatar into the returned JSON through fillFriendInfo.
 */
package gsdk.impl.friendchain.DEFAULT;

import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.friendchain.api.FriendChainInfoResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainModel;
import com.bytedance.ttgame.module.friendchain.impl.R;
import com.bytedance.ttgame.rocket.friendchain.ChainPermissionResponse;
import com.bytedance.ttgame.rocket.friendchain.FriendChainApi;
import com.bytedance.ttgame.rocketapi.account.internal.FriendInfo;
import com.bytedance.ttgame.rocketapi.account.internal.FriendsInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendChainPermissionManager {
    private static final String TAG = "FriendChainPermissionManager";

    public static void queryFriendChainPermission(int platformCode,
                                                  ICallback<ChainPermissionResponse> callback) {
        // The start time is taken before the service lookups and the request, so the reported
        // duration covers setup plus the round trip. A response 350 ms later gives duration 350.
        final long startTime = System.currentTimeMillis();
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        if (retrofitService == null) {
            return;
        }
        FriendChainApi api = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(FriendChainApi.class);
        Map<String, Object> queryMap = new HashMap<>();
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // aid and access_token are each added only when their service is registered, so the
        // request may go out without them. platform_code is always set.
        if (service != null) {
            queryMap.put("aid", service.getSdkConfig().appId);
        }
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (configService != null) {
            queryMap.put("access_token", configService.getAccessToken());
        }
        queryMap.put("platform_code", platformCode);
        // One error object serves all three failure paths. Only one of onResponse or onFailure
        // runs for an enqueued call, so it is filled at most once.
        final ChainPermissionResponse gsdkError = new ChainPermissionResponse();

        api.hasFriendChainPermission(true, queryMap).enqueue(new Callback<ChainPermissionResponse>() {
            @Override
            public void onResponse(Call<ChainPermissionResponse> call,
                                   SsResponse<ChainPermissionResponse> response) {
                // A missing response or a non-success HTTP status becomes code -1 with message
                // "fail", before any body is read.
                if (response == null || !response.isSuccessful()){
                    // 网络请求失败
                    gsdkError.code = -1;
                    gsdkError.message = "fail";
                    callback.onFailed(gsdkError);
                    // 上报失败
                    FriendChainMonitor.reportPermissionError(platformCode, gsdkError.code, gsdkError.message);
                    return;
                }
                ChainPermissionResponse body = response.body();
                // Success needs both a parsed body and a business code of 0. An HTTP success
                // carrying any other code still goes to onFailed.
                if (body != null && body.code == 0) {
                    callback.onSuccess(body);
                    // 上报成功
                    if (body.data != null) {
                        FriendChainMonitor.reportPermissionResult(System.currentTimeMillis() - startTime, platformCode, body.data.hasPermission);
                    }
                } else {
                    // A body with a non-zero code passes its own code and message through. A null
                    // body falls back to -1 and "fail", like the HTTP failure path.
                    gsdkError.code = body != null ? body.code : -1;
                    gsdkError.message = body != null ? body.message : "fail";
                    callback.onFailed(gsdkError);
                // 上报失败
                    FriendChainMonitor.reportPermissionError(platformCode, gsdkError.code, gsdkError.message);
                }
            }

            @Override
            public void onFailure(Call<ChainPermissionResponse> call, Throwable throwable) {
                // Transport failures use the fixed code -293001 with the throwable's message.
                gsdkError.code = -293001;
                gsdkError.message = throwable.getMessage();
                callback.onFailed(gsdkError);
                // 上报失败
                FriendChainMonitor.reportPermissionError(platformCode, gsdkError.code, gsdkError.message);
            }
        });
    }

    public static void queryFriendChainInfo(int platformCode,
                                            boolean needRoleInfo,
                                            ICallback<FriendChainResponse> callback) {
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        if (retrofitService == null) {
            return;
        }
        FriendChainApi api = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(FriendChainApi.class);
        Map<String, Object> queryMap = new HashMap<>();
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null) {
            queryMap.put("aid", service.getSdkConfig().appId);
        }
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (configService != null) {
            queryMap.put("access_token", configService.getAccessToken());
        }
        queryMap.put("platform_code", platformCode);
        // want_role_info is the only extra query parameter compared with the permission query.
        // This method reports nothing to the monitor.
        queryMap.put("want_role_info", needRoleInfo);
        final FriendChainResponse gsdkError = new FriendChainResponse();

        api.showFriendChainInfo(true, queryMap).enqueue(new Callback<FriendChainResponse>() {
            @Override
            public void onResponse(Call<FriendChainResponse> call,
                                   SsResponse<FriendChainResponse> response) {
                if (response == null || !response.isSuccessful()){
                    // 网络请求失败
                    if (response != null && response.body() != null) {
                        // This branch reads the body of an unsuccessful response when it is
                        // non-null.
                        gsdkError.code = response.body().code;
                        gsdkError.message = response.body().message;
                    } else {
                        // Without a body, the fixed code -299999 and "response is null" are used.
                        gsdkError.code = -299999;
                        gsdkError.message = "response is null";
                    }
                    callback.onFailed(gsdkError);
                    return;
                }
                FriendChainResponse body = response.body();
                if (body != null && body.code == 0) {
                    callback.onSuccess(body);
                } else {
                    // On a business error the server's own response object goes to onFailed
                    // unchanged. A null body is replaced by a synthesized one with -299999, so
                    // onFailed never receives null here.
                    if (body == null) {
                        body = new FriendChainResponse();
                        body.code = -299999;
                        body.message = "未知错误";
                    }
                    callback.onFailed(body);
                }
            }

            @Override
            public void onFailure(Call<FriendChainResponse> call, Throwable throwable) {
                // Transport failures use -293001 with the throwable's message, as in the
                // permission query.
                gsdkError.code = -293001;
                gsdkError.message = throwable.getMessage();
                callback.onFailed(gsdkError);
            }
        });
    }

    /**
     * 用个人信息接口的头像和昵称替换好友链接口返回的头像和昵称
     */
    public static void exchangeUserInfo(FriendChainModel friendChainModel,
                                        FriendsInfoResult friendsInfoResult,
                                        FriendInfo userInfo,
                                        ICallback<FriendChainInfoResult> callback) {
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // A null friend list ends the method early, with no request and no callback.
        if (retrofitService == null || friendsInfoResult == null) {
            return;
        }
        FriendChainApi api = retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(FriendChainApi.class);
        Map<String, Object> queryMap = new HashMap<>();
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (service != null) {
            queryMap.put("aid", service.getSdkConfig().appId);
        }
        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (configService != null) {
            queryMap.put("access_token", configService.getAccessToken());
        }
        // Platform and role flag come from friendChainModel rather than from parameters, so
        // friendChainModel must be non-null.
        queryMap.put("platform_code", friendChainModel.platFormId);
        queryMap.put("want_role_info", friendChainModel.needRoleInfo);

        // Open ids are sent in the friend list's order, one per FriendInfo.
        ArrayList<String> openIds = new ArrayList<>();
        for (FriendInfo friendInfo : friendsInfoResult.getFriendInfo()) {
            openIds.add(friendInfo.getOpenId());
        }

        Call<FriendChainResponse> call = api.exchangeForMoreUserInfo(
                true, queryMap, openIds);
        // This holder is filled on exactly one of the paths below. A GSDKError code of 0 marks
        // success.
        FriendChainInfoResult gsdkError = new FriendChainInfoResult();
        call.enqueue(new Callback<FriendChainResponse>() {
            @Override
            public void onResponse(Call<FriendChainResponse> call, SsResponse<FriendChainResponse> response) {
                if (response == null || !response.isSuccessful()){
                    // HTTP failures carry code -293001 and the localized network-error string read
                    // from the app context.
                    gsdkError.gsdkError = new GSDKError(-293001,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
                            .getString(R.string.gsdk_account_network_error));
                    callback.onFailed(gsdkError);
                    return;
                }
                FriendChainResponse friendChainResponse = response.body();
                if (friendChainResponse == null || friendChainResponse.code != 0) {
                    // Server errors are translated through ErrorMapper. A null body maps as code
                    // -299999 with an empty message.
                    GSDKError error = ErrorMapper.instance.toError(friendChainResponse != null ? friendChainResponse.code : -299999,
                            friendChainResponse != null ? friendChainResponse.message : "", "");
                    gsdkError.gsdkError = error;
                    callback.onFailed(gsdkError);
                    return;
                }
                if (friendChainResponse.data != null) {
                    try {
                        // The Gson data object is reserialized and parsed into an org.json
                        // JSONObject, so its arrays can be edited in place before being handed to
                        // the caller.
                        JSONObject jsonObject = new JSONObject(friendChainResponse.data.toString());
                        // has_more is overwritten with the local friend list's value, and only
                        // when the server sent the key.
                        if (jsonObject.has("has_more")) {
                            jsonObject.put("has_more", friendsInfoResult.getHasMore());
                        }
                        if (jsonObject.has("list")) {
                            // optJSONArray returns the array stored inside jsonObject, so
                            // fillFriendInfo's edits appear in the result without using its return
                            // value.
                            fillFriendInfo(jsonObject.optJSONArray("list"), friendsInfoResult.getFriendInfo());
                        }
                        // individual_list is matched against the current user's info alone. A null
                        // userInfo is skipped inside fillFriendInfo, which leaves the list
                        // unchanged.
                        if (jsonObject.has("individual_list")) {
                            List<FriendInfo> userInfoList = new ArrayList<>();
                            userInfoList.add(userInfo);
                            fillFriendInfo(jsonObject.optJSONArray("individual_list"), userInfoList);
                        }
                        gsdkError.gsdkError = new GSDKError(0, "success");
                        gsdkError.data = jsonObject;
                        callback.onSuccess(gsdkError);
                    } catch (JSONException e) {
                        LoginLogger.e(TAG, e);
                        gsdkError.gsdkError = new GSDKError(-299999 ,e.getMessage());
                        callback.onFailed(gsdkError);
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendChainResponse> call, Throwable throwable) {
                gsdkError.gsdkError = new GSDKError(-293001,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()
                                .getString(R.string.gsdk_account_network_error), -293001, throwable.getMessage());
                callback.onFailed(gsdkError);
            }
        });
    }

    /**
     * Overwrites nickname and avatar_url on each array entry whose non-empty open_id equals a
     * FriendInfo's open id, mutating the array in place and returning it. A null array returns
     * null, and an empty list returns the array untouched. Every entry is checked against every
     * FriendInfo, so if two infos share an open id the later one wins, and unmatched entries keep
     * the server values. Example: an entry {open_id:"a"} with infos [a→"nick1"] ends with nickname
     * "nick1".
     */
    private static JSONArray fillFriendInfo(JSONArray jsonArray, List<FriendInfo> userInfoList) {
        if (jsonArray == null) return null;
        if (userInfoList.isEmpty()) return jsonArray;
        // A JSONException, such as an element that is not an object, stops the loop. Entries
        // already updated keep their changes.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    String openId = jsonObject.optString("open_id", "");
                    if (!TextUtils.isEmpty(openId)) {
                        for (FriendInfo userInfo : userInfoList) {
                            if (userInfo == null) continue;
                            if (openId.equals(userInfo.getOpenId())) {
                                jsonObject.put("open_id", userInfo.getOpenId());
                                jsonObject.put("nickname", userInfo.getNickName());
                                jsonObject.put("avatar_url", userInfo.getAvatarUrl());
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            LoginLogger.e(TAG, e);
        }
        return jsonArray;
    }
}
