/*
 * Fetches bulletins for the bridge caller. It reads the caller's JSON argument, renames its fields
 * into the request map the notice service expects, and asks the service to fetch. The outcome
 * comes back through bridgeContext: a code-0 object holding the converted bulletins on success, or
 * an error object on failure. The context given at construction is passed on to the service with
 * each fetch.
 */
package com.bytedance.ttgame.module.main.bridge;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.main.bridge.mapper.GMBulletinMapper;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.ResponseData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoticeModule implements BaseModule {

    private String mTunnel;
    private Context mContext;

    public NoticeModule(String tunnel,
                        Context context) {
        mTunnel = tunnel;
        mContext = context;
    }

    @GBridgeMethod(callName = "requestBulletins")
    public void fetchNotices(
            @GBridgeParam("data") JSONObject param,
            @GBridgeParam GBridgeContext bridgeContext
    ) {
        SdkLog.i("SdkInteraction", "fetchNotices");
        // Each caller key is copied under a snake_case request key. optString gives "" for a
        // missing key, so all eight entries are always present. scene goes through optInt, which
        // defaults to 0, so a missing scene is sent as "0" and "scene": 2 as "2".
        Map<String, String> params = new HashMap<>();
        params.put("server_id", param.optString("serverId"));
        params.put("game_language", param.optString("language"));
        params.put("game_region", param.optString("region"));
        params.put("scene", String.valueOf(param.optInt("scene")));
        params.put("sdk_open_id", param.optString("openId"));
        params.put("zone_id", param.optString("zoneId"));
        params.put("role_id", param.optString("roleId"));
        params.put("extra_info", param.optString("extraInfo"));

        ServiceManager.get().getService(INoticeService.class).fetchNotices(
                mContext,
                params,
                new INoticeService.FetchNoticesCallback() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        SdkLog.i("SdkInteraction", "fetch bulletins success");
                        JSONObject result = new JSONObject();
                        // A success reply is always code 0 and message "success". "bulletin" holds
                        // a JSON string built from the converted response, and the converter also
                        // receives the original caller argument.
                        BaseModule.add(result, "code", 0);
                        BaseModule.add(result, "message", "success");
                        BaseModule.add(result, "bulletin", JsonMapper.toJson(GMBulletinMapper.convert(data, param)));
                        bridgeContext.callBackResult(result);
                    }

                    @Override
                    public void onFail(GSDKError e) {
                        SdkLog.i("SdkInteraction", "fetch bulletins failed. error: " + e.toString());
                        // Failure uses the same five-key error shape as LocationCommonModule, so
                        // callers can parse both the same way.
                        JSONObject jsonError = new JSONObject();
                        BaseModule.add(jsonError, "code", e.getCode());
                        BaseModule.add(jsonError, "message", e.getMessage());
                        BaseModule.add(jsonError, "extraErrorCode", e.getExtraErrorCode());
                        BaseModule.add(jsonError, "extraErrorMessage", e.getExtraErrorMessage());
                        BaseModule.add(jsonError, "additionalInfo", e.getAdditionalInfo());
                        bridgeContext.callBackResult(jsonError);
                    }
                });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
