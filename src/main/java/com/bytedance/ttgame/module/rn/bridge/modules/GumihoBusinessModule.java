/*
 * Exposes business calls to the bridge. Each annotated method is bound to the name held in its
 * constant. Async methods answer through BridgeContext.callback, and sync methods return a string
 * directly. Calls go either to services looked up from ModuleManager or to the service held by
 * GumihoBridge, and the module keeps no state of its own between calls.
 */
package com.bytedance.ttgame.module.rn.bridge.modules;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.gumiho.bridge.BridgeContext;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeCode;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeModule;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeContextParam;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;

import gsdk.impl.rn.DEFAULT.JsonHelper;
import gsdk.impl.rn.DEFAULT.ShareHelper;
import gsdk.impl.rn.DEFAULT.StringHelper;

import org.json.JSONObject;

/**
 * 业务相关接口：配置用户信息、环境查询、角色登出、分享
 */
public class GumihoBusinessModule implements BridgeModule {

    /**
     * These literals are the names the script side calls by, so renaming one breaks every caller
     * that still uses the old name.
     */
    private final String CONFIG_USER_INFO = "GumihoConfigUserInfo"; // 上送用户信息
    private final String GET_HOST_URL = "GumihoGetHostUrl"; // 获取host
    private final String IS_SANDBOX   = "GumihoIsSandbox";  // 是否为沙盒环境
    private final String IS_BOE       = "GumihoIsBOE"; // 是否为boe环境
    private final String ROLE_LOG_OUT = "GumihoRoleLogout"; // 注销
    private final String REQUEST_SHARE_CONTENT = "GumihoShare"; //弹窗分享

    @BridgeMethod(name = CONFIG_USER_INFO)
    public void configUserInfo(@BridgeParam(name = "roleId") String role_id,
            @BridgeParam(name = "serverId") String server_id,
            @BridgeParam(name = "roleName") String role_name, @BridgeContextParam BridgeContext bridgeContext) {

        JSONObject jsonObjectBack = new JSONObject();
        // Only roleId and serverId are required, and an empty roleName still goes through to the
        // builder. On a miss the reply carries PARAMS_ERROR both as the callback code and inside
        // the JSON, and nothing is uploaded.
        if (StringHelper.isEmpty(role_id) || StringHelper.isEmpty(server_id)) {
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "miss roleId or serverId");

            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());
            return;
        }
        GmUploadInfo gmUploadInfo = new GmUploadInfo.Builder().setRoleid(role_id).setServerId(server_id)
                .setRolename(role_name)
                .build();

        Activity context = bridgeContext.getActivity();
        // The Activity from the bridge context is the context passed to updateGameConfig, with
        // null given as the third argument.
        ModuleManager.INSTANCE.getService(IRNService.class).updateGameConfig(context, gmUploadInfo, null);

        // The success reply with code 0 is built after updateGameConfig returns and does not look
        // at any outcome of that call.
        JsonHelper.put(jsonObjectBack, "code", 0);
        JsonHelper.put(jsonObjectBack, "message", "success");
        bridgeContext.callback(0, jsonObjectBack.toString());
    }


    /**
     * 功能: 获取转发连接
     *
     * @return String
     */
    @BridgeMethod(sync = true, name = GET_HOST_URL)
    public String getGumihoHostUrl() {
        return GumihoBridge.getGumihoService().getGumihoHostUrl();
    }


    /**
     * 功能: 获取后台环境类型
     *
     * @return String
     */
    @BridgeMethod(sync = true, name = IS_SANDBOX)
    public String isSandbox() {
        // The config flag is turned into text with String.valueOf, since sync bridge methods here
        // hand back strings.
        return String
                .valueOf(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().mIsSandBox);
    }


    /**
     * 功能: 获取内部环境类型
     *
     * @return String
     */
    @BridgeMethod(sync = true, name = IS_BOE)
    public String isBoe() {
        return String
                .valueOf(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().mIsBoe);
    }


    /**
     * 功能: 角色登出
     */
    @BridgeMethod(sync = true, name = ROLE_LOG_OUT)
    public String roleLogout(@BridgeContextParam BridgeContext bridgeContext) {
        Context context = bridgeContext.getContext();
        // The logout message uses the bridge's plain Context rather than the Activity. The empty
        // string is the sync return value, as this call has no data to give back.
        GumihoBridge.getGumihoService().sendGumihoRoleLogOutMsg(context);
        return "";
    }

    /**
     * 功能: 弹窗分享
     *
     * @param params        分享参数
     * @param bridgeContext 消息通道
     */
    @BridgeMethod(name = REQUEST_SHARE_CONTENT)
    public void share(@BridgeParam(name = "params") JSONObject params,
            @BridgeContextParam BridgeContext bridgeContext) {
        if (ShareHelper.isAvailable()) {
            // needPanel falls back to false when the key is missing or cannot be read as a
            // boolean.
            ShareHelper.setNeedPanel(params.optBoolean("needPanel", false));
            try {
                ShareHelper.share(bridgeContext.getActivity(), params, new ShareHelper.ShareCallback() {
                    @Override
                    public void onResult(JSONObject result) {
                        // Every result the share helper reports is forwarded with code SUCCESS and
                        // its JSON as text, so the callback code itself never varies with the
                        // result.
                        bridgeContext.callback(BridgeCode.SUCCESS, result.toString());
                    }
                });
            } catch (Exception e) {
                // An exception from ShareHelper.share is only printed, and no callback is sent on
                // this path.
                e.printStackTrace();
            }
        } else {
            // 失败回调
            JSONObject jsonObjectBack = new JSONObject();
            // When sharing is unavailable the caller gets SERVICE_UNAVAILABLE, both in the
            // callback code and in the JSON.
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.SERVICE_UNAVAILABLE);
            JsonHelper.put(jsonObjectBack, "message", "shareservice is null");

            bridgeContext.callback(BridgeCode.SERVICE_UNAVAILABLE, jsonObjectBack.toString());
        }
    }

    @Override
    public String getName() {
        // Name this module reports through BridgeModule.getName.
        return "GumihoBusinessModule";
    }
}
