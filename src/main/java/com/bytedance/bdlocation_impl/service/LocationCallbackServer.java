/*
 * Wraps a caller's callback for one location request and routes each outcome back to it. Empty
 * locations become errors, while cached locations pass straight through. Fresh ones have their
 * precise coordinates encrypted and stored, are blurred, and are optionally uploaded, and the
 * server-refined result is dispatched after the upload. Both dispatchLocation and onError post to
 * the supplied handler, or to a main-looper handler when none was given. When a once-location
 * request matches its session, the session is stopped and every callback queued on it is notified
 * and cleared; otherwise only the wrapped callback is. For once-location requests, each
 * notification is also reported to LocationMonitor with the time elapsed since construction.
 */
package com.bytedance.bdlocation_impl.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.api.ILocationH3Core;
import com.bytedance.bdlocation.callback.BDLocationCallback;
import com.bytedance.bdlocation.callback.LocationUploadCallback;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.exception.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.monitor.LocationMonitor;
import com.bytedance.bdlocation.network.model.LocationUploadExtra;
import com.bytedance.bdlocation.network.response.LocInfoRspData;
import com.bytedance.bdlocation.network.response.LocationResp;
import com.bytedance.bdlocation.service.BDLocationExtrasService;
import com.bytedance.bdlocation.store.LocationCache;
import com.bytedance.bdlocation.utils.EncryptUtil;
import com.bytedance.bdlocation.utils.json.JsonUtil;
import com.bytedance.bdlocation_impl.resp.UploadSourceTracker;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>对于用户回调的服务，本质上还是收集定位信息回调给客户端，但是会根据用户的option设置处理回调，比如回调的过程中会上传精确的坐标
 * 并返回模糊坐标给用户端
 * </p>
 * @see LocationOption
 * @see LocationHub.LocateSession
 */
public class LocationCallbackServer implements BDLocationCallback {

    public static final String FIRST_UPLOAD_TIME = "firstUploadTime";
    public static final String UPLOAD_COUNT = "uploadCount";
    public static final String LAST_UPLOAD_INTERVAL = "last_upload_interval";

    private BDLocationCallback callback;

    private LocationOption option;

    private Handler handler;

    private LocationHub.LocateSession locateSession;

    private ILocationH3Core locationH3Core;

    /**
     * Elapsed-realtime base taken at construction; monitor reports measure duration from here.
     */
    private long startElapsedTime;

    /**
     * handler may be null; a main-looper handler is then created on first dispatch or error.
     */
    public LocationCallbackServer(BDLocationCallback callback, LocationOption option,
                           LocationHub.LocateSession locateSession, Handler handler) {
        this.callback = callback;
        this.locateSession = locateSession;
        this.option = option;
        this.locationH3Core = BDLocationExtrasService.getLocationH3Core();
        this.handler = handler;
        startElapsedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        // Empty input goes through onError with code "26", so it follows the same session routing
        // as real errors.
        if (LocationUtil.isEmpty(location)) {
            onError(new BDLocationException("location callback null!", "UNKnown", "26"));
            return;
        }

        //cache location
        if (location.isCache()) {
            // Cached locations skip precise saving, blurring and upload. The cached flag also
            // keeps dispatch from stopping the session, so only the wrapped callback receives
            // them.
            dispatchLocation(location, true);
            return;
        }
        // The precise coordinates are stored encrypted before blurring, so the hub cache keeps the
        // unblurred values.
        savePreciseLatLng(location.getLatitude(), location.getLongitude());
        //h3 Center, Blurry location
        BDLocation result = LocationUtil.blurredLocation(locationH3Core, location);
        // When an upload is made, dispatch happens only from the upload callbacks below, not on
        // this path.
        if (option.isUpload()) {
            if (LocationUtil.needUpload(result)) {
                uploadLocation(new BDLocation(result));
            } else {
                dispatchLocation(result, false);
            }
        } else {
            dispatchLocation(result, false);
        }
    }

    private void savePreciseLatLng(double latitude, double longitude) {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.safePutDouble(jsonObject, "latitude", latitude);
        JsonUtil.safePutDouble(jsonObject, "longitude", longitude);
        LocationHub.getInstance().getCache().setPreciseLatLng(EncryptUtil.encrypt(jsonObject));

    }

    /**
     * Both outcomes dispatch exactly once. On success a parsable response is merged into the
     * uploaded location and its upload source tracked; an unparsable response or an error
     * dispatches the uploaded location unchanged. startTime is used only for logging.
     */
    private void uploadLocation(BDLocation location) {
        final long startTime = System.currentTimeMillis();
        startUpload(location, option, new LocationUploadCallback() {

            @Override
            public void onSuccess(LocationResp locationResp) {
                Logger.d("BDRegionLocation Upload success:", locationResp + "---uploadSource:" + option.getUploadSource());
                Logger.i("LocationCallbackServer upload intervalTime:" + (System.currentTimeMillis() - startTime));
                LocInfoRspData locInfoRspData = LocationUtil.parseLocInfoRsp(locationResp);
                BDLocation bdLocation = null;
                if (null != locInfoRspData) {
                    UploadSourceTracker.track(option.getUploadSource());
                    bdLocation = LocationUtil.locationResultToBDLocation(location, locInfoRspData.location);
                }
                dispatchLocation(bdLocation == null ? location : bdLocation, false);
            }

            @Override
            public void onError(String error) {
                Logger.i("LocationCallbackServer upload interval:" + (System.currentTimeMillis() - startTime));
                dispatchLocation(location, false);
            }
        });
    }

    private void startUpload(BDLocation location, LocationOption option, LocationUploadCallback callback) {
        LocationUploadExtra locationUploadExtra = new LocationUploadExtra();
        locationUploadExtra.setUploadSource(option.getUploadSource());
        locationUploadExtra.setLatestAdminVersion(option.isLatestAdminVersion());
        locationUploadExtra.setBpeaCert(option.getBpeaCert());
        LocationUtil.startLocateUpload(location, locationUploadExtra, callback);
    }

    /**
     * The location is written to the cache before the accuracy-level transform, so the cache may
     * hold more detail than the caller receives.
     */
    private void dispatchLocation(final BDLocation bdLocation, final boolean cached) {
        cacheLocation(bdLocation);

        final BDLocation result = LocationUtil.transformLocationForLevel(bdLocation, option.getAccuracyLevel());

        if (handler == null) {
            //主线程handler
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // For a matching once-location session, each non-null queued callback gets the
                // result and triggers its own monitor report, so three callbacks give three
                // reports. If the session holds no callbacks, the wrapped callback alone is
                // notified.
                if (option.isOnceLocation() && !cached && locateSession.matchOption(option)) {
                    locateSession.onLocateStop("");
                    List<BDLocationCallback> list = locateSession.getCallbacks();
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            BDLocationCallback callback = list.get(i);
                            if (callback != null) {
                                //这里需要把经过转换处理的locaion onSucess出去
                                callback.onLocationChanged(result);
                                reportMonitorSuccess(result);
                            }
                        }
                        locateSession.clearCallbacks();
                    } else {
                        callback.onLocationChanged(result);
                        reportMonitorSuccess(result);
                    }
                } else {
                    callback.onLocationChanged(LocationUtil.transformLocationForLevel(result, option.getAccuracyLevel()));
                    reportMonitorSuccess(result);
                }
            }
        });
    }

    private void reportMonitorSuccess(final BDLocation location) {
        if (option.isOnceLocation()) {
            LocationMonitor.doDesiredLocationSuccess(SystemClock.elapsedRealtime() - startElapsedTime, location, option);
        }
    }

    /**
     * Writes to the location cache only when the location is better than the latest cached one or
     * is good on its own, and only when restricted mode is off.
     */
    private void cacheLocation(BDLocation location) {
        if (location == null) {
            return;
        }

        //根据定位质量写入定位缓存
        LocationCache locationCache = LocationCache.getInstance();
        if ((LocationUtil.isBetterLocation(location, LocationCache.getInstance().getLocationCache().getLatestLocation()) ||
                LocationUtil.isGoodLocation(location)) && !BDLocationConfig.isRestrictedModeOn()) {
            locationCache.executeLocationCache(location);
        }
    }

    @Override
    public void onError(final BDLocationException error) {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Mirrors dispatchLocation's routing but has no cached case, so any error on a
                // matching once-location session stops it.
                if (option.isOnceLocation() && locateSession.matchOption(option)) {
                    locateSession.onLocateStop("");
                    List<BDLocationCallback> list = locateSession.getCallbacks();
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            BDLocationCallback callback = list.get(i);
                            if (callback != null) {
                                callback.onError(error);
                                reportMonitorFailure(error);
                            }
                        }
                        locateSession.clearCallbacks();
                    } else {
                        callback.onError(error);
                        reportMonitorFailure(error);
                    }
                } else {
                    callback.onError(error);
                    reportMonitorFailure(error);
                }
            }
        });
    }

    /**
     * Failures are reported only for once-location requests, with the same elapsed-time base as
     * successes.
     */
    private void reportMonitorFailure(final BDLocationException error) {
        if (option.isOnceLocation()) {
            LocationMonitor.doDesiredLocationFail(SystemClock.elapsedRealtime() - startElapsedTime, error, option);
        }
    }

}
