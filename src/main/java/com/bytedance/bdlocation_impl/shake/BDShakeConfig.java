/*
 * Holds the static shake scan and upload settings and the public entry points, which check init
 * and cert before delegating to the BDShakeCollectService singleton. Each numeric setter has a
 * lower bound and silently ignores smaller values, keeping the previous one. setShakeParams feeds
 * a JSON object through those setters. startScanTask applies the params returned by the cert check
 * before asking the service to scan, so the scan starts with the new values.
 */
package com.bytedance.bdlocation_impl.shake;

import android.text.TextUtils;

import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.entity.bpea.BPEACertCheckResult;
import com.bytedance.bdlocation.exception.BDLocationException;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.service.BDLocationExtrasService;

import org.json.JSONObject;

public class BDShakeConfig {
    public static final String TAG = "BDShakeTask";

    public static final String startScanAction = "startScanTask";
    public static final String SHAKE_UPLOAD_SOURCE = "BDShake";

    // ble扫描间隔 ，默认20s
    private static long sBleScanInterval = 20 * 1000;

    // wifi扫描间隔 ， 默认30s
    private static long sWifiScanInterval = 30 * 1000;

    // ble 扫描时间 ，默认2s
    private static long sBleScanTime = 2 * 1000;

    // 经典蓝牙扫描时间 ，默认2s
    private static long sClassicScanTime = 2 * 1000;

    // ble 收集设备数，默认50
    private static int sBleUploadNum = 50;

    // wifi 收集设备数，默认30
    private static int sWifiUploadNum = 30;

    // shake 是否上报wifi ， 默认true
    private static boolean sShakeUploadWifi = true;

    // shake 是否上报ble  ， 默认true
    private static boolean sShakeUploadBle = true;

    // shake扫描周期 ， 默认30分钟 (1000 * 60 * 30)
    private static long sScanTimeoutMS = 1000 * 60 * 30;

    /**
     * Cache for getTestUserId; an empty string means it has not been generated yet.
     */
    private static String userId = "";

    // gps缓存时间
    private static long sGpsCacheTime = 60 * 1000;

    // gps上报周期
    private static long sGetLocationInterval = 60 * 1000;

    // shake上报周期
    private static long sShakeUploadInterval = 60 * 1000;

    private static boolean isStartLocationTask = true;

    /**
     * When not initialized it returns without calling the callback. A cert null-check failure is
     * reported at once on the calling thread, unlike service errors, which are posted to the main
     * looper.
     */
    public static void startShakeUpload(Object bpeaCert, final String busiName,
                                        final JSONObject extraInfo, final ShakeUploadCallback callback) {
        if(!BDLocationConfig.checkInit()){
            Logger.i("startShakeUpload Must be called after BDLocation initialization!");
            return;
        }
        try {
            LocationUtil.checkBpeaCertNull("startShakeUpload",bpeaCert);
            BDShakeCollectService.getInstance().startShakeUpload(bpeaCert, busiName, extraInfo,callback);
        }catch (BDLocationException e){
            callback.onError(e);
        }
    }

    /**
     * A missing key falls back to the optInt default, which then meets the setter's bound. For
     * example, a missing "ble_scan_interval" gives 2000, which equals the 2000 floor, so the
     * interval becomes 2 s rather than the 20 s field default. A value under a floor, such as
     * "scan_timeout_ms": 60000, is dropped. The Wi-Fi upload count and the shake upload interval
     * are not set here.
     */
    public static void setShakeParams(JSONObject jsonObject){
        if(jsonObject != null) {
            Logger.i("shake obj:" + jsonObject.toString());

            // ble扫描间隔
            BDShakeConfig.setBleScanInterval(jsonObject.optInt("ble_scan_interval",2000));

            // wifi扫描间隔，默认10s
            BDShakeConfig.setWifiScanInterval(jsonObject.optInt("wifi_scan_interval",10000));

            // ble 扫描时间，默认2s
            BDShakeConfig.setBleScanTime(jsonObject.optInt("ble_scan_time", 2000));

            // 经典蓝牙扫描时间，默认2s
            BDShakeConfig.setClassicScanTime(jsonObject.optInt("classic_scan_time",2000));

            // ble 收集设备数，默认50
            BDShakeConfig.setBleUploadNum(jsonObject.optInt("ble_upload_num", 50));

            // shake 是否上报wifi ， 默认true
            BDShakeConfig.setShakeUploadWifi(jsonObject.optBoolean("shake_upload_wifi", true));

            // shake 是否上报ble  ， 默认true
            BDShakeConfig.setShakeUploadBle(jsonObject.optBoolean("shake_upload_ble", true));

            // 上报gps开关
            BDShakeConfig.setStartLocationTask(jsonObject.optBoolean("start_location_task", true));

            // 定位周期
            BDShakeConfig.setLocationInterval(jsonObject.optInt("location_interval", 60 * 1000));

            // gps缓存时间
            BDShakeConfig.setGpsCacheTime(jsonObject.optInt("gps_cache_time", 60 * 1000));

            // shake周期
            BDShakeConfig.setScanTimeoutMS(jsonObject.optInt("scan_timeout_ms", 1000 * 60 * 30));
        }
    }

    /**
     * The default source is set first so it stays when no cert is given. With a cert, the checked
     * params are applied, then the cert's token becomes the source, and only then does scanning
     * start. Any exception is logged and nothing is returned to the caller.
     */
    public static void startScanTask(Object bpeaCert) {
        if(!BDLocationConfig.checkInit()){
            Logger.i("startShakeUpload Must be called after BDLocation initialization!");
            return;
        }

        if(BDLocationConfig.isBackground()){
            return;
        }
        try {
            // 如果没有上报cert，就用默认值
            BDShakeCollectService.getInstance().setUploadSource(SHAKE_UPLOAD_SOURCE);
            LocationUtil.checkBpeaCertNull(startScanAction,bpeaCert);

            if (bpeaCert != null) {
                BPEACertCheckResult result = BDLocationExtrasService.getBPEAManager().checkAndTranslateCert(bpeaCert,startScanAction);
                if(result != null) {
                    setShakeParams(result.getParams());
                }
                BDShakeCollectService.getInstance().setUploadSource(BDLocationExtrasService.getBPEAManager().getBpeaToken(bpeaCert));
            }

            boolean result = BDShakeCollectService.getInstance().startScanTask(bpeaCert, startScanAction);
            Logger.d("ShakeTaskScan result:" + result);
        }catch (Exception e) {
            e.printStackTrace();
            Logger.d("BDLocation" + e.getMessage());
        }
    }

    /**
     * Does nothing before init; otherwise clears the service's scan flag and stops the scan.
     */
    public static void stopScanTask() {
        if(!BDLocationConfig.checkInit()){
            Logger.i("startShakeUpload Must be called after BDLocation initialization!");
            return;
        }
        BDShakeCollectService.getInstance().stopScanTask();
    }

    public static long getBleScanInterval() {
        return sBleScanInterval;
    }

    public static void setBleScanInterval(long mBleScanInterval) {
        // Floor 2000 ms; a smaller value is ignored.
        if(mBleScanInterval < 2 * 1000){
            return;
        }
        sBleScanInterval = mBleScanInterval;
    }

    public static long getWifiScanInterval() {
        return sWifiScanInterval;
    }

    public static void setWifiScanInterval(long mWifiScanInterval) {
        // Floor 10000 ms, so the 10000 default used in setShakeParams is accepted.
        if(mWifiScanInterval < 10 * 1000){
            return;
        }
        sWifiScanInterval = mWifiScanInterval;
    }

    public static long getBleScanTime() {
        return sBleScanTime;
    }

    public static void setBleScanTime(long mBleScanTime) {
        if(mBleScanTime < 2 * 1000){
            return;
        }
        sBleScanTime = mBleScanTime;
    }

    public static long getClassicScanTime() {
        return sClassicScanTime;
    }

    public static void setClassicScanTime(long mClassicScanTime) {
        if(mClassicScanTime < 2 * 1000){
            return;
        }
        sClassicScanTime = mClassicScanTime;
    }

    public static int getBleUploadNum() {
        return sBleUploadNum;
    }

    public static void setBleUploadNum(int mBleUploadNum) {
        // Counts below 10 are ignored.
        if(mBleUploadNum < 10){
            return;
        }
        sBleUploadNum = mBleUploadNum;
    }

    public static int getWifiUploadNum() {
        return sWifiUploadNum;
    }

    public static void setWifiUploadNum(int mWifiUploadNum) {
        if(mWifiUploadNum < 10){
            return;
        }
        sWifiUploadNum = mWifiUploadNum;
    }

    public static boolean isShakeUploadWifi() {
        return sShakeUploadWifi;
    }

    public static void setShakeUploadWifi(boolean mShakeUploadWifi) {
        sShakeUploadWifi = mShakeUploadWifi;
    }

    public static boolean isShakeUploadBle() {
        return sShakeUploadBle;
    }

    public static void setShakeUploadBle(boolean mShakeUploadBle) {
        sShakeUploadBle = mShakeUploadBle;
    }

    public static long getScanTimeoutMS() {
        return sScanTimeoutMS;
    }

    public static void setScanTimeoutMS(long mScanTimeoutMS) {
        // Floor is 10 minutes (600000 ms).
        if(mScanTimeoutMS < 1000 * 60 * 10){
            return;
        }
        sScanTimeoutMS = mScanTimeoutMS;
    }

    /**
     * Generated once from the current millisecond time, keeping the digits after the first seven;
     * a 13-digit value gives its last 6 digits. Later calls return the cached string.
     */
    public static String getTestUserId() {
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        String currentTime = String.valueOf(System.currentTimeMillis());
        userId = currentTime.substring(7);
        return userId;
    }

    public static long getGpsCacheTime() {
        return sGpsCacheTime;
    }

    public static void setGpsCacheTime(long mGpsCacheTime) {
        // Floor 60 s, so the collect service's max cache time is never below 60000 + 15000 = 75000
        // ms.
        if(mGpsCacheTime < 60 * 1000){
            return;
        }
        sGpsCacheTime = mGpsCacheTime;
    }

    public static long getLocationInterval() {
        return sGetLocationInterval;
    }

    public static void setLocationInterval(long mGetLocationInterval) {
        if(mGetLocationInterval < 60 * 1000){
            return;
        }
        sGetLocationInterval = mGetLocationInterval;
    }

    public static long getShakeUploadInterval() {
        return sShakeUploadInterval;
    }

    /**
     * Floor 60 s. setShakeParams never calls it, so it keeps its 60 s default unless called
     * directly.
     */
    public static void setShakeUploadInterval(long mShakeUploadInterval) {
        if(mShakeUploadInterval < 60 * 1000){
            return;
        }
        sShakeUploadInterval = mShakeUploadInterval;
    }

    public static boolean isStartLocationTask() {
        return isStartLocationTask;
    }

    /**
     * Set from "start_location_task" in setShakeParams.
     */
    public static void setStartLocationTask(boolean startLocationTask) {
        isStartLocationTask = startLocationTask;
    }
}
