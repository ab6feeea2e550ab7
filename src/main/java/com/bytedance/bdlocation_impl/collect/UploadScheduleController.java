package com.bytedance.bdlocation_impl.collect;

import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.log.Logger;
import com.bytedance.bdlocation.scan.networklistener.NetworkManager;
import com.bytedance.bdlocation.scan.networklistener.WifiChangeListener;
import com.bytedance.bdlocation.thread.ThreadLooperManager;
import com.bytedance.bdlocation_impl.utils.LocationUploadUtils;

/**
 * Process-wide scheduler for polling uploads. Every task run happens on the poll upload worker
 * looper, and network changes can pull the next run forward.
 */
public class UploadScheduleController implements WifiChangeListener {
    private volatile boolean scheduled = false;
    public static final String BOOT_UPLOAD_DEVICE_INFO_EVENT = "bdlocation_boot_upload_device_info";
    public static final String UPLOAD_INTERNAL_POLLING_EVENT = "bdlocation_upload_internal_polling";
    private static volatile UploadScheduleController instance;
    private PollUploadTask pollTask;
    /**
     * Shared by all instances and 0 until the first upload attempt, so a network change before any
     * upload takes the 100 ms path.
     */
    public static long lastUploadTime;
    // 最小两次上报间隔
    public static final long MIN_UPLOAD_GAP_MS = 55 * 1000L;
    private long intervalMs =  0L;
    private Handler handler;
    public static UploadScheduleController getInstance() {
        if(instance == null) {
            synchronized (UploadScheduleController.class){
                if(instance == null){
                    instance = new UploadScheduleController();
                }
            }
        }
        return instance;
    }
    // 注册wifi监听
    public UploadScheduleController(){
        // Both scheduling and cancelling go through this handler, so they share the poll upload
        // worker thread.
        handler = new Handler(ThreadLooperManager.getPollUploadWorker());
        NetworkManager.getInstance().setListener(this);
    }

    private void setIntervalMs(long intervalMs){
        // Negative values are ignored. 0 is accepted and makes the next getIntervalMs reload the
        // configured default.
        if(intervalMs < 0) return;
        this.intervalMs = intervalMs;
    }
    public long getIntervalMs(){
        // 0 is the "not set" value; the configured upload interval is read once and cached here.
        if(this.intervalMs == 0){
            this.intervalMs = BDLocationConfig.getUploadInterval();
        }
        return this.intervalMs;
    }
    /**
     * Start the upload task
     */
    public synchronized void start(long intervalMs) {
        // Repeated start calls while scheduled are ignored, including their interval. The first
        // run is posted at once but only arms the chain because the task is idle, so the first
        // upload comes one interval later.
        if (!scheduled) {
            setIntervalMs(intervalMs);
            if(pollTask==null){
                pollTask = new PollUploadTask();
            }
            handler.post(pollTask);
            scheduled = true;
        }
    }

    /**
     * Stop the upload task.
     */
    public synchronized void stop() {
        // Restores the default interval so a later restart does not keep a reset or network-change
        // value. A negative interval passed to start then keeps this default.
        if(pollTask==null || !scheduled){
            return;
        }
        setIntervalMs(BDLocationConfig.getUploadInterval());
        pollTask.cancel();
        scheduled = false;
    }

    public synchronized boolean isStarted()
    {
        return scheduled;
    }

    /**
     * Only acts while started. The next run comes after time ms, and the same value becomes the
     * interval for later runs, e.g. 30000 gives runs every 30 s until changed.
     */
    public void resetPollUploadSchedule(long time) {
        //未开启定时任务
        if(!scheduled){
            return;
        }
        Logger.d("BDLocation_UploadScheduleController_pollupload resetPollUploadSchedule:" + getIntervalMs());
        resetTask(time, "poll_cert");
        setIntervalMs(time);
    }

    private void resetTask(long interval, String caller){
        if(pollTask != null){
            pollTask.resetInterval(interval, caller);
        }
    }

    public void resetForNetworkChange(){

        // Skipped when the current interval already equals the network-change interval.
        if(getIntervalMs() == BDLocationConfig.getNetworkStatusChangeUploadInterval()){
            return;
        }
        // The interval goes back to the default first, so after the one-off reschedule below the
        // task re-reads the default at its next run.
        if(scheduled){
            //默认定时任务
            setIntervalMs(BDLocationConfig.getUploadInterval());
            // Example with a 60 s network-change interval: a last upload 20 s ago gives a run in
            // 40 s, and one 70 s ago gives a run in 100 ms. The 55 s gap in uploadIfDue still
            // applies.
            long time = System.currentTimeMillis() - lastUploadTime;

            if(time >= BDLocationConfig.getNetworkStatusChangeUploadInterval()){
                //上次上报时间超过间隔值 立即上报
                Logger.d("BDLocation_UploadScheduleController_pollupload resetPollUploadScheduleNetWorkChange:onStart"
                        + getIntervalMs());

                //修改定时任务上报间隔
                resetTask(100, "network_change_cert");
            }
            else{
                //修改定时任务上报间隔
                Logger.d("BDLocation_UploadScheduleController_pollupload resetPollUploadScheduleNetWorkChange:resetControllerIntervalMs"
                        + getIntervalMs());
                //再建立定时任务，到点就上传
                resetTask(BDLocationConfig.getNetworkStatusChangeUploadInterval() - time, "network_change_cert");
            }
        }
    }

    /**
     * Upload task, running in poll upload thread
     */
    private class PollUploadTask implements Runnable {
        /**
         * Tag for the next run, set by resetInterval and cleared after the upload.
         * "network_change_cert" selects that cert; anything else selects the poll cert.
         */
        private String reason;
        private long lastScheduleTime = 0;
        /**
         * True after creation or cancel; a run in that state skips the upload and only
         * reschedules.
         */
        private volatile boolean idle = true;
        private long intervalMs = getIntervalMs();;

        @Override
        public void run() {
            // Restricted mode or background stops the chain without reposting; polling resumes
            // only on a later post or resetInterval.
            if(BDLocationConfig.isRestrictedModeOn()
                    || BDLocationConfig.isBackground()){
                Logger.i("BDLocation_LocationScheduler_pollupload:ControllerTask is return");
                cancel();
                return;
            }
            long currentTimeMs = System.currentTimeMillis();
            Logger.d("BDLocation_LocationScheduler_pollupload:ControllerTask intervalMs:" + intervalMs
                    + "---currentTimeMs:" + currentTimeMs +
                    "---lastScheduleTimeMs:" + lastScheduleTime);
            // A run arriving sooner than intervalMs after the last upload run clears every pending
            // callback on the handler, so only the post below stays queued. lastScheduleTime
            // starts at 0, so the first run never hits this.
            if(currentTimeMs - lastScheduleTime < intervalMs){
                Logger.d("BDLocation_LocationScheduler_pollupload:ControllerTask is exception");
                handler.removeCallbacksAndMessages(null);
            }
            if(!idle){
                uploadIfDue(reason);
                reason = "";
                lastScheduleTime = currentTimeMs;
            }
            idle = false;
            // Re-reading the controller interval means a delay set by resetInterval applies to one
            // run only.
            intervalMs = getIntervalMs();
            handler.postDelayed(this, intervalMs);
        }

        void resetInterval(long interval, String caller){
            reason = caller;
            intervalMs = interval;
            Logger.d("BDLocation_LocationScheduler_pollupload resetIntervalMs intervalMs：" + interval);
            // Removes every pending callback on the handler so only one run stays queued.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, intervalMs);
        }

        void cancel() {
            Logger.d("BDLocation_LocationScheduler_pollupload:onCancel");
            idle = true;
            handler.removeCallbacksAndMessages(null);
        }

        // 定时轮询任务会调用这个函数
        public synchronized void uploadIfDue(String reason) {
            // Calls within 55 s of the last attempt are dropped, whatever the reason: with the
            // last attempt at 0 s, a call at 50 s is skipped and one at 56 s proceeds. The
            // timestamp is set before the config checks, so a disabled or failing upload also
            // starts a new gap.
            if(System.currentTimeMillis() - lastUploadTime < MIN_UPLOAD_GAP_MS){
                Logger.d("BDLocation_UploadScheduleController_pollupload lastUploadTime:" + lastUploadTime);
                return;
            }
            lastUploadTime = System.currentTimeMillis();
            if(BDLocationConfig.isUpload()
                    && BDLocationConfig.isPollingUpload()
                    && !BDLocationConfig.isRestrictedModeOn())
            {
                // Exceptions are logged and swallowed; run still reposts afterwards, so polling
                // goes on.
                try
                {
                    // 不上报位置就只上报设备状态
                    if(!BDLocationConfig.isUploadLocation()){
                        Logger.d("BDLocation_UploadScheduleController_pollupload:uploadDeviceStatus1");
                        uploadDeviceStatus(0);
                    } else if(LocationUtil.isLocationEnabled() && LocationUtil.needLocate()) { //上报位置就获取位置并且上报，需要判断一下权限
                        Logger.d("BDLocation_UploadScheduleController_pollupload:getLocationAsync");
                        // Location is fetched only when location services are on and needLocate
                        // allows it; otherwise only device status is uploaded.
                        LocationUploadUtils.getLocationAsync(UPLOAD_INTERNAL_POLLING_EVENT,
                                1,
                                true,
                                0, 0,
                                null,
                                "network_change_cert".equals(reason) ? BDLocationConfig.getBpeaCert("network_change_cert"):BDLocationConfig.getBpeaCert("poll_cert"));
                    }
                    else{
                        Logger.d("BDLocation_UploadScheduleController_pollupload:uploadDeviceStatus2" + " no Permission");
                        uploadDeviceStatus(0);
                    }
                }
                catch (Exception e)
                {
                    Logger.e("BDLocation_UploadScheduleController_pollupload:" + e.getMessage());
                }

            }
            else{
                Logger.d(":---isPollingUpload:" + BDLocationConfig.isPollingUpload());
            }
        }

        private void uploadDeviceStatus(int type) {
            LocationUtil.uploadDeviceStatus(UPLOAD_INTERNAL_POLLING_EVENT, type);
        }
    }

    @Override
    public void notifyWifiChanged(Network network, NetworkCapabilities networkCapabilities) { //5.0监听wifi切换
        // Below API 21 this callback does nothing. Only networks marked validated trigger a
        // reschedule.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)){ //wifi连接可用
                Logger.d("UploadScheduleController notifyWifiChanged");
                resetForNetworkChange();
            }
        }
    }


    @Override
    public void notifyWifiChangedTwo(NetworkInfo networkInfo) {
        // Null info is ignored; only an available network triggers a reschedule.
        if (null == networkInfo) {
            return;
        }
        if (networkInfo.isAvailable()) {
            Logger.d("UploadScheduleController notifyWifiChanged two");
            resetForNetworkChange();
        }
    }
}
