package com.bytedance.bdlocation_impl.collect;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDPoint;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.entity.GPSCacheEntity;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.service.BDLocationExtrasService;

/**
 * Takes one passive location fix per startCollect, converts it to GCJ-02 and stores it in the GPS
 * cache for the option's start time, giving up after the configured timeout.
 */
public class GpsCollector {

    private static GpsCollector instance;
    private Context context;
    private Handler handler;
    private LocationOption option;
    private GpsLocationListener locationListener;
    private LocationManager locationManager;
    private GpsTimeoutTask timeoutTask;

    public static GpsCollector getInstance(){
        if(instance == null){
            synchronized (GpsCollector.class){
                if(instance == null){
                    instance = new GpsCollector();
                }
            }
        }
        return instance;
    }
    private class GpsLocationListener implements LocationListener{

        @Override
        public void onLocationChanged(Location location) {
            // Any callback cancels the timeout, including one with a null location.
            handler.removeCallbacks(timeoutTask);
            if(location == null){
                Logger.e("GpsCollect: receive onLocationChanged from system, but location == null, ignore.");
                return;
            }
            Logger.i("GpsCollect: receive onLocationChanged from system.");
            handleLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.i("GpsCollect: onStatusChanged, provider:" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.i("GpsCollect: onProviderEnabled, provider:" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.i("GpsCollect: onProviderDisabled, provider:" + provider);
        }
    }
    /**
     * On timeout stopCollect removes the listener when needLocate allows, so a late fix is not
     * cached.
     */
    private class GpsTimeoutTask implements Runnable{

        @Override
        public void run() {
            Logger.i("GpsCollect: started location collect timeout");
            stopCollect();

        }
    }
    /**
     * Without a context the listener and manager stay null. startCollect then returns early and
     * stopCollect does nothing.
     */
    public GpsCollector(){
        context = BDLocationConfig.getContext();
        if(context == null){
            Logger.i("mContext is null");
            return;
        }
        locationListener = new GpsLocationListener();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startCollect(LocationOption option,Looper looper){
        if(this.context != null && option != null && looper != null){

            if(!BDLocationConfig.isGpsCollect()){
                Logger.i("GpsCollect: is not enabled");
                return;
            }
            // The option and handler are replaced on every call, even when the permission check
            // below then returns.
            this.option = option;
            handler = new Handler(looper);
            // Only "1" counts as permission.
            if(!"1".equals(LocationUtil.allowUseLocation(true))){
                Logger.i("GpsCollect: don't have location permission,disable location collection");
                return;
            }
            try {
                if(timeoutTask == null){
                    timeoutTask = new GpsTimeoutTask();
                }

                if(locationManager == null){
                    locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                }
                Logger.i("GpsCollect: started location collect.");
                // The passive provider only receives fixes that others request, so no fix may
                // arrive before the timeout. The single update is delivered on the given looper.
                BDLocationExtrasService.getBPEAManager().requestSingleUpdate(locationManager,
                        LocationManager.PASSIVE_PROVIDER, locationListener,looper,option.getBpeaCert());
                // Armed only after the request succeeds; if the request throws, no timeout is
                // posted.
                handler.postDelayed(timeoutTask,BDLocationConfig.getGpsCollectTimeout());
            }catch (Exception e){
                Logger.e("GpsCollect: start error",e);
            }
        }else{
            Logger.i("GpsCollect: params is null");
        }

    }

    public void stopCollect(){
        try{
            if(locationManager != null && locationListener != null){
                // Updates are removed only when needLocate returns true.
                if(LocationUtil.needLocate()){
                    Logger.i("GpsCollect: removeUpdates");
                    locationManager.removeUpdates(locationListener);
                }
            }
        }catch(Exception e){
            Logger.i("stop gps collect error:" + e.toString());
        }

    }

    private void handleLocation(Location location){
        if(location != null){
            BDPoint point = new BDPoint(location.getLatitude(),location.getLongitude(),location.getProvider());
            // A null conversion result drops the fix. Otherwise the Location is overwritten with
            // the converted coordinates, which is why the cache records "gcj02".
            point = LocationUtil.convertGCJ02(point);
            if (point != null){
                location.setLatitude(point.getLatitude());
                location.setLongitude(point.getLongitude());
                saveGpsCache(location);
            }
        }
    }
    private void saveGpsCache(Location location) {
        if (location == null || option == null) {
            Logger.i("GpsCollect: setGpsCacheEntity error");
            return;
        }
        // 获取缓存
        GPSCacheEntity cacheEntity = BDLocationConfig.getGPSCacheEntity();
        if(cacheEntity != null){
            // 只更新同一次定位开始时间的缓存
            if(option.getStartLocationTime() != cacheEntity.timestamp){
                return;
            }
        }
        else{
            // 新建缓存并记录时间
            cacheEntity = new GPSCacheEntity();
            cacheEntity.timestamp = option.getStartLocationTime();
        }
        // 赋值定位信息
        cacheEntity.latitude = location.getLatitude();
        cacheEntity.longitude = location.getLongitude();
        cacheEntity.accuracy = location.getAccuracy();
        cacheEntity.coordinateSystem = "gcj02";
        cacheEntity.provider = location.getProvider();
        cacheEntity.speed = location.getSpeed();
        cacheEntity.orientation = location.getBearing();

        Logger.i("ByteLocation setGpsCacheEntity--startLocationTime：" + option.getStartLocationTime());

        // 保存到缓存
        BDLocationConfig.setGPSCacheEntity(cacheEntity);

    }
}
