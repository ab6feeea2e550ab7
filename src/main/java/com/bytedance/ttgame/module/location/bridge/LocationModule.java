/*
 * Bridges game calls named requestAndUpdateCurrentLocation, requestReportPoiData,
 * requestGetNearPoiData and requestDeletePoiData to an ILocationService, which is looked up from
 * ServiceManager on every call. Each handler turns bridge JSON into service arguments and turns
 * the service callback back into JSON. Location and delete results return through the call's
 * GBridgeContext. Report and query results are sent as events on this module's tunnel, and each
 * event is registered just before its service call. Failure payloads are built from the
 * GSDKError's code, message, extraErrorCode, extraErrorMessage and additionalInfo.
 */
package com.bytedance.ttgame.module.location.bridge;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.module.location.bridge.mapper.GMLocationMapper;
import com.bytedance.ttgame.module.location.bridge.model.GMPoiFilter;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationModule implements BaseModule {

    /**
     * Tunnel this module is bound to; it is also the channel on which the result events are
     * registered and sent.
     */
    private String mTunnel;

    /**
     * Event names for the asynchronous query and report results; the game receives these as events
     * rather than as a direct reply.
     */
    private static final String GET_RESULT = "requestGetPoiDataResult";
    private static final String REPORT_RESULT = "requestReportPoiDataResult";

    /**
     * Supplies the Activity that is current when a bridge call arrives; the location, report and
     * query calls pass it on to the service.
     */
    private IApplicationProvider mGameApplication;

    public LocationModule(String tunnel,  IApplicationProvider gameApplication) {
        mTunnel = tunnel;
        mGameApplication = gameApplication;
    }

    /**
     * The game invokes this as requestAndUpdateCurrentLocation. Exactly one reply goes back
     * through bridgeContext: the location's fields, the error info, or an empty object if building
     * either of those fails.
     */
    @GBridgeMethod(callName = "requestAndUpdateCurrentLocation")
    public void getAccurateLocation(@GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i( "SdkInteraction", "getAccurateLocation");
        Activity activity = mGameApplication.getCurrentActivity();
        // The lookup result is used without a null check, so the location service must be
        // registered before any of these bridge methods run.
        ILocationService lbsService = ServiceManager.get().getService(ILocationService.class);

        lbsService.requestAndUpdateCurrentLocation(activity, new LbsCallback<LocationDataResult>() {

            @Override
            public void onSuccess(LocationDataResult result) {
                Location location = result.location;
                try{
                    // Gson (inherited through BaseModule) writes the Location to a string, and
                    // org.json reparses it, so the game receives the Location's fields as a JSON
                    // object.
                    JSONObject locationJson = new JSONObject(GSON.toJson(location));
                    bridgeContext.callBackResult(locationJson);
                } catch (JSONException e) {
                    JSONObject object = new JSONObject();
                    bridgeContext.callBackResult(object);
                    SdkLog.e( "SdkInteraction", "getAccurateLocation location to json error: "+ e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(GSDKError e) {
                try{
                    JSONObject errorInfo = new JSONObject();
                    BaseModule.add(errorInfo, "code", e.getCode());
                    BaseModule.add(errorInfo, "message", e.getMessage());
                    BaseModule.add(errorInfo, "extraErrorCode", e.getExtraErrorCode());
                    BaseModule.add(errorInfo, "extraErrorMessage", e.getExtraErrorMessage());
                    BaseModule.add(errorInfo, "additionalInfo", e.getAdditionalInfo());
                    bridgeContext.callBackResult(errorInfo);
                    SdkLog.e( "SdkInteraction", "getAccurateLocation fail. error: "+ e.toString());
                } catch (Exception error) {
                    JSONObject object = new JSONObject();
                    bridgeContext.callBackResult(object);
                    SdkLog.e( "SdkInteraction", "getAccurateLocation location to json error: "+ error);
                }
            }
        });
    }

    @GBridgeMethod(callName = "requestReportPoiData")
    public void reportPoiData(@GBridgeParam("data") final JSONObject object,
                           @GBridgeParam final GBridgeContext context) {
        SdkLog.i( "SdkInteraction", "reportPoiData");
        // The properties object is optional. Each value is stringified with optString, so
        // non-string values arrive as text; for example, {"lv":3} becomes lv -> "3".
        JSONObject propertiesJson = object.optJSONObject("properties");
        Map<String, String> properties = new HashMap<>();
        if (propertiesJson != null) {
            for (Iterator<String> it = propertiesJson.keys(); it.hasNext();) {
                String key = it.next();
                properties.put(key, propertiesJson.optString(key));
            }
        }
        ILocationService lbsService = ServiceManager.get().getService(ILocationService.class);

        Activity activity = mGameApplication.getCurrentActivity();
        // A missing dataSet or primaryKey comes back from optString as an empty string rather than
        // null.
        String dataSet = object.optString("dataSet");
        String primaryKey = object.optString("primaryKey");

        // The event is registered before the service call, so it already exists even if the
        // callback fires inside reportPoiData.
        GBridgeManager.registerEvent(mTunnel, REPORT_RESULT);

        // Coordinates are used only when both keys are present; if only one is present, both are
        // ignored. has() only checks presence, so a non-numeric value reaches the service as NaN
        // from optDouble.
        if (object.has("latitude") && object.has("longitude")) {
            double latitude = object.optDouble("latitude");
            double longitude = object.optDouble("longitude");

            // The service takes longitude before latitude, which is the reverse of the local
            // variable order above.
            lbsService.reportPoiData(activity, dataSet, primaryKey, properties, longitude, latitude, new LbsCallback<NoDataResult>() {

                @Override
                public void onSuccess(NoDataResult result) {
                    JSONObject resultJson = new JSONObject();
                    // Code 0 matches ErrorCode.SUCCESS in the model package.
                    BaseModule.add(resultJson, "code", 0);
                    BaseModule.add(resultJson, "message", "report poi data success");
                    GBridgeManager.sendEvent(mTunnel, REPORT_RESULT, resultJson);
                }

                @Override
                public void onFailed(GSDKError e) {
                    JSONObject errorJson = new JSONObject();
                    BaseModule.add(errorJson, "code", e.getCode());
                    BaseModule.add(errorJson, "message", e.getMessage());
                    BaseModule.add(errorJson, "extraErrorCode", e.getExtraErrorCode());
                    BaseModule.add(errorJson, "extraErrorMessage", e.getExtraErrorMessage());
                    BaseModule.add(errorJson, "additionalInfo", e.getAdditionalInfo());
                    GBridgeManager.sendEvent(mTunnel, REPORT_RESULT, errorJson);
                }
            });

        } else {
            lbsService.reportPoiData(activity, dataSet, primaryKey, properties, new LbsCallback<NoDataResult>() {

                @Override
                public void onSuccess(NoDataResult result) {
                    JSONObject resultJson = new JSONObject();
                    BaseModule.add(resultJson, "code", 0);
                    BaseModule.add(resultJson, "message", "report poi data success");
                    GBridgeManager.sendEvent(mTunnel, REPORT_RESULT, resultJson);
                }

                @Override
                public void onFailed(GSDKError e) {
                    JSONObject errorJson = new JSONObject();
                    BaseModule.add(errorJson, "code", e.getCode());
                    BaseModule.add(errorJson, "message", e.getMessage());
                    BaseModule.add(errorJson, "extraErrorCode", e.getExtraErrorCode());
                    BaseModule.add(errorJson, "extraErrorMessage", e.getExtraErrorMessage());
                    BaseModule.add(errorJson, "additionalInfo", e.getAdditionalInfo());
                    GBridgeManager.sendEvent(mTunnel, REPORT_RESULT, errorJson);
                }
            });
        }
    }

    /**
     * {
     * "dataSet":"xxxx",
     * "minDistance":1000, // 起始距离
     * "maxDistance":5000, // 结束距离
     * "num":3, // 返回个数
     * "filters":[ // 筛选逻辑
     * {
     * "key":"tag1",
     * "op":"lessthan",
     * "value":"tag1_v1" // 筛选值：以String传递
     * },
     * {
     * "key":"tag2",
     * "op":"greaterthan",
     * "value":"23.5" // 数值，String类型
     * }
     * ]
     * }
     */
    @GBridgeMethod(callName = "requestGetNearPoiData")
    public void getNearPoiData(@GBridgeParam("data") final JSONObject object,
                         @GBridgeParam final GBridgeContext context) {
        SdkLog.i( "SdkInteraction", "getNearPoiData");
        ILocationService lbsService = ServiceManager.get().getService(ILocationService.class);

        Activity activity = mGameApplication.getCurrentActivity();
        String dataSet = object.optString("dataSet");
        // An absent distance becomes NaN from optDouble, and an absent num becomes 0 from optInt.
        double minDistance = object.optDouble("minDistance");
        double maxDistance = object.optDouble("maxDistance");
        int num = object.optInt("num");
        // Filters are read as text: optString returns the array's JSON, or an empty string if the
        // key is absent. parseFilter then turns that empty string into an empty list.
        List<PoiFilter> filters = parseFilter(object.optString("filters"));

        // One callback instance serves both query overloads, and either way the outcome goes out
        // as a GET_RESULT event on the tunnel.
        LbsCallback getPoiCallback = new LbsCallback<NearPoiDataResult>() {

            @Override
            public void onSuccess(NearPoiDataResult result) {
                    JSONObject resultJson = new JSONObject();
                    BaseModule.add(resultJson, "code", 0);
                    BaseModule.add(resultJson, "message", "get poi data success");
                    // GMLocationMapper converts the result to the bridge model, which is then
                    // serialized under "data"; the debug log on the next line repeats both
                    // conversions.
                    BaseModule.add(resultJson, "data", JsonMapper.toJson(GMLocationMapper.convert(result)));
                    SdkLog.d("LocationModule", JsonMapper.toJson(GMLocationMapper.convert(result)).toString());
                    GBridgeManager.sendEvent(mTunnel, GET_RESULT, resultJson);
            }

            @Override
            public void onFailed(GSDKError e) {
                JSONObject errorJson = new JSONObject();
                BaseModule.add(errorJson, "code", e.getCode());
                BaseModule.add(errorJson, "message", e.getMessage());
                BaseModule.add(errorJson, "extraErrorCode", e.getExtraErrorCode());
                BaseModule.add(errorJson, "extraErrorMessage", e.getExtraErrorMessage());
                BaseModule.add(errorJson, "additionalInfo", e.getAdditionalInfo());
                GBridgeManager.sendEvent(mTunnel, GET_RESULT, errorJson);
            }
        };

        // The event is registered before either query starts, matching the report path.
        GBridgeManager.registerEvent(mTunnel, GET_RESULT);
        // Explicit coordinates select the overload without an Activity; otherwise the Activity
        // overload searches around the current position, as its interface doc describes.
        if (object.has("latitude") && object.has("longitude")) {
            SdkLog.i( "SdkInteraction", "getNearPoiData with latitude and longitude");
            double latitude = object.optDouble("latitude");
            double longitude = object.optDouble("longitude");
            lbsService.getNearPoiData(dataSet, minDistance, maxDistance, longitude, latitude, num, filters, getPoiCallback);
        } else {
            SdkLog.i( "SdkInteraction", "getNearPoiData without latitude and longitude");
            lbsService.getNearPoiData(activity, dataSet, minDistance, maxDistance, num, filters, getPoiCallback);
        }
    }

    /**
     * Parameters are bound by name from the bridge call, and both outcomes reply through
     * bridgeContext instead of sending an event.
     */
    @GBridgeMethod(callName = "requestDeletePoiData")
    public void delPoiData(@GBridgeParam("dataSet") final String dataSet,
                           @GBridgeParam("primaryKeys") final List<String> primaryKeys,
                           @GBridgeParam final GBridgeContext bridgeContext) {
        SdkLog.i( "SdkInteraction", "delPoiData");
        ILocationService lbsService = ServiceManager.get().getService(ILocationService.class);

        lbsService.deletePoiPoint(dataSet, primaryKeys, new LbsCallback<NoDataResult>() {

            @Override
            public void onSuccess(NoDataResult result) {
                JSONObject resultJson = new JSONObject();
                BaseModule.add(resultJson, "code", 0);
                BaseModule.add(resultJson, "message", "delete poi data success");
                bridgeContext.callBackResult(resultJson);
            }

            @Override
            public void onFailed(GSDKError e) {
                JSONObject errorJson = new JSONObject();
                BaseModule.add(errorJson, "code", e.getCode());
                BaseModule.add(errorJson, "message", e.getMessage());
                BaseModule.add(errorJson, "extraErrorCode", e.getExtraErrorCode());
                BaseModule.add(errorJson, "extraErrorMessage", e.getExtraErrorMessage());
                BaseModule.add(errorJson, "additionalInfo", e.getAdditionalInfo());
                bridgeContext.callBackResult(errorJson);
            }
        });
    }

    /**
     * Converts filter JSON array text into PoiFilter objects through Gson and the GMPoiFilter
     * bridge model. Null, empty or "[]" input gives an empty list. For example,
     * [{"key":"tag2","op":"greaterthan","value":"23.5"}] gives one PoiFilter with key "tag2",
     * value "23.5" and op "greaterthan". Malformed JSON is not caught here, so Gson's exception
     * propagates out of the bridge call.
     */
    private List<PoiFilter> parseFilter(String filtersJson) {
        if (filtersJson == null) {
            return Collections.emptyList();
        }

        Type gmFilterListType = new TypeToken<List<GMPoiFilter>>() {
        }.getType();
        List<GMPoiFilter> gmFilterList = GSON.fromJson(filtersJson, gmFilterListType);
        if (gmFilterList == null || gmFilterList.isEmpty()) {
            // Collections.emptyList() is immutable, so callers must not add to the returned list.
            return Collections.emptyList();
        }

        List<PoiFilter> filters = new ArrayList<>(gmFilterList.size());

        for (GMPoiFilter gmFilter : gmFilterList) {
            // PoiFilter takes key, value, op in that order, which differs from the key/op/value
            // order in the JSON.
            PoiFilter filter = new PoiFilter(gmFilter.getKey(), gmFilter.getValue(), gmFilter.getOp());
            filters.add(filter);
        }

        return filters;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
