/*
 * Exposes the game-info service to a bridge caller. Each annotated method is invoked by its call
 * name, fetches IGameInfoService from ServiceManager and forwards the request with an anonymous
 * callback. Zone, role and server-and-role requests reply once through the supplied
 * GBridgeContext. That reply is a JSONObject holding a code and a message, plus, on success, a
 * JSON string of the converted models. Ping requests take no context: they parse a JSON server
 * list, register the ping event on the module's tunnel, then push one event per update through
 * GBridgeManager. The tunnel string given at construction is the only state, shared by the ping
 * methods and getBridgeTunnel.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.IPingServerCallback;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.bytedance.ttgame.module.main.bridge.model.GMGameInfoModelsKt;
import com.bytedance.ttgame.module.main.bridge.model.GMServerAndRoleModel;
import com.bytedance.ttgame.module.main.bridge.model.GMServerModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Bridge module whose fetch methods all use one reply shape. Code 0 means success. A failure
 * carries the error's code and message, or -139999 with "GameInfoError = null" when the service
 * fails without giving an error object.
 */
public class GameInfoModule implements BaseModule {

    /**
     * Tunnel name set once in the constructor and never reassigned. It is read when ping events
     * are registered and sent, and it is returned from getBridgeTunnel, so both uses always agree
     * on the same tunnel.
     */
    private String mTunnel;

    /**
     * Event sent for each ping update.
     */
    private static final String PING_RESULT = "requestPingResult";

    /**
     * The tunnel is stored exactly as given, with no null or empty check, so every later
     * registerEvent and sendEvent call uses this same value.
     */
    public GameInfoModule(String tunnel) {
        mTunnel = tunnel;
    }

    /**
     * Answers requestZoneList by asking the service for the server list of gameVersion, then
     * replying once through context with either a success payload or an error payload.
     */
    @GBridgeMethod(callName = "requestZoneList")
    public void fetchServerList(@GBridgeParam("gameVersion") String gameVersion,
                                @GBridgeParam GBridgeContext context) {

        // Only the method name is logged; the game version is not written to the log.
        SdkLog.i("SdkInteraction", "fetchServerList");

        // The service is looked up on every call rather than cached, so whichever implementation
        // ServiceManager holds at call time handles the request.
        ServiceManager.get().getService(IGameInfoService.class)
                .getServerList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerList>() {
                    @Override
                    public void onSuccess(ServerList serverList) {

                        // A new JSONObject per reply keeps replies from separate calls independent
                        // of each other.
                        JSONObject response = new JSONObject();
                        // Code 0 marks success for the caller. Failure replies reuse the same key
                        // with the error's code, so the caller branches on this one field.
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch servers list success");
                        if (serverList != null) {
                            // Zones are converted to bridge models by transformServerZone and
                            // stored as a JSON string rather than a nested object, so the caller
                            // must decode the field again. When serverList is null the key is left
                            // out, but the reply still reports code 0.
                            BaseModule.add(response, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(serverList.getZoneList())));
                        }

                        // Exactly one reply per request goes back through context, from here or
                        // from onFail, depending on which one the service invokes.
                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {

                        // Failure replies are built the same way in every fetch method of this
                        // module.
                        JSONObject response = new JSONObject();

                        // With a null error the reply falls back to code -139999 and a fixed
                        // message. The caller therefore always gets both a code and a message,
                        // e.g. code -139999 with message "GameInfoError = null".
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        // Extra error code, extra message and additional info are added only when
                        // an error object exists. A null error yields a reply with just code and
                        // message.
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        // The error reply goes back through the same context as a success would,
                        // so the caller sees one reply per request either way.
                        context.callBackResult(response);
                    }
                });
    }

    /**
     * Variant of requestZoneList that passes extraInfo as the trailing argument of getServerList.
     * The success and failure replies are built exactly as in fetchServerList.
     */
    @GBridgeMethod(callName = "requestZoneListWithExtraInfo")
    public void fetchServerListWithExtraInfo(@GBridgeParam("gameVersion") String gameVersion,
                                             @GBridgeParam("extraInfo") String extraInfo,
                                             @GBridgeParam GBridgeContext context) {

        SdkLog.i("SdkInteraction", "requestZoneListWithExtraInfo");

        ServiceManager.get().getService(IGameInfoService.class)
                .getServerList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerList>() {
                    @Override
                    public void onSuccess(ServerList serverList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch servers list success");
                        if (serverList != null) {
                            // The same zone conversion as fetchServerList. extraInfo does not
                            // change the reply format.
                            BaseModule.add(response, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(serverList.getZoneList())));
                        }

                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {

                        JSONObject response = new JSONObject();
                        // Same null-error fallback of -139999 as the other fetch methods.
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                }, extraInfo);
    }

    /**
     * Variant that forwards a timeout, taken from the bridge as a double, to getServerList. The
     * reply format matches requestZoneList.
     */
    @GBridgeMethod(callName = "requestZoneListWithTimeout")
    public void fetchServerListWithTimeout(@GBridgeParam("gameVersion") String gameVersion,
                                           @GBridgeParam("timeout") double timeout,
                                           @GBridgeParam GBridgeContext context) {

        SdkLog.i("SdkInteraction", "requestZoneListWithTimeout");

        ServiceManager.get().getService(IGameInfoService.class)
                .getServerList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerList>() {
                    @Override
                    public void onSuccess(ServerList serverList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch servers list success");
                        if (serverList != null) {
                            // Zone conversion and the null-list rule are the same as in
                            // fetchServerList.
                            BaseModule.add(response, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(serverList.getZoneList())));
                        }

                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {

                        JSONObject response = new JSONObject();
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                }, timeout);
    }

    /**
     * Combines both variants: timeout and then extraInfo follow the callback in getServerList, in
     * that order.
     */
    @GBridgeMethod(callName = "requestZoneListWithTimeoutAndExtraInfo")
    public void fetchServerListWithTimeoutAndExtraInfo(@GBridgeParam("gameVersion") String gameVersion,
                                                       @GBridgeParam("timeout") double timeout,
                                                       @GBridgeParam("extraInfo") String extraInfo,
                                                       @GBridgeParam GBridgeContext context) {
        SdkLog.i("SdkInteraction", "requestZoneListWithTimeoutAndExtraInfo");

        ServiceManager.get().getService(IGameInfoService.class)
                .getServerList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerList>() {
                    @Override
                    public void onSuccess(ServerList serverList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch servers list success");
                        if (serverList != null) {
                            // The success payload has the same keys as the other zone requests, so
                            // the caller can parse all four zone replies alike.
                            BaseModule.add(response, "zoneList", JsonMapper.toJson(GMGameInfoModelsKt.transformServerZone(serverList.getZoneList())));
                        }

                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {

                        JSONObject response = new JSONObject();
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                }, timeout, extraInfo);
    }

    /**
     * Answers requestRoleList. Unlike the zone and server-and-role calls, it takes no game version
     * and passes only the callback to getRoleList.
     */
    @GBridgeMethod(callName = "requestRoleList")
    public void fetchRoleList(@GBridgeParam GBridgeContext context) {

        SdkLog.i("SdkInteraction", "fetchRoleList");

        ServiceManager.get().getService(IGameInfoService.class)
                .getRoleList(new IGameInfoService.GetGameInfoCallback<RoleList>() {
                    @Override
                    public void onSuccess(RoleList roleList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch roles list success");
                        if (roleList != null) {
                            // Verbose log of the raw role list. It runs before the inner null
                            // check, so a null list is logged as "roleList:null".
                            SdkLog.v("SdkInteraction", "roleList:" + roleList.getRoleList());
                            // A non-null RoleList whose inner list is null still yields a success
                            // reply, just without the roleList key. The caller must treat a
                            // missing key like no roles.
                            if (roleList.getRoleList() != null) {
                                // transformRole converts the service's role entries to bridge
                                // models, which JsonMapper then turns into a single JSON string.
                                BaseModule.add(response, "roleList", JsonMapper.toJson(GMGameInfoModelsKt.transformRole(roleList.getRoleList())));
                            }
                        }

                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        // Same failure shape as the zone requests, including the -139999 fallback
                        // for a null error.
                        JSONObject response = new JSONObject();
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                });
    }

    /**
     * Timeout variant of requestRoleList. The timeout follows the callback in getRoleList, and the
     * reply is identical to fetchRoleList.
     */
    @GBridgeMethod(callName = "requestRoleListWithTimeout")
    public void fetchRoleListWithTimeout(@GBridgeParam("timeout") double timeout,
                                         @GBridgeParam GBridgeContext context) {

        SdkLog.i("SdkInteraction", "requestRoleListWithTimeout");

        ServiceManager.get().getService(IGameInfoService.class)
                .getRoleList(new IGameInfoService.GetGameInfoCallback<RoleList>() {
                    @Override
                    public void onSuccess(RoleList roleList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch roles list success");
                        if (roleList != null) {
                            // Logged at verbose level before the inner null check, as in
                            // fetchRoleList.
                            SdkLog.v("SdkInteraction", "roleList:" + roleList.getRoleList());
                            if (roleList.getRoleList() != null) {
                                BaseModule.add(response, "roleList", JsonMapper.toJson(GMGameInfoModelsKt.transformRole(roleList.getRoleList())));
                            }
                        }

                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {
                        JSONObject response = new JSONObject();
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                }, timeout);
    }

    /**
     * Answers requestServerAndRole by fetching servers and roles together for gameVersion, then
     * packing both lists into a single serverAndRole entry.
     */
    @GBridgeMethod(callName = "requestServerAndRole")
    public void fetchServerAndRoleList(@GBridgeParam("gameVersion") String gameVersion,
                                       @GBridgeParam GBridgeContext context) {

        SdkLog.i("SdkInteraction", "requestServerAndRole");

        ServiceManager.get().getService(IGameInfoService.class)
                .getServerAndRoleList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
                    @Override
                    public void onSuccess(ServerRoleList ServerRoleList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch server and roles list success");

                        // If the whole ServerRoleList is null, the reply carries only code 0 and
                        // the message, with no serverAndRole key.
                        if (ServerRoleList != null) {

                            // A missing server or role list becomes an empty list, so the combined
                            // model always has both parts. For example, servers present but roles
                            // null gives an empty role list instead of a missing field.
                            List serverList = ServerRoleList.getServerList() != null
                                    ? GMGameInfoModelsKt.transformServerZone(ServerRoleList.getServerList()) : Collections.emptyList();
                            List roleList = ServerRoleList.getRoleList() != null
                                    ? GMGameInfoModelsKt.transformRole(ServerRoleList.getRoleList()) : Collections.emptyList();

                            // GMServerAndRoleModel pairs the two converted lists. It is serialized
                            // as one JSON string under serverAndRole, not as two separate keys.
                            GMServerAndRoleModel serverAndRoleModel = new GMServerAndRoleModel(serverList, roleList);

                            BaseModule.add(response, "serverAndRole", JsonMapper.toJson(serverAndRoleModel));
                        }

                        // This reply is sent whether or not the list object was null, so every
                        // successful fetch produces exactly one reply.
                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {

                        JSONObject response = new JSONObject();
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                });
    }

    /**
     * Variant of requestServerAndRole that passes extraInfo after the callback. Reply building
     * matches fetchServerAndRoleList line for line.
     */
    @GBridgeMethod(callName = "requestServerAndRoleWithExtraInfo")
    public void fetchServerAndRoleListWithExtraInfo(@GBridgeParam("gameVersion") String gameVersion,
                                                    @GBridgeParam("extraInfo") String extraInfo,
                                                    @GBridgeParam GBridgeContext context) {

        SdkLog.i("SdkInteraction", "requestServerAndRoleWithExtraInfo");

        ServiceManager.get().getService(IGameInfoService.class)
                .getServerAndRoleList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
                    @Override
                    public void onSuccess(ServerRoleList ServerRoleList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch server and roles list success");

                        if (ServerRoleList != null) {

                            // Same empty-list substitution as fetchServerAndRoleList.
                            List serverList = ServerRoleList.getServerList() != null
                                    ? GMGameInfoModelsKt.transformServerZone(ServerRoleList.getServerList()) : Collections.emptyList();
                            List roleList = ServerRoleList.getRoleList() != null
                                    ? GMGameInfoModelsKt.transformRole(ServerRoleList.getRoleList()) : Collections.emptyList();

                            GMServerAndRoleModel serverAndRoleModel = new GMServerAndRoleModel(serverList, roleList);

                            BaseModule.add(response, "serverAndRole", JsonMapper.toJson(serverAndRoleModel));
                        }

                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {

                        JSONObject response = new JSONObject();
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                }, extraInfo);
    }

    /**
     * Variant of requestServerAndRole that forwards a timeout after the callback. The reply shape
     * is unchanged.
     */
    @GBridgeMethod(callName = "requestServerAndRoleWithTimeout")
    public void fetchServerAndRoleListWithTimeout(@GBridgeParam("gameVersion") String gameVersion,
                                                  @GBridgeParam("timeout") double timeout,
                                                  @GBridgeParam GBridgeContext context) {

        SdkLog.i("SdkInteraction", "requestServerAndRoleWithTimeout");

        ServiceManager.get().getService(IGameInfoService.class)
                .getServerAndRoleList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
                    @Override
                    public void onSuccess(ServerRoleList ServerRoleList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch server and roles list success");

                        if (ServerRoleList != null) {

                            // Absent parts become empty lists here too, keeping the serverAndRole
                            // shape the same in all four variants.
                            List serverList = ServerRoleList.getServerList() != null
                                    ? GMGameInfoModelsKt.transformServerZone(ServerRoleList.getServerList()) : Collections.emptyList();
                            List roleList = ServerRoleList.getRoleList() != null
                                    ? GMGameInfoModelsKt.transformRole(ServerRoleList.getRoleList()) : Collections.emptyList();

                            GMServerAndRoleModel serverAndRoleModel = new GMServerAndRoleModel(serverList, roleList);

                            BaseModule.add(response, "serverAndRole", JsonMapper.toJson(serverAndRoleModel));
                        }

                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {

                        JSONObject response = new JSONObject();
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                }, timeout);
    }

    /**
     * Combines the timeout and extraInfo variants of requestServerAndRole. Both arguments follow
     * the callback in that order.
     */
    @GBridgeMethod(callName = "requestServerAndRoleWithTimeoutAndExtraInfo")
    public void fetchServerAndRoleListWithTimeoutAndExtraInfo(@GBridgeParam("gameVersion") String gameVersion,
                                                              @GBridgeParam("timeout") double timeout,
                                                              @GBridgeParam("extraInfo") String extraInfo,
                                                              @GBridgeParam GBridgeContext context) {

        SdkLog.i("SdkInteraction", "requestServerAndRoleWithTimeoutAndExtraInfo");

        ServiceManager.get().getService(IGameInfoService.class)
                .getServerAndRoleList(gameVersion, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
                    @Override
                    public void onSuccess(ServerRoleList ServerRoleList) {

                        JSONObject response = new JSONObject();
                        BaseModule.add(response, "code", 0);
                        BaseModule.add(response, "message", "fetch server and roles list success");

                        if (ServerRoleList != null) {

                            List serverList = ServerRoleList.getServerList() != null
                                    ? GMGameInfoModelsKt.transformServerZone(ServerRoleList.getServerList()) : Collections.emptyList();
                            List roleList = ServerRoleList.getRoleList() != null
                                    ? GMGameInfoModelsKt.transformRole(ServerRoleList.getRoleList()) : Collections.emptyList();

                            GMServerAndRoleModel serverAndRoleModel = new GMServerAndRoleModel(serverList, roleList);

                            // One JSON string holds both converted lists, as in the other
                            // server-and-role replies.
                            BaseModule.add(response, "serverAndRole", JsonMapper.toJson(serverAndRoleModel));
                        }

                        context.callBackResult(response);
                    }

                    @Override
                    public void onFail(GSDKError error) {

                        JSONObject response = new JSONObject();
                        int errorCode = error != null ? error.getCode() : -139999;
                        String errorMessage = error != null ? error.getMessage() : "GameInfoError = null";
                        BaseModule.add(response, "code", errorCode);
                        BaseModule.add(response, "message", errorMessage);
                        if (error != null) {
                            BaseModule.add(response, "extraErrorCode", error.getExtraErrorCode());
                            BaseModule.add(response, "extraErrorMessage", error.getExtraErrorMessage());
                            BaseModule.add(response, "additionalInfo", error.getAdditionalInfo());
                        }

                        context.callBackResult(response);
                    }
                }, timeout, extraInfo);
    }

    /**
     * Answers requestPing. It takes a JSON array of servers as a string and takes no
     * GBridgeContext, so results reach the caller only as PING_RESULT events on this module's
     * tunnel, never as a direct reply.
     */
    @GBridgeMethod(callName = "requestPing")
    public void pingServerList(@GBridgeParam("servers") String serversString) {

        SdkLog.i("SdkInteraction", "pingServerList");

        // A null string gives an empty list, which is still handed to the service together with
        // the callback.
        List<ServerInfo> servers = parse(serversString);

        IGameInfoService service = ServiceManager.get().getService(IGameInfoService.class);

        // The event is registered before the ping starts, so it is already in place for any
        // update, including one delivered during the pingServerList call itself.
        GBridgeManager.registerEvent(mTunnel, PING_RESULT);
        service.pingServerList(servers, new IPingServerCallback() {
            @Override
            public void onUpdatePing(ServerInfo serverInfo, GSDKError error, boolean finished) {
                JSONObject data = new JSONObject();
                // Each update must supply a non-null error object, because its code, message and
                // extra fields are read directly, in the same layout as the fetch failure replies.
                BaseModule.add(data, "code", error.getCode());
                BaseModule.add(data, "message", error.getMessage());
                BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                // The pinged server is converted to the bridge model by transform and sent as a
                // JSON string under server.
                BaseModule.add(data, "server", JsonMapper.toJson(GMGameInfoModelsKt.transform(serverInfo)));
                // Boxed explicitly so the flag is stored as a JSON boolean.
                BaseModule.add(data, "finish", Boolean.valueOf(finished));

                // Events go out on this module's tunnel under PING_RESULT. Every ping call uses
                // the same event name, so updates from overlapping requests arrive under one event
                // and can be told apart only by their server field.
                GBridgeManager.sendEvent(mTunnel, PING_RESULT, data);
            }
        });
    }

    /**
     * Timeout variant of requestPing. Parsing, event registration and event layout are the same;
     * only the timeout passed after the callback differs.
     */
    @GBridgeMethod(callName = "requestPingWithTimeout")
    public void pingServerListWithTimeout(@GBridgeParam("servers") String serversString,
                                          @GBridgeParam("timeout") double timeout) {

        SdkLog.i("SdkInteraction", "pingServerListWithTimeout");

        // Same parsing as requestPing, so a null servers string again gives an empty list.
        List<ServerInfo> servers = parse(serversString);

        IGameInfoService service = ServiceManager.get().getService(IGameInfoService.class);

        // Registered before starting the ping, for the same ordering reason as in pingServerList.
        GBridgeManager.registerEvent(mTunnel, PING_RESULT);
        service.pingServerList(servers, new IPingServerCallback() {
            @Override
            public void onUpdatePing(ServerInfo serverInfo, GSDKError error, boolean finished) {
                JSONObject data = new JSONObject();
                BaseModule.add(data, "code", error.getCode());
                BaseModule.add(data, "message", error.getMessage());
                BaseModule.add(data, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(data, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(data, "additionalInfo", error.getAdditionalInfo());
                BaseModule.add(data, "server", JsonMapper.toJson(GMGameInfoModelsKt.transform(serverInfo)));
                BaseModule.add(data, "finish", Boolean.valueOf(finished));

                GBridgeManager.sendEvent(mTunnel, PING_RESULT, data);
            }
        }, timeout);
    }

    /**
     * Converts the bridge's JSON server array into ServerInfo objects. Null input and a null or
     * empty parsed list both return an immutable empty list. Otherwise each GMServerModel is
     * converted in order, so a two-element array gives a two-element list in the same order.
     */
    private List<ServerInfo> parse(String jsonString) {

        if (jsonString == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass captures the generic List<GMServerModel> type, so the
        // parser builds GMServerModel elements instead of untyped maps.
        Type type = new TypeToken<List<GMServerModel>>() {
        }.getType();
        // Parse errors are not caught here. An exception propagates to the calling ping method
        // before its event is registered or the service is called.
        List<GMServerModel> serverList = GSON.fromJson(jsonString, type);

        // A null result from the parser and an empty array are treated alike, so the caller never
        // receives null.
        if (serverList == null || serverList.isEmpty()) {
            return Collections.emptyList();
        }

        // Presized to the parsed count, since each model maps to exactly one ServerInfo.
        List<ServerInfo> result = new ArrayList<>(serverList.size());
        for (GMServerModel v : serverList) {
            result.add(GMGameInfoModelsKt.transform(v));
        }

        return result;
    }

    /**
     * Returns the tunnel given at construction, which is also the one on which ping events are
     * registered and sent.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
