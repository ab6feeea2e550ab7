/*
 * Bridges two redemption flows, code exchange and gift exchange, onto ICDKeyService. Both bridge
 * methods are asynchronous: each builds a request from the JSON data, hands the service a callback
 * and returns at once. The callback later sends one JSON reply through the GBridgeContext. Each
 * reply carries a numeric code, 0 on success, and a message.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.cdkey.api.CDKeyInfo;
import com.bytedance.ttgame.module.cdkey.api.CDkeyExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMGiftExchangeResult;
import com.bytedance.ttgame.module.cdkey.api.GMUserInfo;
import com.bytedance.ttgame.module.cdkey.api.ICDKeyService;

import org.json.JSONObject;

public class CDKeyModule implements BaseModule {
    private String mTunnel;

    public CDKeyModule(String tunnel) {
        mTunnel = tunnel;
    }

    @GBridgeMethod(callName = "requestCDKey")
    public void cdkeyExchange(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "cdkeyExchange");

        // Missing keys come through optString as empty strings, so CDKeyInfo receives "" rather
        // than null for any omitted field.
        String cdKey = data.optString("cdKey");
        String roleId = data.optString("role_id");
        String serverId = data.optString("server_id");
        CDKeyInfo cdKeyInfo = new CDKeyInfo(cdKey, roleId, serverId);

        ICDKeyService service = ServiceManager.get().getService(ICDKeyService.class);
        service.cdkeyExchange(cdKeyInfo, new ICDKeyService.CDKeyExchangeCallback() {
            @Override
            public void onSuccess(CDkeyExchangeResult result) {
                // The exchange result object is not forwarded; the reply holds only code 0 and a
                // fixed message.
                JSONObject successParams = new JSONObject();
                BaseModule.add(successParams, "code", 0);
                BaseModule.add(successParams, "message", "cdkeyExchange success");
                bridgeContext.callBackResult(successParams);
            }

            @Override
            public void onFail(GSDKError error) {
                JSONObject failParams = new JSONObject();
                // The GSDKError's code, extra code, extra message and additional info are copied
                // as separate keys, so the caller sees the values the service reported. The
                // message prefixes the error text, e.g. "cdkeyExchange failed, error:timeout".
                BaseModule.add(failParams, "code", error.getCode());
                BaseModule.add(failParams, "message", "cdkeyExchange failed, error:" + error.getMessage());
                BaseModule.add(failParams, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(failParams, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(failParams, "additionalInfo", error.getAdditionalInfo());
                bridgeContext.callBackResult(failParams);
            }
        });
    }

    // 礼包兑换
    @GBridgeMethod(callName = "requestGiftExchange")
    public void giftExchange(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "giftExchange");

        String activityId = data.optString("activity_id");
        // The process_id key feeds packageTypeId, and from_H5 feeds isHttp, which defaults to
        // false when the key is absent.
        String packageTypeId = data.optString("process_id");
        boolean isHttp = data.optBoolean("from_H5");
        String serverId = data.optString("server_id");
        String roleId = data.optString("role_id");
        String fromSource = data.optString("from_source");

        ICDKeyService service = ServiceManager.get().getService(ICDKeyService.class);
        GMUserInfo userInfo = new GMUserInfo(activityId, packageTypeId, isHttp);
        // The three optional fields are set only when non-empty, so GMUserInfo keeps its own
        // values for any that the caller omitted.
        if (serverId != null && !serverId.isEmpty()) {
            userInfo.setServerId(serverId);
        }
        if (roleId != null && !roleId.isEmpty()) {
            userInfo.setRoleID(roleId);
        }
        if (fromSource != null && !fromSource.isEmpty()) {
            userInfo.setFromSource(fromSource);
        }
        service.gmGiftExchange(userInfo, new ICDKeyService.ExchangeCallback() {
            @Override
            public void onSuccess(GMGiftExchangeResult.DataBean dataBean) {
                JSONObject successParams = new JSONObject();
                BaseModule.add(successParams, "code", 0);
                // process and rewards are serialized by JsonMapper into JSON strings and stored as
                // string values, so the receiver must parse them again rather than read nested
                // objects.
                BaseModule.add(successParams, "process", JsonMapper.toJson(dataBean.getProcess()));
                BaseModule.add(successParams, "rewards", JsonMapper.toJson(dataBean.getRewards()));
                BaseModule.add(successParams, "message", "giftExchange success");
                bridgeContext.callBackResult(successParams);
            }

            @Override
            public void onFailed(int code, String error) {
                JSONObject failParams = new JSONObject();
                // Example: onFailed(1001, "x") replies {"code":1001,"message":"giftExchange
                // failed, error:x"}, without the extra error keys that cdkeyExchange adds.
                BaseModule.add(failParams, "code", code);
                BaseModule.add(failParams, "message", "giftExchange failed, error:" + error);
                bridgeContext.callBackResult(failParams);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
