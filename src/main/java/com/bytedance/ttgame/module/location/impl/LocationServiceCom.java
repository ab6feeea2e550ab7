package com.bytedance.ttgame.module.location.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.ErrorCode;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.module.location.impl.permission.LocPermCallback;
import com.bytedance.ttgame.module.location.impl.permission.ProxyPermissionActivity;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The location service without the location library's start-up: the current place from the
 * device's location providers, and the points of interest kept by the game server (report,
 * nearby query, delete) for the logged-in player.
 */
public class LocationServiceCom implements ILocationService {

    /**
     * Either permission is enough: hasPermission passes on the first granted one, and the prompt
     * asks for both.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /** A fix that does not come in this time fails the request. */
    private static final long LOCATE_TIMEOUT_MS = 15000L;

    protected final IModuleLogger logUtil;
    protected final ICoreInternalService coreInternalService;
    protected final IGLogService logService;
    /**
     * Main-looper handler: timeouts, permission answers and posted callbacks all run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationServiceCom() {
        ISdkMonitorLogService monitorLogService = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        // Without a monitor service logUtil stays null, and log then writes nothing.
        logUtil = monitorLogService == null ? null : monitorLogService.newModuleLogger("gsdk_location");
        coreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        logService = ModuleManager.INSTANCE.getService(IGLogService.class);
    }

    /**
     * Only logs; this service has no location library to start.
     */
    public void initLocationSDK(Application application) {
        log("initLocationSDK", "application:" + application);
    }

    /**
     * Checks that the device can locate at all: some location provider is on.
     */
    protected void requestLocationSetting(Application application) {
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        // Only logs whether a provider is on; it neither prompts the player nor changes any
        // setting.
        boolean enabled = manager != null && !manager.getProviders(true).isEmpty();
        log("requestLocationSetting", "location enabled:" + enabled);
    }

    @Override
    public Location getLocationInfo(Context context) {
        ILocationCommonService common = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        // Null when the common location service is absent.
        return common == null ? null : common.getLocationInfo(context);
    }

    @Override
    public Location getLocationByIp(Context context) {
        ILocationCommonService common = ModuleManager.INSTANCE.getService(ILocationCommonService.class);
        return common == null ? null : common.getLocationByIpSync(context);
    }

    @Override
    public void requestAndUpdateCurrentLocation(Activity activity, final LbsCallback<LocationDataResult> callback) {
        locateWithPermission(activity, callback, new LocationCallback() {
            @Override
            public void onGetLocation(BDLocation location) {
                // Runs on the main thread, posted there by deliver.
                callback.onSuccess(new LocationDataResult(toLocation(location)));
            }

            @Override
            public void onFailed(String message) {
                fail(callback, ErrorCode.GET_LOCATION_FAILED_ERROR, message);
            }
        });
    }

    @Override
    public void reportPoiData(Activity activity, final String dataSet, final String primaryKey,
                              final Map<String, String> properties, final LbsCallback<NoDataResult> callback) {
        // Parameters and login are checked before permission is asked, so a call that would fail
        // anyway never shows a prompt.
        if (!checkReport(dataSet, primaryKey, callback)) {
            return;
        }
        locateWithPermission(activity, callback, new LocationCallback() {
            @Override
            public void onGetLocation(BDLocation location) {
                report(dataSet, primaryKey, properties, location.getLongitude(), location.getLatitude(), callback);
            }

            @Override
            public void onFailed(String message) {
                fail(callback, ErrorCode.GET_LOCATION_FAILED_ERROR, message);
            }
        });
    }

    @Override
    public void reportPoiData(Activity activity, String dataSet, String primaryKey, Map<String, String> properties,
                              double lng, double lat, LbsCallback<NoDataResult> callback) {
        if (!checkReport(dataSet, primaryKey, callback)) {
            return;
        }
        if (!isLatLng(lng, lat)) {
            fail(callback, ErrorCode.PARAM_INVALID_ERROR, "longitude:" + lng + ", latitude:" + lat);
            return;
        }
        report(dataSet, primaryKey, properties, lng, lat, callback);
    }

    @Override
    public void getNearPoiData(Activity activity, final String dataSet, final double minDistance, final double maxDistance,
                               final int num, final List<PoiFilter> filters, final LbsCallback<NearPoiDataResult> callback) {
        if (!checkNear(dataSet, minDistance, maxDistance, callback)) {
            return;
        }
        locateWithPermission(activity, callback, new LocationCallback() {
            @Override
            public void onGetLocation(BDLocation location) {
                near(dataSet, minDistance, maxDistance, location.getLongitude(), location.getLatitude(), num, filters, callback);
            }

            @Override
            public void onFailed(String message) {
                fail(callback, ErrorCode.GET_LOCATION_FAILED_ERROR, message);
            }
        });
    }

    @Override
    public void getNearPoiData(String dataSet, double minDistance, double maxDistance, double longitude, double latitude,
                               int num, List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback) {
        if (!checkNear(dataSet, minDistance, maxDistance, callback)) {
            return;
        }
        if (!isLatLng(longitude, latitude)) {
            fail(callback, ErrorCode.PARAM_INVALID_ERROR, "longitude:" + longitude + ", latitude:" + latitude);
            return;
        }
        near(dataSet, minDistance, maxDistance, longitude, latitude, num, filters, callback);
    }

    @Override
    public void deletePoiPoint(String dataSet, List<String> primaryKeys, final LbsCallback<NoDataResult> callback) {
        // Checked before the token, so a bad call reports PARAM_INVALID even when no one is logged
        // in.
        if (TextUtils.isEmpty(dataSet) || primaryKeys == null || primaryKeys.isEmpty()) {
            fail(callback, ErrorCode.PARAM_INVALID_ERROR, "dataSet and primaryKeys are required");
            return;
        }
        String token = accessToken();
        if (TextUtils.isEmpty(token)) {
            fail(callback, ErrorCode.NOT_LOGIN_ERROR, "not logged in");
            return;
        }
        DelDataRequest request = new DelDataRequest(dataSet, appId(), token, primaryKeys);
        log("deletePoiPoint", "dataSet:" + dataSet + ", keys:" + primaryKeys);
        api().delete(true, request).enqueue(new ServerCallback<Object>(ErrorCode.DEL_POI_DATA_ERROR, callback) {
            @Override
            void onData(Object data) {
                callback.onSuccess(new NoDataResult());
            }
        });
    }

    private boolean checkReport(String dataSet, String primaryKey, LbsCallback<?> callback) {
        if (TextUtils.isEmpty(dataSet) || TextUtils.isEmpty(primaryKey)) {
            fail(callback, ErrorCode.PARAM_INVALID_ERROR, "dataSet and primaryKey are required");
            return false;
        }
        if (TextUtils.isEmpty(accessToken())) {
            fail(callback, ErrorCode.NOT_LOGIN_ERROR, "not logged in");
            return false;
        }
        return true;
    }

    private boolean checkNear(String dataSet, double minDistance, double maxDistance, LbsCallback<?> callback) {
        // NaN is tested first because comparisons with NaN are always false and would let it
        // through. For example, min 0 and max 500 pass, min 500 and max 100 fail, and equal values
        // are allowed.
        if (TextUtils.isEmpty(dataSet) || Double.isNaN(minDistance) || Double.isNaN(maxDistance)
                || minDistance < 0 || maxDistance < minDistance) {
            fail(callback, ErrorCode.PARAM_INVALID_ERROR,
                    "dataSet:" + dataSet + ", minDistance:" + minDistance + ", maxDistance:" + maxDistance);
            return false;
        }
        if (TextUtils.isEmpty(accessToken())) {
            fail(callback, ErrorCode.NOT_LOGIN_ERROR, "not logged in");
            return false;
        }
        return true;
    }

    private static boolean isLatLng(double lng, double lat) {
        // The bounds are inclusive. NaN fails both comparisons and is refused.
        return Math.abs(lng) <= 180 && Math.abs(lat) <= 90;
    }

    private void report(String dataSet, String primaryKey, Map<String, String> properties, double lng, double lat,
                        final LbsCallback<NoDataResult> callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("dataSet", dataSet);
        request.put("appId", appId());
        // The token is read again here; before locating, it was only checked to be non-empty.
        request.put("accessToken", accessToken());
        request.put("primaryKey", primaryKey);
        request.put("properties", properties);
        // LatLng takes the longitude first, in the same order as the arguments.
        request.put("latLng", new LatLng(lng, lat));
        log("reportPoiData", "dataSet:" + dataSet + ", key:" + primaryKey + ", properties:" + LocationUtilKt.map2String(properties));
        api().report(true, request).enqueue(new ServerCallback<Object>(ErrorCode.REPORT_LOCATION_ERROR, callback) {
            @Override
            void onData(Object data) {
                callback.onSuccess(new NoDataResult());
            }
        });
    }

    private void near(String dataSet, double minDistance, double maxDistance, double lng, double lat, int num,
                      List<PoiFilter> filters, final LbsCallback<NearPoiDataResult> callback) {
        // GetNearRequest takes maxDistance before minDistance. A num of 0 or below is sent as null
        // instead of a count.
        GetNearRequest request = new GetNearRequest(dataSet, appId(), accessToken(), maxDistance, minDistance,
                num > 0 ? num : null, new LatLng(lng, lat), filters);
        log("getNearPoiData", request.toString());
        api().near(true, request).enqueue(new ServerCallback<NearPoiDataResult>(ErrorCode.GET_NEAR_POI_DATA_ERROR, callback) {
            @Override
            void onData(NearPoiDataResult data) {
                // A success without data still gives the caller an empty result, never null.
                callback.onSuccess(data == null ? new NearPoiDataResult() : data);
            }
        });
    }

    /**
     * Locates once the player has given a location permission; asks for it through
     * ProxyPermissionActivity when not.
     */
    private void locateWithPermission(Activity activity, final LbsCallback<?> callback, final LocationCallback locationCallback) {
        // Without an activity the app context is used, and requestPermission then starts the
        // prompt in a new task.
        final Context context = activity != null ? activity : ModuleManager.INSTANCE.getAppContext();
        requestPermission(context, new LocPermCallback() {
            @Override
            public void locPermGranted() {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Checked after permission, so a player who refuses gets the permission error, not
                // this one.
                if (manager == null || manager.getProviders(true).isEmpty()) {
                    fail(callback, ErrorCode.GPS_NOT_OPEN_ERROR, "no location provider is on");
                    return;
                }
                locate(context, manager, locationCallback);
            }

            @Override
            public void locPermNotGranted() {
                fail(callback, ErrorCode.PERMISSION_DENY_ERROR, "location permission refused");
            }

            @Override
            public void locPermNotGrantedWithoutPrompt() {
                fail(callback, ErrorCode.PERMISSION_DENY_WITHOUT_PROMPT_ERROR, "location permission refused for good");
            }
        });
    }

    private static boolean hasPermission(Context context) {
        for (String permission : LOCATION_PERMISSIONS) {
            // Granting either permission counts, so a coarse-only grant still locates.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void requestPermission(Context context, final LocPermCallback callback) {
        // When permission is already granted, the callback runs at once on the calling thread,
        // with no prompt.
        if (hasPermission(context)) {
            callback.locPermGranted();
            return;
        }
        // The answer maps each permission to its result; -2 is a refusal without a further prompt.
        ResultReceiver receiver = new ResultReceiver(mainHandler) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                boolean withoutPrompt = true;
                for (String permission : LOCATION_PERMISSIONS) {
                    // A permission missing from the answer counts as a plain refusal.
                    int result = resultData.getInt(permission, PackageManager.PERMISSION_DENIED);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        callback.locPermGranted();
                        return;
                    }
                    // It is a refusal without prompt only when every permission came back as -2;
                    // one plain refusal makes the whole answer a plain refusal.
                    withoutPrompt &= result == -2;
                }
                if (withoutPrompt) {
                    callback.locPermNotGrantedWithoutPrompt();
                } else {
                    callback.locPermNotGranted();
                }
            }
        };
        Intent intent = new Intent(context, ProxyPermissionActivity.class);
        intent.putExtra(ProxyPermissionActivity.KEY_PERMISSIONS, LOCATION_PERMISSIONS);
        intent.putExtra(ProxyPermissionActivity.KEY_RESULT_RECEIVER, receiver);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * One fresh fix from the enabled providers; when none comes in time, the latest known fix
     * serves, else the request fails. The place names are looked up off the main thread.
     */
    private void locate(final Context context, final LocationManager manager, final LocationCallback callback) {
        final List<String> providers = manager.getProviders(true);
        // Single-element arrays let the anonymous classes share and change these values. done
        // makes whichever comes first, a fix or the timeout, win, and the other then returns.
        final boolean[] done = {false};
        final LocationListener[] listener = new LocationListener[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                // Stops updates from every provider, since all of them share this one listener.
                manager.removeUpdates(listener[0]);
                android.location.Location latest = null;
                for (String provider : providers) {
                    android.location.Location known = manager.getLastKnownLocation(provider);
                    // The newest last known fix across providers wins. For example, fixes with
                    // times 1000 and 5000 pick the one at 5000.
                    if (known != null && (latest == null || known.getTime() > latest.getTime())) {
                        latest = known;
                    }
                }
                if (latest == null) {
                    callback.onFailed("location timeout");
                } else {
                    deliver(context, latest, callback);
                }
            }
        };
        listener[0] = new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                // The timeout and the listener both run on the main looper, so done needs no lock.
                mainHandler.removeCallbacks(timeout);
                manager.removeUpdates(this);
                deliver(context, location, callback);
            }
        };
        for (String provider : providers) {
            // With 0 ms and 0 m any update is taken, and the first one ends the request.
            manager.requestLocationUpdates(provider, 0L, 0f, listener[0], Looper.getMainLooper());
        }
        // Posted after the updates are requested; every provider shares this one timeout.
        mainHandler.postDelayed(timeout, LOCATE_TIMEOUT_MS);
    }

    private void deliver(final Context context, android.location.Location fix, final LocationCallback callback) {
        final BDLocation location = new BDLocation(fix);
        // Geocoder lookups block, so this runs on the core executor and the result is posted back
        // to the main thread.
        coreInternalService.getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only one address is asked for and used.
                    List<Address> addresses = Geocoder.isPresent()
                            ? new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1)
                            : null;
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        location.setCountry(address.getCountryName());
                        location.setCountryCode(address.getCountryCode());
                        location.setAdministrativeArea(address.getAdminArea());
                        location.setCity(address.getLocality());
                        location.setDistrict(address.getSubLocality());
                    }
                } catch (Exception e) {
                    // the place names stay empty, the fix is still good
                    log("locate", "geocoder: " + e);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetLocation(location);
                    }
                });
            }
        });
    }

    private static Location toLocation(BDLocation bdLocation) {
        Location location = new Location();
        location.setLatitude(bdLocation.getLatitude());
        location.setLongitude(bdLocation.getLongitude());
        location.setCountry(bdLocation.getCountry());
        location.setCountryCode(bdLocation.getCountryCode());
        // The administrative area fills the province.
        location.setProvince(bdLocation.getAdministrativeArea());
        location.setCity(bdLocation.getCity());
        location.setDistrict(bdLocation.getDistrict());
        return location;
    }

    private void fail(final LbsCallback<?> callback, final int code, final String message) {
        log("fail", "code:" + code + ", message:" + message);
        final GSDKError error = LocationInnerTools.Companion.convert(code, message);
        // On the main thread it answers at once; otherwise it posts, so failures always reach the
        // caller on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onFailed(error);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(error);
                }
            });
        }
    }

    private String appId() {
        return coreInternalService.getSdkConfig().appId;
    }

    private static String accessToken() {
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // Null when the config service is absent; the parameter checks treat that like an empty
        // token, as not logged in.
        return config == null ? null : config.getAccessToken();
    }

    private static LbsApi api() {
        // Builds a new retrofit and API object on every call.
        return ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(LbsApi.class);
    }

    private void log(String method, String msg) {
        if (logUtil != null) {
            logUtil.i(method, msg);
        }
    }

    /**
     * Answers of the points-of-interest server: a code (0 is success), a message and the data.
     */
    static class LbsResponse<T> {
        /**
         * 0 means success; any other code reaches the caller as the call's own error.
         */
        int code;
        String message;
        T data;
    }

    interface LbsApi {
        @POST("/gsdk/lbs/poi/report")
        Call<LbsResponse<Object>> report(@AddCommonParam boolean addCommonParam, @Body Map<String, Object> body);

        @POST("/gsdk/lbs/poi/near")
        Call<LbsResponse<NearPoiDataResult>> near(@AddCommonParam boolean addCommonParam, @Body GetNearRequest body);

        @POST("/gsdk/lbs/poi/delete")
        Call<LbsResponse<Object>> delete(@AddCommonParam boolean addCommonParam, @Body DelDataRequest body);
    }

    /**
     * A failed request is the network error; an answer with a code other than 0 is the call's
     * own error, with the server's code and message.
     */
    private abstract class ServerCallback<T> implements Callback<LbsResponse<T>> {
        private final int errorCode;
        private final LbsCallback<?> callback;

        ServerCallback(int errorCode, LbsCallback<?> callback) {
            this.errorCode = errorCode;
            this.callback = callback;
        }

        abstract void onData(T data);

        @Override
        public void onResponse(Call<LbsResponse<T>> call, SsResponse<LbsResponse<T>> response) {
            LbsResponse<T> body = response == null ? null : response.body();
            // No response, an HTTP error or an empty body all count as a network error; -1 marks
            // the case with no response at all.
            if (response == null || !response.isSuccessful() || body == null) {
                fail(callback, ErrorCode.NET_ERROR, "http " + (response == null ? -1 : response.code()));
            } else if (body.code != 0) {
                // The caller gets this call's error code, with the server's code and message kept
                // in the message text.
                fail(callback, errorCode, body.code + ": " + body.message);
            } else {
                onData(body.data);
            }
        }

        @Override
        public void onFailure(Call<LbsResponse<T>> call, Throwable t) {
            // Any failure to get an answer, whatever its cause, is reported as a network error.
            fail(callback, ErrorCode.NET_ERROR, String.valueOf(t));
        }
    }
}
