/*
 * Gathers extra data for one-shot location requests, namely Bluetooth scan results and satellite
 * signal readings, and keeps them in shared BLE and GPS cache entities held by BDLocationConfig,
 * each stamped with the request's start time. startCollectExtraData stamps the option with a start
 * time and copies the current caches into a LocationExtraBean on the option. It then clears both
 * caches, registers a satellite status listener that a five-second CountDownTimer or a stop event
 * removes, and hands off to GpsCollector. collectExtraData separately starts a BLE scan, whose
 * results are either uploaded at once or written to the BLE cache. Readers accept cache data only
 * when its timestamp equals the request's start time and the GPS entry has a non-empty logId.
 */
package com.bytedance.bdlocation_impl.service;

import android.Manifest;
import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.entity.GPSCacheEntity;
import com.bytedance.bdlocation.entity.LocationExtraBean;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.network.model.LocationUploadExtra;
import com.bytedance.bdlocation.permission.PermissionManager;
import com.bytedance.bdlocation.scan.bluetooth.BDBleInfo;
import com.bytedance.bdlocation.scan.bluetooth.BLECacheEntity;
import com.bytedance.bdlocation.scan.bluetooth.BluetoothInfoManager;
import com.bytedance.bdlocation.service.BDLocationExtrasService;
import com.bytedance.bdlocation_impl.collect.GpsCollector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ExtraDataServer {

    public static final String TAG = "BDLocationExtraDataServer:";
    /**
     * Timeout and tick interval in milliseconds for the GNSS timer; with both at 5000, the
     * listener is unregistered about five seconds after registration unless a stop event comes
     * first.
     */
    private long gnssTimeout = 5 * 1000;
    private long gnssInterval = 5 * 1000;
    /**
     * Shared between startGnssTimer and both stop handlers, which cancel it before unregistering
     * early.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Created lazily on registration and set back to null on unregistration, so each later
     * registration builds a fresh instance.
     */
    private GnssStatusCallback gnssCallback;
    private GpsStatusListener gpsStatusListener;
    private BluetoothInfoManager bluetoothInfoManager;
    private static ExtraDataServer instance;

    /**
     * Lazily creates the shared instance with double-checked locking on the class object.
     */
    public static ExtraDataServer getInstance() {
        if (null == instance) {
            synchronized (ExtraDataServer.class) {
                if (null == instance) {
                    instance = new ExtraDataServer();
                }
            }
        }
        return instance;
    }

    /**
     * Uses whatever context BDLocationConfig holds at construction time for the Bluetooth manager.
     */
    public ExtraDataServer() {
        bluetoothInfoManager = new BluetoothInfoManager(BDLocationConfig.getContext());
    }

    /**
     * Starts a BLE scan only for once-location options. It returns early on the first location
     * request unless BLE data is uploaded immediately, and it scans only when BLE scanning is
     * enabled with a positive interval.
     */
    public void collectExtraData(LocationOption option) {
        if (option == null || !option.isOnceLocation()) {
            Logger.i(TAG + "collectExtraData option is null");
            return;
        }
        if (!BDLocationConfig.isUploadBleImmediately() && BDLocationConfig.firstRequestLocation()) {
            Logger.i(TAG + "collectExtraData firstRequestLocation");
            return;
        }
        if (BDLocationConfig.enableScanBle() && BDLocationConfig.getScanBleInterval() > 0) {
            Logger.i(TAG + "collectExtraData");
            scanBluetoothData(0, BDLocationConfig.getScanBleInterval(), option);
        }
    }

    public void stopBleScan() {
        if (bluetoothInfoManager != null) {
            bluetoothInfoManager.stopScan();
        }
    }

    /**
     * When both the target SDK and the device are at Android S or above, missing Bluetooth
     * permissions end the call silently with no scan and no callback.
     */
    private void scanBluetoothData(long delay, long interval, LocationOption option) {
        Logger.i(TAG + "scanBlueToothData");

        if (LocationUtil.getTargetSdkVersion() >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean locationPermission = PermissionManager.hasBluetoothPermissions(BDLocationConfig.getContext());
            if (!locationPermission) {
                return;
            }
        }
        Logger.i("ble_scan_trace", "scanBlueToothData run:");
        // BleScanCallback reads option's start time when results arrive, not now, so results are
        // stamped with whatever start time startCollectExtraData last set on this option.
        bluetoothInfoManager.startScan(new BleScanCallback(option), delay, interval, option.getBpeaCert());

    }

    /**
     * The order matters: the start time is set first so every later stamp uses it. The snapshot in
     * setExtraData is taken before clearExtraData wipes the caches; swapping those two steps would
     * always store empty extras.
     */
    public void startCollectExtraData(LocationOption option, Looper looper) {
        if (option == null || !option.isOnceLocation()) {
            return;
        }
        // collectTime is only used for the duration log at the end.
        long collectTime = System.currentTimeMillis();
        option.setStartLocationTime(System.currentTimeMillis());

        Logger.i(TAG + "startCollectExtraData");
        //重新设置LocationExtraBean，保证和本次请求的时间匹配
        setExtraData(option);

        clearExtraData();

        //注册gnss信息
        registerGnssData(option);

        //分发采集
        dispatchToCollector(option, looper);

        Logger.i("startCollectExtraData duration:" + (System.currentTimeMillis() - collectTime));
    }

    private void dispatchToCollector(LocationOption option, Looper looper) {
        GpsCollector.getInstance().startCollect(option, looper);
    }


    /**
     * The BLE list in the bean is non-null only when the BLE cache timestamp matches the GPS cache
     * and the GPS cache has a logId; the GPS cache itself may be null.
     */
    private void setExtraData(LocationOption option) {
        Logger.i(TAG + "setExtraData startLocationTime:" + option.getStartLocationTime());
        LocationExtraBean extraBean = new LocationExtraBean();
        extraBean.setBleInfoList(getBleInfoList());
        extraBean.setGpsCacheEntity(getGpsCacheEntity());
        option.setLocationExtraBean(extraBean);
    }

    /**
     * Requires GNSS scanning to be enabled and fine location permission. Any exception is logged
     * and swallowed, and because startGnssTimer runs after registration inside the try, a failed
     * registration leaves no timer running.
     */
    private void registerGnssData(LocationOption option) {
        if (!BDLocationConfig.enableScanGnss()) {
            return;
        }

        Logger.i(TAG + "registerGnssData");
        try {
            if (PermissionManager.hasAnyPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                LocationManager locationManager = (LocationManager) BDLocationConfig.getContext().getSystemService(Context.LOCATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (null == gnssCallback) {
                        gnssCallback = new GnssStatusCallback();
                    }
                    // The reused callback gets the new option, so later satellite updates are
                    // stamped with this request's start time.
                    gnssCallback.setOption(option);
                    locationManager.registerGnssStatusCallback(gnssCallback);
                } else {
                    if (null == gpsStatusListener) {
                        gpsStatusListener = new GpsStatusListener(locationManager);
                    }
                    gpsStatusListener.setOption(option);
                    // Below API N the legacy listener is added through the BPEA manager with the
                    // option's certificate rather than directly on LocationManager.
                    BDLocationExtrasService.getBPEAManager().addGpsStatusListener(locationManager, gpsStatusListener, option.getBpeaCert());
                }
                startGnssTimer();
            }
        } catch (Exception e) {
            Logger.i(TAG + "registerGnssData error:" + e.toString());
        }
    }

    /**
     * isTimeout only affects the log line. Only the listener type matching the current SDK level
     * is removed, and its field is cleared.
     */
    public void unRegisterGnssData(boolean isTimeout) {
        Logger.i(TAG + "unRegisterGnssData isTimeout:" + isTimeout);
        try {
            LocationManager locationManager = (LocationManager) BDLocationConfig.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (null != gnssCallback) {
                    locationManager.unregisterGnssStatusCallback(gnssCallback);
                    gnssCallback = null;
                }
            } else {
                if (null != gpsStatusListener) {
                    locationManager.removeGpsStatusListener(gpsStatusListener);
                    gpsStatusListener = null;
                }
            }
        } catch (Exception e) {
            Logger.i("unRegisterGnssData exception:" + e.toString());
        }

    }

    /**
     * Cancels any running timer first so only one timeout is pending per registration.
     */
    private void startGnssTimer() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(gnssTimeout, gnssInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.i(TAG + "mCountDownTimer onTick");
            }

            @Override
            public void onFinish() {
                Logger.i(TAG + "mCountDownTimer onFinish");
                unRegisterGnssData(true);
            }
        };
        mCountDownTimer.start();
    }


    /**
     * Example: with the GPS cache timestamp at 1000, the BLE cache timestamp at 1000 and a
     * non-empty logId, the stored list is returned. If the BLE timestamp is 900, or the GPS cache
     * is missing, the result is null.
     */
    public List<BDBleInfo> getBleInfoList() {
        GPSCacheEntity gpsCacheEntity = BDLocationConfig.getGPSCacheEntity();
        if (gpsCacheEntity == null) {
            Logger.i(TAG + "getGPSCache cache is null");
            return null;
        }
        BLECacheEntity bleCacheEntity = BDLocationConfig.getBleCacheEntity();
        if (bleCacheEntity != null && bleCacheEntity.getTimeStamp() == gpsCacheEntity.timestamp
                && !TextUtils.isEmpty(gpsCacheEntity.logId)) {
            Logger.i(TAG + "getBleEntryList success");
            return bleCacheEntity.getBleInfoList();
        } else {
            Logger.i(TAG + "getBleEntryList error");
            return null;
        }
    }

    public GPSCacheEntity getGpsCacheEntity() {
        GPSCacheEntity gpsCacheEntity = BDLocationConfig.getGPSCacheEntity();
        if (gpsCacheEntity == null) {
            Logger.i(TAG + "getGPSFusionData cache is null");
        }
        return gpsCacheEntity;
    }


    private class BleScanCallback implements BluetoothInfoManager.BluetoothScanCallback {

        private LocationOption option;

        public BleScanCallback(LocationOption option) {
            this.option = option;
        }

        @Override
        public void onSuccess(List<BDBleInfo> list) {
            Logger.i(TAG + "scanBlueToothData success");
            if (BDLocationConfig.isUploadBleImmediately()) {
                // Each branch gets a new ArrayList so the later sort and truncation work on this
                // copy rather than on the scanner's list.
                uploadBleCacheEntity(new ArrayList<BDBleInfo>(list), option);
            } else {
                setBleCacheEntity(new ArrayList<BDBleInfo>(list), option.getStartLocationTime());
            }
        }

        @Override
        public void onScan(BDBleInfo bleInfo) {
        }

        @Override
        public void onError() {
            Logger.i(TAG + "scanBlueToothData error");
        }
    }


    private class GnssStatusCallback extends GnssStatus.Callback {

        private LocationOption option;

        public void setOption(LocationOption option) {
            this.option = option;
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            if (option == null) {
                return;
            }
            // One SNR entry (carrier-to-noise density in dB-Hz) is recorded per reported
            // satellite, and satelliteNum becomes that total count.
            int maxSatelliteCount = status.getSatelliteCount();
            List<Float> snrList = new ArrayList<>();
            for (int index = 0; index < maxSatelliteCount; ++index) {
                snrList.add(status.getCn0DbHz(index));
            }

            setGnssCacheEntity(maxSatelliteCount, snrList, option.getStartLocationTime());
            Logger.i(TAG + "onSatelliteStatusChanged maxSatelliteCount:" + maxSatelliteCount);

        }

        @Override
        public void onStarted() {
            super.onStarted();
            Logger.i(TAG + "onSatelliteStatusChanged onStarted");
        }

        @Override
        public void onStopped() {
            super.onStopped();
            Logger.i(TAG + "onSatelliteStatusChanged onStopped");
            // When the GNSS engine stops, the timeout is cancelled and the callback is
            // unregistered early with isTimeout false.
            if (null != mCountDownTimer) {
                mCountDownTimer.cancel();
            }
            unRegisterGnssData(false);
        }
    }


    private class GpsStatusListener implements GpsStatus.Listener {

        private LocationManager locationManager;

        private LocationOption option;

        public GpsStatusListener(LocationManager locationManager) {
            this.locationManager = locationManager;
        }

        public void setOption(LocationOption option) {
            this.option = option;
        }

        @Override
        public void onGpsStatusChanged(int event) {
            Logger.i(TAG + "onGpsStatusChanged");
            if (locationManager == null || option == null) {
                return;
            }
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Logger.i(TAG + "onGpsStatusChanged receive GPS_EVENT_FIRST_FIX");
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    Logger.i(TAG + "onGpsStatusChanged receive GPS_EVENT_STARTED");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    Logger.i(TAG + "onGpsStatusChanged receive GPS_EVENT_STOPPED");

                    if (null != mCountDownTimer) {
                        mCountDownTimer.cancel();
                    }
                    unRegisterGnssData(false);
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    // Legacy path: a fresh GpsStatus is read on each satellite-status event. At
                    // most getMaxSatellites SNR values are taken, and satelliteNum is set to that
                    // maximum rather than to the number actually iterated.
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    int count = 0;
                    List<Float> snrList = new ArrayList<>();
                    Iterator<GpsSatellite> iterator = gpsStatus.getSatellites().iterator();
                    while (iterator.hasNext() && count < maxSatellites) {
                        GpsSatellite gpsSatellite = iterator.next();
                        float snr = gpsSatellite.getSnr();
                        snrList.add(snr);
                        count++;
                    }

                    //设置Gnss cache
                    setGnssCacheEntity(maxSatellites, snrList, option.getStartLocationTime());
                    Logger.i(TAG + "onGpsStatusChanged GPS_EVENT_SATELLITE_STATUS, satellite count:" + count);
                    break;
            }
        }
    }

    /**
     * Sorts by BDBleInfo's natural order and keeps the first getUploadBleNum entries; for example,
     * 12 scans with a limit of 10 keep the first 10 after sorting. The upload happens only if the
     * GPS cache belongs to this request's start time and has a logId; otherwise the scan is
     * dropped.
     */
    private void uploadBleCacheEntity(List<BDBleInfo> bleInfoList, LocationOption option) {
        if (option == null) {
            Logger.i(TAG + "uploadBleCacheEntity option is null");
            return;
        }

        List<BDBleInfo> bleInfos = bleInfoList;

        if (bleInfos == null || bleInfos.size() < 1) {
            Logger.i(TAG + "uploadBleCacheEntity bleInfos is null");
            return;
        }
        //将蓝牙数据排序,取前n个。
        Logger.i(TAG + "setBleCacheEntity size:" + bleInfos.size());
        Collections.sort(bleInfos);

        if (bleInfos.size() > BDLocationConfig.getUploadBleNum()) {
            // subList is a view over the sorted copy, which is fine because the copy is not
            // touched afterwards.
            bleInfos = bleInfos.subList(0, BDLocationConfig.getUploadBleNum());
        }

        LocationUploadExtra extra = new LocationUploadExtra();
        GPSCacheEntity bdgnssInfo = getGpsCacheEntityByTime(option.getStartLocationTime());
        if (bdgnssInfo != null) {
            extra.setGPSCache(bdgnssInfo);
            extra.setBleList(bleInfos);
            extra.setTriggerType(option.getTriggerType());
            extra.setUploadSource(option.getUploadSource());
            //上传
            LocationUtil.uploadBleLocation(extra);
        }
    }

    /**
     * Returns the GPS cache only if it was stamped with startTime and carries a non-empty logId,
     * otherwise null.
     */
    private GPSCacheEntity getGpsCacheEntityByTime(long startTime) {
        GPSCacheEntity gpsCacheEntity = BDLocationConfig.getGPSCacheEntity();

        if (gpsCacheEntity == null) {
            return null;
        }

        if (gpsCacheEntity.timestamp != startTime) {
            return null;
        }

        if (TextUtils.isEmpty(gpsCacheEntity.logId)) {
            return null;
        }
        return gpsCacheEntity;
    }

    /**
     * With no cache, a new entity stamped with startTime is created. An existing cache from
     * another request is left untouched; for example, cache timestamp 1000 and startTime 2000
     * returns without writing. For a matching cache only snr and satelliteNum are replaced, so
     * fields such as logId survive.
     */
    private void setGnssCacheEntity(int maxSatellites, List<Float> snrList, long startTime) {
        //首先判断有没有过时的成员变量
        GPSCacheEntity gpsCacheEntity = BDLocationConfig.getGPSCacheEntity();
        if (gpsCacheEntity == null) {
            gpsCacheEntity = new GPSCacheEntity();
            gpsCacheEntity.timestamp = startTime;
        } else {
            if (startTime != gpsCacheEntity.timestamp) {
                return;
            }
        }
        gpsCacheEntity.snr = snrList;
        gpsCacheEntity.satelliteNum = maxSatellites;
        Logger.i(TAG + "setGnssCacheEntity satelliteNum:" + maxSatellites + "--startLocationTime：" + startTime);
        BDLocationConfig.setGPSCacheEntity(gpsCacheEntity);
    }


    /**
     * Unlike the GPS path, this overwrites the BLE cache regardless of its current timestamp;
     * getBleInfoList later pairs it with the GPS cache by timestamp.
     */
    private void setBleCacheEntity(List<BDBleInfo> bleInfoList, long startTime) {

        List<BDBleInfo> bleInfos = bleInfoList;

        if (bleInfos == null || bleInfos.size() < 1) {
            return;
        }

        //将蓝牙数据排序,取前n个。
        Logger.i(TAG + "setBleCacheEntity size:" + bleInfos.size());
        Collections.sort(bleInfos);

        if (bleInfos.size() > BDLocationConfig.getUploadBleNum()) {
            bleInfos = bleInfos.subList(0, BDLocationConfig.getUploadBleNum());
        }

        BLECacheEntity bleCacheEntity = new BLECacheEntity();
        bleCacheEntity.setBleInfoList(bleInfos);
        bleCacheEntity.setTimeStamp(startTime);
        Logger.i(TAG + "setBleCacheEntity size:" + bleInfos.size() + "--startLocationTime：" + startTime);

        BDLocationConfig.setBleCacheEntity(bleCacheEntity);
    }

    /**
     * Resets both shared caches, so the first writes for a new request start from a fresh GPS
     * entity stamped with its start time.
     */
    public void clearExtraData() {
        Logger.i(TAG + "clearExtraData");
        BDLocationConfig.setBleCacheEntity(null);
        BDLocationConfig.setGPSCacheEntity(null);
    }

}
