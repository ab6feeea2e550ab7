/*
 * Implements the friend-chain service: each public entry point first rejects callers whose account
 * service reports no login, then fetches either the permission flag or the friend list and reports
 * it through the given callback as a result object carrying a GSDKError. Server work goes through
 * FriendChainPermissionManager, except for platform ids 21 and 22, whose friends come from an
 * IThirdAuthorizeService and are then passed to FriendChainPermissionManager.exchangeUserInfo.
 * Every public method is bracketed by moduleApiMonitor enter and exit calls, and each early return
 * records its own exit so the pairs stay matched. Server error codes go through ErrorMapper; local
 * failures use fixed negative codes.
 */
package com.bytedance.ttgame.rocket.friendchain;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.friendchain.api.ChainPermissionResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainInfoResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainModel;
import com.bytedance.ttgame.module.friendchain.api.IFriendChainService;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.internal.FriendInfo;
import com.bytedance.ttgame.rocketapi.account.internal.FriendsInfoResult;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import gsdk.impl.friendchain.DEFAULT.ErrorMapper;
import gsdk.impl.friendchain.DEFAULT.FriendChainPermissionManager;
import gsdk.impl.friendchain.DEFAULT.FriendChainResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendChainService implements IFriendChainService {
    /**
     * Log tag for the LoginLogger calls in getLoggedInUserFriends.
     */
    private static String TAG = "FriendChainService";

    @Override
    public void hasOpenFriendChainPermission(int platform, ICallback<ChainPermissionResult> callback) {
        moduleApiMonitor.onApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "hasOpenFriendChainPermission",
                new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // A new result per call; whichever anonymous callback below runs fills it in before
        // handing it on.
        ChainPermissionResult friendResult = new ChainPermissionResult();
        // 未登录情况下，直接返回错误
        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        // A missing account service does not block the request; only a present service that
        // reports no login fails fast, with -299800 and hasPermission false.
        if (accountService != null && !accountService.isLogin()) {
            friendResult.gsdkError = new GSDKError(-299800, "\u672a\u767b\u5f55\u5f02\u5e38\u9519\u8bef");
            friendResult.hasPermission = false;
            callback.onFailed(friendResult);
            // The early return must record the exit itself, or the monitor would see an enter with
            // no matching exit.
            moduleApiMonitor.onApiExit("friendchain:impl:DEFAULT",
                    "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                    "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "hasOpenFriendChainPermission",
                    new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            return;
        }

        // The platform id is passed through unchanged to the manager, which reports back through
        // one of the two methods below.
        FriendChainPermissionManager.queryFriendChainPermission(platform, new ICallback<ChainPermissionResponse>() {
            @Override
            public void onSuccess(ChainPermissionResponse response) {
                // Success carries code 0 with the server's message; a response without data is
                // read as no permission rather than as an error.
                friendResult.gsdkError = new GSDKError(0, response.message);
                if (response.data != null) {
                    friendResult.hasPermission = response.data.hasPermission;
                } else {
                    friendResult.hasPermission = false;
                }

                callback.onSuccess(friendResult);
            }

            @Override
            public void onFailed(ChainPermissionResponse response) {
                // Failure maps the server code and message through ErrorMapper with an empty third
                // argument; hasPermission is still copied when the failure response carries data.
                friendResult.gsdkError = ErrorMapper.instance.toError(response.code, response.message, "");
                if (response.data != null) {
                    friendResult.hasPermission = response.data.hasPermission;
                } else {
                    friendResult.hasPermission = false;
                }

                callback.onFailed(friendResult);
            }
        });
        // Recorded as soon as queryFriendChainPermission returns; whether the callback has already
        // run by then depends on that method.
        moduleApiMonitor.onApiExit("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "hasOpenFriendChainPermission",
                new String[]{"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void showFriendChainInfo(int platform, boolean isAppFriend, ICallback<FriendChainInfoResult> callback) {
        moduleApiMonitor.onApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "showFriendChainInfo",
                new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // An empty JSON object, used as data only on the not-logged-in path so that caller gets an
        // empty object there.
        JSONObject param = new JSONObject();
        FriendChainInfoResult friendResult = new FriendChainInfoResult();
        // 未登录情况下，直接返回错误
        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        if (accountService != null && !accountService.isLogin()) {
            friendResult.gsdkError = new GSDKError(-299800, "\u672a\u767b\u5f55\u5f02\u5e38\u9519\u8bef");
            friendResult.data = param;
            callback.onFailed(friendResult);
            moduleApiMonitor.onApiExit("friendchain:impl:DEFAULT",
                    "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                    "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "showFriendChainInfo",
                    new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            return;
        }
        // isAppFriend is forwarded as the manager's second argument; the model overload fills it
        // from model.needRoleInfo.
        FriendChainPermissionManager.queryFriendChainInfo(platform, isAppFriend, new ICallback<FriendChainResponse>() {

            @Override
            public void onSuccess(FriendChainResponse response) {
                friendResult.gsdkError = new GSDKError(0, response.message);
                if (response.data != null) {
                    try {
                        // Copies the payload by serialising it and parsing it again; if that parse
                        // throws, the stack trace is printed, data stays unset and onSuccess is
                        // still called.
                        friendResult.data = new JSONObject(response.data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onSuccess(friendResult);
            }

            @Override
            public void onFailed(FriendChainResponse response) {
                // Same mapping as the permission query: the server code and message pass through
                // ErrorMapper, and any payload is still copied so the caller can inspect it.
                friendResult.gsdkError = ErrorMapper.instance.toError(response.code, response.message, "");
                if (response.data != null) {
                    try {
                        friendResult.data = new JSONObject(response.data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailed(friendResult);
            }
        });
        moduleApiMonitor.onApiExit("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "showFriendChainInfo",
                new String[]{"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Routes a model-based request; login is checked before the model, so a null model from a
     * logged-out caller gets -299800, not -291001.
     */
    @Override
    public void showFriendChainInfo(FriendChainModel model, ICallback<FriendChainInfoResult> callback) {
        moduleApiMonitor.onApiEnter("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "showFriendChainInfo",
                new String[]{"com.bytedance.ttgame.module.friendchain.api.FriendChainModel",
                "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        IAccountService accountService = ModuleManager.INSTANCE.getService(IAccountService.class);
        if (accountService != null && !accountService.isLogin()) {
            FriendChainInfoResult friendResult = new FriendChainInfoResult();
            friendResult.gsdkError = new GSDKError(-299800, "\u672a\u767b\u5f55\u5f02\u5e38\u9519\u8bef");
            callback.onFailed(friendResult);
            moduleApiMonitor.onApiExit("friendchain:impl:DEFAULT",
                    "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                    "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "showFriendChainInfo",
                    new String[]{"com.bytedance.ttgame.module.friendchain.api.FriendChainModel",
                    "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            return;
        }

        // A null model fails with -291001 before any of its fields is read.
        if (model == null) {
            FriendChainInfoResult friendResult = new FriendChainInfoResult();
            friendResult.gsdkError = new GSDKError(-291001, "\u53c2\u6570\u9519\u8bef");
            callback.onFailed(friendResult);
            moduleApiMonitor.onApiExit("friendchain:impl:DEFAULT",
                    "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                    "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "showFriendChainInfo",
                    new String[]{"com.bytedance.ttgame.module.friendchain.api.FriendChainModel",
                    "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
            return;
        }

        //pico 或者 meta的三方账号登陆时，走拉取第三方平台好友流程
        if (model.platFormId == 21 || model.platFormId == 22) {
            // Platform ids 21 and 22 read friends from a third-party authorize service; the whole
            // model is passed so nextPage and platFormId both reach it.
            getLoggedInUserFriends(model, callback);
        } else {
            //其他三方登录时，走gsdk后台校验好友逻辑
            showFriendChainInfo(model.platFormId, model.needRoleInfo, callback);
        }
        // For other ids the int overload has already run by here, repeating the login check and
        // recording its own enter and exit inside this method's pair, with needRoleInfo passed as
        // its isAppFriend.
        moduleApiMonitor.onApiExit("friendchain:impl:DEFAULT",
                "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
                "com.bytedance.ttgame.rocket.friendchain.FriendChainService", "showFriendChainInfo",
                new String[]{"com.bytedance.ttgame.module.friendchain.api.FriendChainModel",
                "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * Maps 21 and 22 to named IThirdAuthorizeService lookups through ModuleManager; any other id
     * gives null, so callers must pass one of these two.
     */
    private IThirdAuthorizeService getThirdAuthorizeService(int platFormId) {
        if (platFormId == 21) {
            return ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "pico");
        }

        if (platFormId == 22) {
            return ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, "meta");
        }

        return null;
    }

    /**
     * Expects model.platFormId to be 21 or 22, the only ids getThirdAuthorizeService maps to a
     * service. Fetches the page named by model.nextPage, then has FriendChainPermissionManager
     * combine those friends with the current user's own info, and reports that combined result
     * unchanged.
     */
    private void getLoggedInUserFriends(FriendChainModel model, ICallback<FriendChainInfoResult> callback) {
        final IThirdAuthorizeService authorizeService = getThirdAuthorizeService(model.platFormId);

        authorizeService.getLoggedInUserFriends(model.nextPage, new ICallback<FriendsInfoResult>() {
            @Override
            public void onSuccess(FriendsInfoResult friendsInfoResult) {
                LoginLogger.d(TAG, "getLoggedInUserFriends onSuccess");

                if (friendsInfoResult != null) {
                    // The signed-in user's own profile comes from the same authorize service and
                    // is sent together with the friend list.
                    HashMap<String, Object> userInfo = authorizeService.getUserInfo();
                    // convertToFriendInfo returns null when getUserInfo gives null, so
                    // exchangeUserInfo may receive a null self entry.
                    FriendInfo friendInfo = convertToFriendInfo(userInfo);

                    FriendChainPermissionManager.exchangeUserInfo(model, friendsInfoResult, friendInfo, new ICallback<FriendChainInfoResult>() {
                        @Override
                        public void onSuccess(FriendChainInfoResult result) {
                            //回调好友信息
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFailed(FriendChainInfoResult result) {
                            //回调错误信息
                            callback.onFailed(result);
                        }
                    });
                } else {
                    // A success callback with a null result is turned into a failure with -299999,
                    // converted through IAccountErrorHandleService.
                    FriendChainInfoResult friendResult = new FriendChainInfoResult();
                    IAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
                    friendResult.gsdkError = errorHandleService.convertError(-299999, "\u672a\u77e5\u9519\u8bef");
                    callback.onFailed(friendResult);
                }
            }

            @Override
            public void onFailed(FriendsInfoResult friendsInfoResult) {
                LoginLogger.d(TAG, "getLoggedInUserFriends onFailed");

                // Defaults used when the platform gives no result or no error: extra code 0 and an
                // empty message.
                int extraErrorCode = 0;
                String errorMsg = "";

                if (friendsInfoResult != null) {
                    GSDKError error = friendsInfoResult.getGsdkError();

                    if (error != null) {
                        extraErrorCode = error.getExtraErrorCode();
                        errorMsg = error.getMessage();
                    }
                }

                FriendChainInfoResult result = new FriendChainInfoResult();
                // The platform's own main code is dropped: the result always uses -299999, keeps
                // the platform's extra code, and reuses its message for both text fields, so an
                // error with extra code 5 and message m becomes (-299999, m, 5, m).
                result.gsdkError = new GSDKError(-299999, errorMsg, extraErrorCode, errorMsg);

                callback.onFailed(result);
            }
        });
    }

    /**
     * Builds a FriendInfo from the keys openId, nickName and avatarUrl; a missing key gives an
     * empty string, while a key mapped to null gives the text "null" via String.valueOf. For
     * example {openId=42} yields FriendInfo("42", "", "").
     */
    private FriendInfo convertToFriendInfo(HashMap<String, Object> userInfo) {
        if (userInfo == null) {
            return null;
        }

        String openId = userInfo.containsKey("openId") ? String.valueOf(userInfo.get("openId")) : "";
        String nickName = userInfo.containsKey("nickName") ? String.valueOf(userInfo.get("nickName")) : "";
        String avatar = userInfo.containsKey("avatarUrl") ? String.valueOf(userInfo.get("avatarUrl")) : "";

        return new FriendInfo(openId, nickName, avatar);
    }

    /**
     * Public so Proxy__FriendChainService can log its proxy enter and exit events on the same
     * monitor this service uses.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

}
