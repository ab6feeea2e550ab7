/*
 * Exposes the friend-chain service to a bridge. Each GBridgeMethod takes named parameters from the
 * bridge call and forwards them to the IFriendChainService component, which is fetched from Rocket
 * when the module is built. It then turns the service's callback result into a JSONObject and
 * sends it back through the same GBridgeContext. Success replies carry code, message and the
 * payload. Failure replies also add extraErrorCode, extraErrorMessage and additionalInfo when a
 * result object exists, and fall back to FriendChainErrorCode.UNKNOWN_ERROR when it does not. The
 * bridge tunnel is held in a static field and returned by getBridgeTunnel.
 */
package com.bytedance.ttgame.module.friendchain.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.friendchain.api.ChainPermissionResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainErrorCode;
import com.bytedance.ttgame.module.friendchain.api.FriendChainInfoResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainModel;
import com.bytedance.ttgame.module.friendchain.api.IFriendChainService;
import com.bytedance.ttgame.rocketapi.Rocket;

import org.json.JSONObject;

public class FriendChainModule implements BaseModule {

    /**
     * The field is static, so every instance reports the tunnel passed to the module constructed
     * most recently.
     */
    private static String mTunnel;

    /**
     * Looked up once per module instance during field initialisation, before the constructor body
     * runs. Every bridge method calls through this reference.
     */
    private final IFriendChainService friendChainService = Rocket.getInstance().getComponent(IFriendChainService.class);

    /**
     * Only the tunnel is kept from the arguments, and it overwrites the shared static value for
     * all instances.
     */
    public FriendChainModule(String tunnel, IApplicationProvider context) {
        mTunnel = tunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    /**
     * The bridge parameter type is passed on as the channel id. The reply uses the key
     * havePermission, not the field name hasPermission, so bridge callers must read that key.
     */
    @GBridgeMethod(callName = "hasOpenFriendChainPermission")
    public void hasOpenFriendChainPermission(@GBridgeParam GBridgeContext bridgeContext,
                                             @GBridgeParam(value = "type") int type) {
        SdkLog.v("SdkInteraction", "start to hasOpenFriendChainPermission with type:" + type);
        friendChainService.hasOpenFriendChainPermission(type, new ICallback<ChainPermissionResult>() {
            @Override
            public void onSuccess(ChainPermissionResult chainPermissionResult) {
                JSONObject rsObj = new JSONObject();
                // gsdkError is read without a null check, so a success result must arrive with
                // both the result and its gsdkError set.
                BaseModule.add(rsObj, "code", chainPermissionResult.gsdkError.getCode());
                BaseModule.add(rsObj, "message", chainPermissionResult.gsdkError.getMessage());
                BaseModule.add(rsObj, "havePermission", Boolean.valueOf(chainPermissionResult.hasPermission));
                bridgeContext.callBackResult(rsObj);
                SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onSuccess callback:" +
                        chainPermissionResult.gsdkError);
            }

            @Override
            public void onFailed(ChainPermissionResult chainPermissionResult) {
                JSONObject rsObj = new JSONObject();
                // These defaults are used when the failure carries no result: UNKNOWN_ERROR, no
                // permission, and a fixed message.
                int code = FriendChainErrorCode.UNKNOWN_ERROR;
                boolean hasPermission = false;
                String message = "request chain permission fail";
                if (chainPermissionResult != null) {
                    // A zero code is not passed on as a failure code. For example, code 0 becomes
                    // -299999 (UNKNOWN_ERROR), while -293001 is kept as it is. The message, by
                    // contrast, is copied unconditionally and replaces the default.
                    code = chainPermissionResult.gsdkError.getCode() != 0 ? chainPermissionResult.gsdkError.getCode() :
                            code;
                    message = chainPermissionResult.gsdkError.getMessage();
                    hasPermission = chainPermissionResult.hasPermission;
                }
                BaseModule.add(rsObj, "code", code);
                BaseModule.add(rsObj, "message", message);
                // The extra error fields exist only on a real result, so they are added only in
                // that case.
                if (chainPermissionResult != null) {
                    BaseModule.add(rsObj, "extraErrorCode", chainPermissionResult.gsdkError.getExtraErrorCode());
                    BaseModule.add(rsObj, "extraErrorMessage", chainPermissionResult.gsdkError.getExtraErrorMessage());
                    BaseModule.add(rsObj, "additionalInfo", chainPermissionResult.gsdkError.getAdditionalInfo());
                }
                // havePermission is always present in a failure reply. It is false unless the
                // result object says otherwise.
                BaseModule.add(rsObj, "havePermission", Boolean.valueOf(hasPermission));
                // Exactly one reply is sent per callback, and only after all of its keys are set.
                bridgeContext.callBackResult(rsObj);
                SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onFailed callback:" +
                        (chainPermissionResult != null ? chainPermissionResult.gsdkError : null));
            }
        });
    }

    /**
     * Uses the two-argument service overload, which has no paging flag. Its callbacks build the
     * same replies as those in showFriendChainInfo.
     */
    @GBridgeMethod(callName = "showFriendChain")
    public void showFriendChain(@GBridgeParam GBridgeContext bridgeContext,
                                @GBridgeParam(value = "type") int type,
                                @GBridgeParam(value = "needRoleInfo") boolean needRoleInfo) {
        SdkLog.v("SdkInteraction", "start to showFriendChainInfo with type:" + type);
        friendChainService.showFriendChainInfo(type, needRoleInfo, new ICallback<FriendChainInfoResult>() {
            @Override
            public void onSuccess(FriendChainInfoResult friendChainInfoResult) {
                JSONObject rsObj = new JSONObject();
                // A null success result still produces a reply, but it is an empty object with no
                // code or message.
                if (friendChainInfoResult == null) {
                    SdkLog.v("SdkInteraction", "showFriendChainInfo result is null");
                } else {
                    // Success always reports code 0 and the fixed message, ignoring any gsdkError
                    // the result may carry.
                    BaseModule.add(rsObj, "code", 0);
                    BaseModule.add(rsObj, "message", "success");
                    BaseModule.add(rsObj, "jsonObj", friendChainInfoResult.data);
                    SdkLog.i("SdkInteraction", "showFriendChainInfo onSuccess:0");
                }
                bridgeContext.callBackResult(rsObj);
            }

            @Override
            public void onFailed(FriendChainInfoResult friendChainInfoResult) {
                JSONObject rsObj = new JSONObject();

                JSONObject jsonObject = null;
                // Data and gsdkError are read only when a result exists; otherwise UNKNOWN_ERROR is sent.
                if (friendChainInfoResult != null) {
                    jsonObject = friendChainInfoResult.data;
                    // Unlike the permission failure path, the code here is passed through
                    // unchanged, even when it is 0.
                    BaseModule.add(rsObj, "code", friendChainInfoResult.gsdkError.getCode());
                    BaseModule.add(rsObj, "message", friendChainInfoResult.gsdkError.getMessage());
                    BaseModule.add(rsObj, "extraErrorCode", friendChainInfoResult.gsdkError.getExtraErrorCode());
                    BaseModule.add(rsObj, "extraErrorMessage", friendChainInfoResult.gsdkError.getExtraErrorMessage());
                    BaseModule.add(rsObj, "additionalInfo", friendChainInfoResult.gsdkError.getAdditionalInfo());
                } else {
                    BaseModule.add(rsObj, "code", FriendChainErrorCode.UNKNOWN_ERROR);
                    BaseModule.add(rsObj, "message", "show friend chain fail");
                }
                // Added after the branch so that jsonObj appears in both cases. It stays null when
                // no result arrived.
                BaseModule.add(rsObj, "jsonObj", jsonObject);
                bridgeContext.callBackResult(rsObj);
                SdkLog.i("SdkInteraction", "showFriendChainInfo onFailed callback:" +
                        (friendChainInfoResult != null ? friendChainInfoResult.gsdkError : null));
            }
        });
    }

    /**
     * The bridge name showFriendChainInfo maps to this method and adds nextPage. The three bridge
     * values are packed into a FriendChainModel and passed to the model overload of the service.
     */
    @GBridgeMethod(callName = "showFriendChainInfo")
    public void showFriendChainInfo(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam(value = "type") int type,
                                    @GBridgeParam(value = "needRoleInfo") boolean needRoleInfo,
                                    @GBridgeParam(value = "nextPage") boolean nextPage) {
        SdkLog.i("SdkInteraction", "start to showFriendChainInfo with type:" + type + ",needRoleInfo:" + needRoleInfo + ",nextPage:" + nextPage);
        FriendChainModel friendChainModel = new FriendChainModel();
        friendChainModel.platFormId = type;
        friendChainModel.needRoleInfo = needRoleInfo;
        friendChainModel.nextPage = nextPage;
        friendChainService.showFriendChainInfo(friendChainModel, new ICallback<FriendChainInfoResult>() {
            @Override
            public void onSuccess(FriendChainInfoResult friendChainInfoResult) {
                JSONObject rsObj = new JSONObject();
                // Handles null the same way as showFriendChain: an empty object is still sent
                // back.
                if (friendChainInfoResult == null) {
                    SdkLog.v("SdkInteraction", "showFriendChainInfo result is null");
                } else {
                    BaseModule.add(rsObj, "code", 0);
                    BaseModule.add(rsObj, "message", "success");
                    BaseModule.add(rsObj, "jsonObj", friendChainInfoResult.data);
                    SdkLog.i("SdkInteraction", "showFriendChainInfo onSuccess:0");
                }
                bridgeContext.callBackResult(rsObj);
            }

            @Override
            public void onFailed(FriendChainInfoResult friendChainInfoResult) {
                JSONObject rsObj = new JSONObject();

                JSONObject jsonObject = null;
                // Mirrors the failure reply of showFriendChain. Result codes pass through
                // unchanged, and UNKNOWN_ERROR with a fixed message is used only when no result
                // arrives.
                if (friendChainInfoResult != null) {
                    jsonObject = friendChainInfoResult.data;
                    BaseModule.add(rsObj, "code", friendChainInfoResult.gsdkError.getCode());
                    BaseModule.add(rsObj, "message", friendChainInfoResult.gsdkError.getMessage());
                    BaseModule.add(rsObj, "extraErrorCode", friendChainInfoResult.gsdkError.getExtraErrorCode());
                    BaseModule.add(rsObj, "extraErrorMessage", friendChainInfoResult.gsdkError.getExtraErrorMessage());
                    BaseModule.add(rsObj, "additionalInfo", friendChainInfoResult.gsdkError.getAdditionalInfo());
                } else {
                    BaseModule.add(rsObj, "code", FriendChainErrorCode.UNKNOWN_ERROR);
                    BaseModule.add(rsObj, "message", "show friend chain fail");
                }
                // Holds data from the failure result, or null when there is none.
                BaseModule.add(rsObj, "jsonObj", jsonObject);
                bridgeContext.callBackResult(rsObj);
                SdkLog.i("SdkInteraction", "showFriendChainInfo onFailed callback:" +
                        (friendChainInfoResult != null ? friendChainInfoResult.gsdkError : null));
            }
        });
    }
}
