/*
 * Gives bridge callers the device location in two ways. A synchronous call returns the location as
 * a JSON string. An asynchronous IP-based lookup delivers its result or an error object through
 * the bridge context callback. Both paths fetch the location service from the service registry on
 * every call. Both pass it the application taken from the provider given at construction.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationCommonModule implements BaseModule {

    /**
     * Returned unchanged by getBridgeTunnel; nothing else in this class reads it.
     */
    private String mTunnel;
    private IApplicationProvider mGameApplication;

    public LocationCommonModule(String tunnel,
                                IApplicationProvider gameApplication) {
        mGameApplication = gameApplication;
        mTunnel = tunnel;
    }

    /**
     * Because sync is true, the return value goes straight back to the caller. An absent location
     * comes back as an empty string rather than JSON, so callers must check for "" before parsing.
     */
    @GBridgeMethod(callName = "requestGetLocation", sync = true)
    public String getLocation() {
        SdkLog.i("SdkInteraction", "getLocation");
        Location location = ServiceManager.get().getService(ILocationCommonService.class)
                .getLocationInfo(mGameApplication.getApplication());
        if (location != null) {
            return GSON.toJson(location);
        } else {
            SdkLog.i("SdkInteraction", "location is empty.");
            return "";
        }
    }

    /**
     * Not marked sync, so nothing is returned here. The caller hears back only through
     * bridgeContext, from whichever of onSuccess or onFailed the service invokes.
     */
    @GBridgeMethod(callName = "requestGetLocationByIp")
    public void getLocationByIp(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "getLocationByIp");

        ServiceManager.get().getService(ILocationCommonService.class)
                .getLocationByIp(mGameApplication.getApplication(), new LocationCallback<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A success that carries a null location sends nothing back to the caller;
                        // only a log line is written.
                        if (location != null) {
                            JSONObject jsonObject;
                            try {
                                // The location is first serialized with GSON, then re-parsed into
                                // an org.json object, because callBackResult takes a JSONObject.
                                // If that parse throws, the error is only logged and the caller
                                // receives no result.
                                jsonObject = new JSONObject(GSON.toJson(location));
                                bridgeContext.callBackResult(jsonObject);
                            } catch (JSONException e) {
                                SdkLog.e("SdkInteraction", "Location turn to JSONObject error e: " + e.getMessage());
                            }
                        } else {
                            SdkLog.i("SdkInteraction", "location by ip is empty.");
                        }
                    }

                    @Override
                    public void onFailed(GSDKError e) {
                        // Error payload with five keys copied from the error object, the same
                        // shape NoticeModule sends on failure. It is delivered to the caller
                        // before the log line is written.
                        JSONObject jsonError = new JSONObject();
                        BaseModule.add(jsonError, "code", e.getCode());
                        BaseModule.add(jsonError, "message", e.getMessage());
                        BaseModule.add(jsonError, "extraErrorCode", e.getExtraErrorCode());
                        BaseModule.add(jsonError, "extraErrorMessage", e.getExtraErrorMessage());
                        BaseModule.add(jsonError, "additionalInfo", e.getAdditionalInfo());
                        bridgeContext.callBackResult(jsonError);
                        SdkLog.e("SdkInteraction", "getLocation onFailed error: " + e.toString());
                    }
                });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
