/*
 * Gives callers the device ID and install ID without blocking: an existing ID is answered at once,
 * otherwise each caller is queued with its own timeout and one device register request goes out
 * through AppLog. A 30 s countdown on the main looper ticks every 500 ms, times out queued callers
 * whose deadlines have passed, and answers all callers when an ID appears or the time runs out.
 * The register listener answers the whole queue on success or on a non-transient failure, while
 * transient failures leave the queue waiting for the countdown. Queued callbacks reach callers on
 * the main thread, and requests from asyncRegisterDevice are held back until 1 s after the
 * previous one ended.
 */
package com.bytedance.ttgame.main.internal.init.nonblockingop;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.init.BaseModuleIniter;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.ss.android.common.applog.AppLog;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.util.LinkedList;
import java.util.List;

public class UnBlockedDeviceInfoFetcher{

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile UnBlockedDeviceInfoFetcher sInstance = null;
    /**
     * Wall-clock time of the first register attempt, set once from 0;
     * preProcessDeviceRegisterRequestFail measures the network-unavailable limit from it.
     */
    private long START_TIME = 0;


    private final String TAG = "gsdk_init";
    /**
     * Total countdown length in ms, and also the limit for waiting on an unavailable network.
     */
    private final int MAX_TOTLE_WAITING_TIME = 30000;
    private final int COUNT_DOWN_TIME = 500;
    /**
     * Minimum gap in ms between the end of one register request and the start of the next from
     * asyncRegisterDevice.
     */
    private final int MAX_REQUEST_GAP_TIME = 1000;
    /**
     * Timeouts below this many ms are answered at once instead of waiting in the queue.
     */
    private final long MIN_REQUEST_INTERVAL = 100;

    /**
     * elapsedRealtime of the last request's end; starting at 0, the first gap check normally finds
     * more than 1000 ms since boot and sends at once.
     */
    private long lastRequestEndTime;

    /**
     * Pending requests in arrival order, guarded by their own monitor. Timed-out entries are set
     * to null rather than removed so the indices in timeoutRequestIndexList stay valid; the list
     * is cleared only on success or failure.
     */
    private final List<AsyncRequestInfo> asyncRequestList = new LinkedList<AsyncRequestInfo>();
    /**
     * Parallel to timeoutRequestIndexList: entry i holds the callback, and the other list the
     * index, of one request found expired in the current check; both are emptied after each check.
     */
    private final List<GSDKDeviceInfoUpdateCallback> timeOutCallbackList = new LinkedList<GSDKDeviceInfoUpdateCallback>();
    private final List<Integer> timeoutRequestIndexList = new LinkedList<>();


    /**
     * Used to post callbacks to the main thread when results arrive on another thread.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Bound to the looper of the thread that first calls getInstance; Handler rejects a null
     * looper, so that thread needs a Looper.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

    /**
     * True while an AppLog register request is in flight; the listener clears it, as does a
     * countdown finishing without an ID.
     */
    private boolean isRequestingDeviceInfo;

    /**
     * Ticks run on the main looper through MutableCountdownTimer's handler; each tick passes the
     * time left, and onFinish passes 0, which checkRequestStatus treats as the end of all waiting.
     */
    private final MutableCountdownTimer countdownTimer = new MutableCountdownTimer(MAX_TOTLE_WAITING_TIME, COUNT_DOWN_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            log(Log.DEBUG, "onTick: " + millisUntilFinished);
            checkRequestStatus(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            log(Log.DEBUG, "onFinish");
            checkRequestStatus(0);
        }
    };

    /**
     * With no ID yet, only expired requests fail, except at 0, where every remaining request fails
     * and the request flag resets; once an ID exists, every queued request succeeds and the timer
     * stops.
     */
    private void checkRequestStatus(long millisLeft) {
        final String did = getDeviceID();
        if (TextUtils.isEmpty(did)) {
            processDidNotFetched(millisLeft);
            if (millisLeft == 0) {
                lastRequestEndTime = SystemClock.elapsedRealtime();
                isRequestingDeviceInfo = false;
            }
        } else {
            processDidAlreadyFetched(did, getInstallID());
            lastRequestEndTime = SystemClock.elapsedRealtime();
            isRequestingDeviceInfo = false;
        }
    }

    private void processDidAlreadyFetched(String did, String iid) {
        log(Log.DEBUG, "processDidAlreadyFetched, did: " + did + " iid: " + iid);
        countdownTimer.cancel();
        processSuccessCallbacks(did, iid);
    }

    private void processDidNotFetched(long millisLeft) {
        log(Log.DEBUG, "processDidNotFetched: " + millisLeft);
        synchronized (asyncRequestList) {
            for (int i = 0; i < asyncRequestList.size(); i++) {
                AsyncRequestInfo currentRequestInfo = asyncRequestList.get(i);
                if (currentRequestInfo != null) {
                    if (millisLeft > 0) {
                        long requestStartTimeStamp = currentRequestInfo.getStartTimeStamp();
                        long requestTimeout = currentRequestInfo.getTimeout();
                        // Example: a request queued at 10000 with timeout 5000, checked at 16000,
                        // has -1000 left and is timed out.
                        long requestTimeoutMillisLeft = requestStartTimeStamp
                                + requestTimeout
                                - SystemClock.elapsedRealtime();


                        log(Log.DEBUG,"currentRequestInfo is " +
                                "requestStartTimeStamp: " + requestStartTimeStamp +
                                " requestTimeout: " + requestTimeout +
                                " requestTimeoutMillisLeft: " + requestTimeoutMillisLeft);
                        if (requestTimeoutMillisLeft <= 0){
                            timeOutCallbackList.add(currentRequestInfo.getCallback());
                            timeoutRequestIndexList.add(i);
                            log(Log.DEBUG, "currentRequest is timeout, millisLeft: " + millisLeft
                                      + " currentRequestIndex: "+ i);
                        }

                        // A request that outlasts the timer, say 8000 ms left against 2000, passes
                        // the 6000 ms difference to addMillisInFuture, which resets the running
                        // timer's end to now plus that amount.
                        if (requestTimeoutMillisLeft > millisLeft){
                            countdownTimer.addMillisInFuture(requestTimeoutMillisLeft-millisLeft);
                            log(Log.DEBUG, "countdownTimer addMillisInFuture: " + (requestTimeoutMillisLeft-millisLeft));
                        }

                    } else {
                        // At millisLeft 0 every remaining request times out regardless of its own
                        // deadline.
                        timeOutCallbackList.add(currentRequestInfo.getCallback());
                        timeoutRequestIndexList.add(i);
                    }
                }
            }
            // Runs inside the asyncRequestList lock, which processTimeoutCallbacks relies on since
            // it takes no lock itself.
            processTimeoutCallbacks();
        }
    }

    private boolean isMainThread(){
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Calls the callback directly on the main thread, otherwise posts it there, so queued callers
     * always get results on the main thread.
     */
    private void invokeSuccessCallbackInMainThread(final GSDKDeviceInfoUpdateCallback callback,
                                                   final String did, final String iid){
        if (isMainThread()){
            callback.onSuccess(did, iid);
        }else {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(did, iid);
                }
            });
        }
    }

    private void invokeFailCallbackInMainThread(final GSDKDeviceInfoUpdateCallback callback,
                                                final int errorCode, final String errorMsg){
        if (isMainThread()){
            callback.onFail(errorCode, errorMsg);
        }else {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(errorCode, errorMsg);
                }
            });
        }
    }

    private void processSuccessCallbacks(String did, String iid) {
        log(Log.DEBUG, "DeviceRegister request success, did: " + did + " iid: " + iid);

        synchronized (asyncRequestList) {
            for (int i = 0; i < asyncRequestList.size(); i++) {
                AsyncRequestInfo currentRequestInfo = asyncRequestList.get(i);
                if (currentRequestInfo != null) {
                    GSDKDeviceInfoUpdateCallback currentRequestCallback = currentRequestInfo.getCallback();
                    // Null callbacks include those that asyncRegisterDevice cleared after
                    // answering a short timeout.
                    if (currentRequestCallback != null) {
                        invokeSuccessCallbackInMainThread(currentRequestCallback, did, iid);
                    }
                }
            }
            // Clearing also drops null slots left by earlier timeouts, so the next round starts
            // with an empty queue.
            asyncRequestList.clear();
        }
    }

    /**
     * Delivers -902002 to each expired callback and nulls its slot by stored index; both lists
     * must be the same length, which processDidNotFetched keeps by adding to them together.
     */
    private void processTimeoutCallbacks() {
        log(Log.DEBUG, "processTimeoutCallbacks");
        for (int i = 0; i < timeOutCallbackList.size(); i++) {
            GSDKDeviceInfoUpdateCallback callback = timeOutCallbackList.get(i);
            if (callback != null) {
                invokeFailCallbackInMainThread(callback, -902002, "Device register request is timeout");
            }
            int removeIndex = timeoutRequestIndexList.get(i);
            asyncRequestList.set(removeIndex,null);
        }
        timeOutCallbackList.clear();
        timeoutRequestIndexList.clear();
    }

    /**
     * Sends -902003 with the register error message to every remaining caller, then empties the
     * queue.
     */
    private void processFailCallbacks(String errorMsg) {
        log(Log.DEBUG, "processFailCallbacks, errorMsg: " + errorMsg);

        synchronized (asyncRequestList) {
            for (int i = 0; i < asyncRequestList.size(); i++) {
                AsyncRequestInfo currentRequestInfo = asyncRequestList.get(i);
                if (currentRequestInfo != null) {
                    GSDKDeviceInfoUpdateCallback currentRequestCallback = currentRequestInfo.getCallback();
                    if (currentRequestCallback != null) {
                        invokeFailCallbackInMainThread(currentRequestCallback, -902003, errorMsg);
                    }
                }
            }
            asyncRequestList.clear();
        }
    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * from each creating one.
     */
    public static UnBlockedDeviceInfoFetcher getInstance() {
        if (sInstance == null) {
            synchronized (UnBlockedDeviceInfoFetcher.class) {
                if (sInstance == null) {
                    sInstance = new UnBlockedDeviceInfoFetcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null callbacks are ignored. An existing ID is returned synchronously on the caller's thread;
     * otherwise a request is queued only when the device register optimization config flag is set,
     * and -902004 is reported if not.
     */
    public void fetchDeviceInfo(long timeout, GSDKDeviceInfoUpdateCallback deviceInfoUpdateCallback) {
        log(Log.DEBUG, "fetchDeviceInfo, timeout: " + timeout);
        if (deviceInfoUpdateCallback == null) {
            log(Log.DEBUG, "fetchDeviceInfo, callback is null");
            return;
        }
        String deviceID = getDeviceID();
        String installID = getInstallID();
        if (!TextUtils.isEmpty(deviceID)) {
            log(Log.DEBUG, "fetchDeviceInfo callback success, did: " + deviceID + " iid: " + installID);
            deviceInfoUpdateCallback.onSuccess(deviceID, installID);
        } else {
            if (isDRNoneBlockOpEnable()) {
                asyncRegisterDevice(timeout, deviceInfoUpdateCallback);

            } else {
                log(Log.ERROR, "FetchDeviceInfo cant be used without device_register_optimization enable");
                deviceInfoUpdateCallback.onFail(-902004, "FetchDeviceInfo cant be used without device_register_optimization enable");
            }
        }
    }

    /**
     * A timeout under 100 ms answers immediately; the register request still goes out, but the
     * callback is not queued for a second answer.
     */
    public void asyncRegisterDevice(long timeout, GSDKDeviceInfoUpdateCallback deviceInfoUpdateCallback) {
        log(Log.DEBUG, "asyncRegisterDevice, timeout: " + timeout);
        if (timeout < MIN_REQUEST_INTERVAL) {
            if (TextUtils.isEmpty(getDeviceID())) {
                log(Log.DEBUG,"asyncRegisterDevice, callback onFail errorMsg: Device register request is timeout");
                deviceInfoUpdateCallback.onFail(-902002, "Device register request is timeout");
            } else {
                log(Log.DEBUG,"asyncRegisterDevice, callback onSuccess did: " + getDeviceID());
                deviceInfoUpdateCallback.onSuccess(getDeviceID(), getInstallID());
            }
            // The entry queued below then carries a null callback, which every later delivery path
            // skips.
            deviceInfoUpdateCallback = null;
        }

        // The timer starts once per round; later callers join the running timer, and their own
        // deadlines move its end through processDidNotFetched.
        if (!countdownTimer.isRunning()) {
            countdownTimer.start();
            if (START_TIME == 0) {
                START_TIME = System.currentTimeMillis();
            }
            log(Log.DEBUG,"asyncRegisterDevice, countdownTimer start");
        }

        synchronized (asyncRequestList) {
            // Taken from elapsedRealtime, the same clock processDidNotFetched checks deadlines
            // against.
            long requestStartTimestamp = SystemClock.elapsedRealtime();
            asyncRequestList.add(new AsyncRequestInfo(requestStartTimestamp, timeout, deviceInfoUpdateCallback));
            log(Log.DEBUG,"asyncRequestList add AsyncRequestInfo, requestStartTimestamp: " + requestStartTimestamp + " timeout: " + timeout);
            long lastRequestPassTime = SystemClock.elapsedRealtime() - lastRequestEndTime;
            // Example: if the last request ended 300 ms ago, delay is 1000 - 300 = 700 ms; if it
            // ended 1500 ms ago, delay is negative and the request goes now. Either way
            // sendAsyncRequest drops it while one is in flight.
            long delay = MAX_REQUEST_GAP_TIME - lastRequestPassTime;
            if (delay > 0) {
                log(Log.DEBUG,"sendAsyncRequest " + delay + " ms later");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendAsyncRequest(2);
                    }
                }, delay);
            } else {
                log(Log.DEBUG,"sendAsyncRequest now");
                sendAsyncRequest(2);
            }
        }
    }


    private UnBlockedDeviceInfoFetcher() {
    }


    // get deviceID
    public String getDeviceID() {
        return iMainInternalService.getDeviceId();
    }

    // get installID
    private String getInstallID() {
        return iMainInternalService.getInstallId();
    }

    /**
     * Reads the device register optimization switch from the SDK config; fetchDeviceInfo requires
     * it to queue requests.
     */
    private boolean isDRNoneBlockOpEnable(){
        return iMainInternalService.getSdkConfig().deviceRegisterOptimization;
    }

    /**
     * Type of the last sent request (1 from the foreground observer, 2 from asyncRegisterDevice),
     * reported to CoreModuleIniter when an ID arrives.
     */
    private int currentRequestType = 0;

    /**
     * Handed to AppLog.tryUpdateDeviceId; the first a receives the IDs, the second the failure.
     */
    private final DeviceRegisterManager.b deviceInfoListener = new DeviceRegisterManager.b() {
        @Override
        public void a(String did, String iid) {
            log(Log.DEBUG, "DeviceRegister request onDeviceInfoLoad, did: " + did + " iid: " + iid);
            CoreModuleIniter.INSTANCE.setDidType(currentRequestType);
            countdownTimer.cancel();
            processSuccessCallbacks(did, iid);
            lastRequestEndTime = SystemClock.elapsedRealtime();
            isRequestingDeviceInfo = false;

            log(Log.DEBUG, "DeviceRegister request onDeviceInfoLoad, lastRequestEndTime: " + lastRequestEndTime + " isRequestingDeviceInfo: false");
        }

        @Override
        public void a(Throwable e) {
            log(Log.ERROR, "DeviceRegister request onFailure");
            String errorMsg = e.getMessage();
            // Transient errors return true: the queue stays intact and the still-running timer
            // keeps checking and timing out callers, while the flag reset below lets later sends
            // retry.
            boolean isPassCheck = preProcessDeviceRegisterRequestFail(errorMsg);
            if (!isPassCheck){
                countdownTimer.cancel();
                processFailCallbacks(e.getMessage());
            }
            lastRequestEndTime = SystemClock.elapsedRealtime();
            isRequestingDeviceInfo = false;
            log(Log.ERROR, "DeviceRegister request onFailure, lastRequestEndTime: " + lastRequestEndTime + " isRequestingDeviceInfo: false");

        }
    };

    private final IGLogService iGLogService = ModuleManager.INSTANCE.getService(IGLogService.class);
    private final IMainInternalService iMainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);

    /**
     * Starts at most one AppLog register request at a time; the flag stays set until the listener
     * or the countdown end clears it.
     */
    public void sendAsyncRequest(int type) {
        if (isRequestingDeviceInfo) {
            log(Log.DEBUG,"sendAsyncRequest, isRequestingDeviceInfo");
            return;
        }
        currentRequestType = type;
        isRequestingDeviceInfo = true;
        AppLog.tryUpdateDeviceId(deviceInfoListener);
        long interuptTime = System.currentTimeMillis();
        if (START_TIME == 0) {
            START_TIME = interuptTime;
        }
        log(Log.ERROR,"sendAsyncRequest");
    }

    /**
     * Returns true for errors worth waiting out. Example: with START_TIME at 0 ms, a network
     * failure at 31000 ms passes the 30000 limit, sends the timeout event and returns false so
     * callers fail.
     */
    private boolean preProcessDeviceRegisterRequestFail(String errorMsg){
        long currentTime;
        boolean isPass = false;
        // Must come before the switch, since switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(errorMsg)){
            errorMsg = "DeviceRegister unknown fail";
        }
        log(Log.ERROR, "preProcessDeviceRegisterRequestFail, errorMsg: " + errorMsg);

        switch (errorMsg) {
            case "device id is loading":
            case "not init":
            case "drm not init":
            case "is loading online config":
                isPass = true;
                break;
            case "network is not available":
                isPass = true;
                currentTime = System.currentTimeMillis();
                if (START_TIME == 0) {
                    START_TIME = currentTime;
                }
                if (currentTime - START_TIME  >= MAX_TOTLE_WAITING_TIME) {
                    // total waiting time used up: report the timeout and give up
                    BaseModuleIniter.INSTANCE.sendTimeoutEvent();
                    isPass = false;
                }
                break;
            default:
                break;
        }

        return isPass;
    }

    /**
     * Only DEBUG and ERROR are written and other priorities are dropped; uses the module log
     * service when present, else android.util.Log.
     */
    final void log(int priority, String content) {
        if (priority == Log.DEBUG) {
            if (iGLogService != null) {
                iGLogService.d(TAG, content);
            } else {
                Log.d(TAG, content);
            }
        } else if (priority == Log.ERROR) {
            if (iGLogService != null) {
                iGLogService.e(TAG, content);
            } else {
                Log.e(TAG, content);
            }
        }
    }

}
