/*
 * Builds and sends shake reports, which carry a business name, an optional location, optional
 * Wi-Fi and BLE scan lists and extra JSON, and it also controls the scan task that fills those
 * lists. startShakeUpload checks the cert on the calling thread and then hands the work to the
 * network executor. If the last successful full upload is younger than the configured upload
 * interval, only a refresh with name, extra and timestamp is sent. Otherwise a location is
 * requested and a full upload follows. Both paths end by posting onSuccess or onError to the main
 * looper. startScanTask stores the cert and action so the app-background callback can stop the
 * scan and later restart it with the same values.
 */
package com.bytedance.bdlocation_impl.shake;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.exception.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.network.ServerApi;
import com.bytedance.bdlocation.network.model.LocationInfo;
import com.bytedance.bdlocation.network.model.PlaceInfo;
import com.bytedance.bdlocation.network.model.ShakeUploadInfo;
import com.bytedance.bdlocation.service.BDLocationExtrasService;
import com.bytedance.bdlocation.thread.AppExecutors;
import com.bytedance.bdlocation_impl.utils.CrossProcessMonitorMethod;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class BDShakeCollectService {
    private static final String TAG = "UG_LOCATION_SHAKE";
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static BDShakeCollectService collectService = null;
    /**
     * Set by startScanTask and cleared by stopScanTask. While it is false the background callback
     * returns at once, so app transitions never start a scan the caller did not request.
     */
    private boolean isStartScanTask = false;
    private BDShakeScanTask shakeScanTask;
    /**
     * Epoch ms of the last successful full upload. It starts at 0, so the first call always takes
     * the full-upload path. Refreshes do not update it, so refreshes repeat until the interval has
     * passed since the last full upload.
     */
    private long mLastShakeUploadTime = 0;
    /**
     * Cert and action from the latest startScanTask, reused when the foreground callback restarts
     * the scan.
     */
    private Object scanBpeaCert = null;
    private String mScanBpeaAction = "";

    public static BDShakeCollectService getInstance() {
        if (collectService == null) {
            synchronized (BDShakeCollectService.class) {
                if (collectService == null) {
                    collectService = new BDShakeCollectService();
                }
            }
        }
        return collectService;
    }

    /**
     * The public constructor registers a background callback, so each instance made this way adds
     * its own callback.
     */
    public BDShakeCollectService() {
        shakeScanTask = new BDShakeScanTask();
        registerBackgroundCallback();
    }

    /**
     * The lock covers only the cert check and the task submission; the task body runs later on the
     * network executor. If the cert check throws, the executor is skipped and error code "58" is
     * posted through shakeError.
     */
    public synchronized void startShakeUpload(Object bpeaCert, final String busiName,
                                 final JSONObject extraInfo, final ShakeUploadCallback callback) {
        Logger.d(BDShakeConfig.TAG, "BDShakeCollectService startShakeUpload");

        try {
            if(bpeaCert != null){
                BDLocationExtrasService.getBPEAManager().checkAndTranslateCert(bpeaCert, "startShakeUpload");
            }

            AppExecutors.getInstance().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    // With the default 60000 ms interval and a last upload at 100000, a call at
                    // 130000 gives 30000 < 60000 and takes the refresh path, while a call at
                    // 170000 goes on to a full upload.
                    if (System.currentTimeMillis() - mLastShakeUploadTime < BDShakeConfig.getShakeUploadInterval()) {
                        Logger.d(BDShakeConfig.TAG, "BDShakeCollectService refresh data");

                        executeShakeRefresh(busiName, extraInfo, callback);
                        return;
                    }

                    try {
                        Logger.d(BDShakeConfig.TAG, "BDShakeCollectService upload data");
                        // This value becomes the option's max cache time, not its locate timeout
                        // (that is 10 s). With the default GPS cache time it is 60000 + 15000 =
                        // 75000 ms.
                        long timeout = BDShakeConfig.getGpsCacheTime() + 15 * 1000L;

                        String uploadSource = "location_shake_upload";
                        if(bpeaCert != null){
                            // When a cert is given, its BPEA token replaces the default upload
                            // source.
                            uploadSource = BDLocationExtrasService.getBPEAManager().getBpeaToken(bpeaCert);
                        }
                        LocationOption option = getShakeUploadOption(uploadSource,
                                1, true,
                                10 * 1000, timeout, bpeaCert, "startShakeUpload");
                        BDLocation location = CrossProcessMonitorMethod.locate(option);

                        Logger.d(BDShakeConfig.TAG, "BDShakeCollectService upload location:" + (location == null ? "" : location.toString()));
                        executeShakeUpload(busiName, location, extraInfo, callback);
                    } catch (BDLocationException e) {
                        e.printStackTrace();
                        Logger.d(BDShakeConfig.TAG, "BDShakeCollectService getLocation error");
                        executeShakeUpload(busiName, null, extraInfo, callback);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService uploadShakeInfo check cert error");
            // check cert error
            shakeError(new BDLocationException("upload shake info check cert error", TAG, "58"), callback);
        }
    }

    /**
     * Every option built here has the cert flag on and BLE scanning off. The locate type comes
     * from the global config.
     */
    private LocationOption getShakeUploadOption(String uploadSource, int triggerType, boolean upload,
                                                int timeout, long cacheTime, Object bpeaCert, String mBpeaAction){
        LocationOption shakeUploadLocationOption = new LocationOption();
        shakeUploadLocationOption.setUploadSource(uploadSource);
        shakeUploadLocationOption.setCert(true);
        shakeUploadLocationOption.setMaxCacheTime(cacheTime);
        shakeUploadLocationOption.setTriggerType(triggerType);
        shakeUploadLocationOption.setLocateType(BDLocationConfig.getLocateType());
        shakeUploadLocationOption.setUpload(upload);
        shakeUploadLocationOption.setLocationTimeOutMs(timeout);
        shakeUploadLocationOption.setBpeaCert(bpeaCert);
        shakeUploadLocationOption.setBpeaAction(mBpeaAction);
        shakeUploadLocationOption.setScanBle(false);
        return shakeUploadLocationOption;
    }

    /**
     * A refresh failure is reported with code "56", the same code used for a failed full upload.
     */
    private void executeShakeRefresh(final String busiName, final JSONObject extraInfo, final ShakeUploadCallback callback){
        if (refreshShake(busiName, extraInfo)) {
            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService refreshShakeInfo success");
            shakeSuccess(callback);
        } else {
            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService refreshShakeInfo error");
            shakeError(new BDLocationException("refresh shake info error", TAG, "56"), callback);
        }
    }

    /**
     * Any exception, including failure to parse the extra JSON, yields false instead of
     * propagating. It passes true to uploadShakeInfo where shakeUpload passes false.
     */
    private boolean refreshShake(final String busiName, final JSONObject extraInfo) {
        try {
            ShakeUploadInfo shakeUploadInfo = new ShakeUploadInfo();
            shakeUploadInfo.busiName = busiName;

            if (extraInfo != null) {
                Gson gson = new Gson();
                // Converts org.json to a Gson JsonObject by a string round-trip.
                shakeUploadInfo.extra = gson.fromJson(extraInfo.toString(), JsonObject.class);
            }

            shakeUploadInfo.timeStamp = System.currentTimeMillis();

            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService try to refreshShake");
            return ServerApi.uploadShakeInfo(shakeUploadInfo, true, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService try to refreshShake error:" + e);
            return false;
        }
    }

    /**
     * Only success stamps mLastShakeUploadTime, so after a failure the next call again tries a
     * full upload.
     */
    public void executeShakeUpload(final String busiName, final BDLocation location,
                                    final JSONObject extraInfo, final ShakeUploadCallback callback) {
        if(shakeUpload(busiName, location, extraInfo)){
            mLastShakeUploadTime = System.currentTimeMillis();
            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService uploadShakeInfo success");
            shakeSuccess(callback);
        }else{
            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService uploadShakeInfo error");
            shakeError(new BDLocationException("upload shake info error", TAG, "56"), callback);
        }
    }

    /**
     * Posting to the main looper makes callbacks run on the UI thread whatever thread reports. A
     * null callback would throw inside the posted runnable, not here.
     */
    public void shakeSuccess(final ShakeUploadCallback callback){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void shakeError(final BDLocationException e, final ShakeUploadCallback callback){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    /**
     * Location fields are filled only for a non-null location. The Wi-Fi and BLE lists need both
     * the config flag and the radio enabled, and are null otherwise.
     */
    private boolean shakeUpload(final String busiName, final BDLocation location, final JSONObject extraInfo) {
        try {
            ShakeUploadInfo shakeUploadInfo = new ShakeUploadInfo();
            shakeUploadInfo.busiName = busiName;

            if (location != null) {
                shakeUploadInfo.subdivisionId = getSubdivisionId(location);
                shakeUploadInfo.locationInfo = getGpsInfo(location);
            }

            if (BDShakeConfig.isShakeUploadWifi()) {
                shakeUploadInfo.wifiInfo = getWifiInfos();
            }

            if (BDShakeConfig.isShakeUploadBle()) {
                shakeUploadInfo.bleInfo = getBleInfos();
            }

            shakeUploadInfo.timeStamp = System.currentTimeMillis();

            if (extraInfo != null) {
                Gson gson = new Gson();
                shakeUploadInfo.extra = gson.fromJson(extraInfo.toString(), JsonObject.class);
            }

            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService try to upload");
            return ServerApi.uploadShakeInfo(shakeUploadInfo, false, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(BDShakeConfig.TAG, "BDShakeCollectService try to upload error:" + e);
            return false;
        }
    }

    /**
     * Returns the static list held by BDShakeScanTask as it stands, or null when Bluetooth is off.
     */
    private JsonArray getBleInfos() {
        if (shakeScanTask.isBlueToothEnabled()) {
            return BDShakeScanTask.mBleInfos;
        }
        return null;
    }

    private JsonArray getWifiInfos() {
        if (shakeScanTask.isWifiEnabled()) {
            return BDShakeScanTask.mWifiInfos;
        }
        return null;
    }

    /**
     * Takes the geoNameID of the first subdivision. It gives 0 for a null location, a null result
     * or an empty array.
     */
    private long getSubdivisionId(BDLocation location) {
        long nSubdivisionId = 0;
        if (location == null) {
            return nSubdivisionId;
        }

        if (location.getLocationResult() != null) {
            PlaceInfo[] subdivisions = location.getLocationResult().subdivisions;
            if (subdivisions != null && subdivisions.length > 0) {
                nSubdivisionId = subdivisions[0].geoNameID;
            }
        }
        return nSubdivisionId;
    }

    /**
     * Passes the global upload-GPS flag through to the conversion.
     */
    private LocationInfo getGpsInfo(BDLocation location) {
        return LocationUtil.bdLocationToLocationInfo(location, BDLocationConfig.isUploadGPS());
    }

    /**
     * In the background it returns false and leaves all state untouched. Otherwise the flag and
     * cert are stored before startScan, so even if startScan returns false, later foreground
     * transitions try again.
     */
    public synchronized boolean startScanTask(Object scanBpeaCert, String mScanBpeaAction) {
        if(BDLocationConfig.isBackground()){
            return false;
        }
        isStartScanTask = true;
        this.scanBpeaCert = scanBpeaCert;
        this.mScanBpeaAction = mScanBpeaAction;
        return shakeScanTask.startScan(scanBpeaCert,mScanBpeaAction);
    }

    /**
     * Clearing the flag makes later background callbacks do nothing.
     */
    public synchronized void stopScanTask() {
        isStartScanTask = false;
        shakeScanTask.stopScan();
    }

    public void setUploadSource(String uploadSource){
        shakeScanTask.setUploadSource(uploadSource);
    }

    private void registerBackgroundCallback(){
        try {
            // Registration errors are only logged; uploads still work, but the scan then no longer
            // follows the app's foreground state.
            BDLocationConfig.getAppBackgroundProvider().addCallback(background -> {
                if (false == isStartScanTask){
                    return;
                }

                if(background){
                    Logger.i("enter background");
                    shakeScanTask.stopScan();
                }else{
                    Logger.i("enter foreground");
                    shakeScanTask.startScan(scanBpeaCert,mScanBpeaAction);
                }
            });
        }catch (Exception e){
            Logger.e("", e);
        }
    }
}
