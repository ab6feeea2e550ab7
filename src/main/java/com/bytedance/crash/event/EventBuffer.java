/*
 * Buffers named events per monitor in process-wide static queues and uploads them in batches. A
 * buffer keeps events in a pending queue until a filter is set; after that, allowed events go to
 * the queue registered for its monitor in queuesByMonitor. One shared Flusher runs on
 * RuntimeScheduler every 30 seconds. Each run drains all registered queues into one JSON list with
 * a header per monitor, and the Flusher posts itself again while the shared counters show records
 * left.
 */
package com.bytedance.crash.event;

import android.os.Process;
import android.text.TextUtils;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.config.SdkConfig2;
import com.bytedance.crash.config.UploadConfig;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.monitor.BaseMonitor;
import com.bytedance.crash.runtime.RuntimeScheduler;
import com.bytedance.crash.upload.Uploader;
import com.bytedance.crash.upload.UrlBuilder;
import com.bytedance.crash.util.JsonUtils;
import com.bytedance.crash.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件收集器
 * 将事件分Monitor收集后再分Monitor分别上传
 * 进程内的收集器均共享静态资源
 */
public class EventBuffer {

    /**
     * Caps unfiltered events, checked against the process-wide pendingCount, and also caps the
     * records drained in one upload pass.
     */
    private final static int MAX_QUEUE_SIZE = 100;

    //静态资源
    private static ConcurrentHashMap<BaseMonitor, ConcurrentLinkedQueue<EventRecord>> queuesByMonitor = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<BaseMonitor, ConcurrentLinkedQueue<EventRecord>> cacheByMonitor = new ConcurrentHashMap<>();
    private static CopyOnWriteArrayList<EventBuffer> instances = new CopyOnWriteArrayList<>();
    /**
     * Counts records in filtered queues across all buffers; the flusher decrements it per drained
     * record and keeps rescheduling while it is above zero.
     */
    private static AtomicInteger cachedCount = new AtomicInteger(0);
    /**
     * Shared by every buffer, so the cap in addEvent applies to all unfiltered buffers combined.
     */
    private static AtomicInteger pendingCount = new AtomicInteger(0);
    private static volatile boolean flushScheduled = false;

    private EventFilter filter;

    private ConcurrentLinkedQueue<EventRecord> events = new ConcurrentLinkedQueue<>();
    /**
     * Holds records added before a filter exists; they are never uploaded from here, only moved by
     * setFilter.
     */
    private ConcurrentLinkedQueue<EventRecord> pendingEvents ;

    /**
     * A second buffer for the same monitor replaces the queue stored under that key, so the
     * flusher then drains only the newest buffer's queue.
     */
    public EventBuffer(BaseMonitor monitor) {
        queuesByMonitor.put(monitor, this.events);
        pendingEvents = new ConcurrentLinkedQueue<>();
        cacheByMonitor.put(monitor, this.events);

        instances.add(this);

        // Starts the periodic flusher; schedule returns early when it is already running.
        Flusher.getInstance().schedule();
    }

    /**
     * Empties every buffer's queues and resets both counters; any Throwable is swallowed.
     */
    public static void clearAll(){
        try{
            cacheByMonitor.clear();
            for(EventBuffer buffer:instances){
                buffer.events.clear();
                buffer.pendingEvents.clear();
            }
            instances.clear();
            cachedCount.set(0);
            pendingCount.set(0);
        }catch (Throwable e){

        }
    }

    public void setFilter(EventFilter filter) {
        // A null filter is ignored and pending records stay queued.
        if(filter == null){
            return;
        }
        EventRecord item;
        // Moves pending records whose names pass the filter into the uploaded queue; the others
        // are dropped. Each counter is adjusted per record.
        while(!pendingEvents.isEmpty()){
            item = pendingEvents.poll();
            pendingCount.decrementAndGet();
            if(filter.isAllowed(item.getEventName())){
                events.add(item);
                cachedCount.addAndGet(1);
            }
        }
        scheduleFlush();
        this.filter = filter;
    }

    /**
     * 添加事件
     * @param eventName  事件名字
     * @param timestamp 事件参数
     * @param jsonObjData  事件数据
     * @param customJson 自定义数据
     */
    public void addEvent(String eventName, int timestamp, JSONObject jsonObjData, JSONObject customJson){
        // Null or empty names are ignored.
        if(TextUtils.isEmpty(eventName)){
            return;
        }
        //未设置过滤器时限制缓存数量
        if(filter == null && pendingCount.get()>MAX_QUEUE_SIZE){
            return;
        }
        if(filter!=null && !filter.isAllowed(eventName)){
            return;
        }
        String threadName = Thread.currentThread().getName();
        long time = System.currentTimeMillis();
        EventRecord record = new EventRecord(threadName, time, eventName, timestamp, jsonObjData, customJson);
        // Without a filter the record waits in pendingEvents; with one it goes straight to the
        // queue the flusher drains.
        if(filter == null) {
            this.pendingEvents.add(record);
            pendingCount.addAndGet(1);
        }else{
            this.events.add(record);
            cachedCount.addAndGet(1);
        }
        scheduleFlush();
    }

    private void scheduleFlush(){
        // Skips the call while a flush is posted; schedule also guards on running.
        if(!flushScheduled) {
            Flusher.getInstance().schedule();
        }
    }

    /**
     * 上传器
     * 存储器仅存储数据
     * 上传由上传器处理
     */
    private static class Flusher implements Runnable {
        private static Flusher instance = new Flusher();
        /**
         * True from the first schedule until a run finds both counters at zero.
         */
        private volatile boolean running;

        public static Flusher getInstance() {
            return instance;
        }

        public void start() {
            schedule();
            if(!flushScheduled) {
                RuntimeScheduler.removeTask(this);
                RuntimeScheduler.postDelayed(this, 30000L);
                flushScheduled = true;
            }
        }

        /**
         * Once running is set, later calls return early until run() finds nothing left and clears
         * it. Meanwhile, periodic posting continues only from run().
         */
        private void schedule(){
            if(running){
                return;
            }
            running = true;
            flushScheduled = true;
            // Removing before posting keeps at most one queued copy of this task.
            RuntimeScheduler.removeTask(this);
            RuntimeScheduler.postDelayed(this, 30000L);
        }

        @Override
        public void run() {
            uploadEvents();
            if(cachedCount.get()>0 || pendingCount.get()>0){
                RuntimeScheduler.postDelayed(this, 30000L);
                flushScheduled = true;
            }else{
                flushScheduled = false;
                running = false;
            }
        }

        /**
         * Example: 150 records in one queue; the break comes once count exceeds 100, so 101 are
         * sent, cachedCount drops to 49, and run reposts to send the rest 30 seconds later.
         */
        private void uploadEvents() {
            try{
                JSONArray list = new JSONArray();
                // Ends up holding the device id of the last monitor that had data; this value goes
                // into the URL parameters.
                String deviceId = "0";
                int pid = Process.myPid();
                // Holds milliseconds since the epoch, passed to Header.create.
                long currentTimeSec = System.currentTimeMillis();

                int count = 0;
                boolean overflow = false;

                JSONArray dataArray;
                JSONObject data;
                JSONObject item;
                ConcurrentLinkedQueue<EventRecord> itemQueue;
                EventRecord record;
                for(BaseMonitor monitor : queuesByMonitor.keySet()){
                    itemQueue = queuesByMonitor.get(monitor);
                    if(itemQueue == null){
                        continue;
                    }
                    dataArray = new JSONArray();
                    while(!itemQueue.isEmpty()){
                        record = itemQueue.poll();
                        item = record.toJson();
                        dataArray.put(item);
                        cachedCount.decrementAndGet();
                        // Once the cap is exceeded, the current monitor's data is still added, and
                        // then the monitor loop stops.
                        if(++count> MAX_QUEUE_SIZE){
                            overflow = true;
                            break;
                        }
                    }
                    if(dataArray.length() == 0){
                        continue;
                    }
                    data = new JSONObject();
                    deviceId = monitor.getDeviceId("0");
                    data.put("data", dataArray);
                    // Each monitor gets its own header, built with CrashType.ENSURE and tagged
                    // with "from".
                    JSONObject header = Header.create(monitor, currentTimeSec, CrashType.ENSURE, pid).toJson();
                    header.put("from", "npth");
                    data.put("header", header);
                    list.put(data);
                    if(overflow) {
                        break;
                    }
                }
                // No request is made when every queue was empty.
                if(!JsonUtils.isEmpty(list)) {
                    String url = UploadConfig.getEventUploadUrl();

                    Map<String, String> commonParams = new HashMap<>();
                    commonParams.put("device_id", deviceId);
                    commonParams.put("os", "Android");
                    commonParams.put("sdk_version", SdkConfig2.SDK_VERSION);
                    commonParams.put("from", "npth");
                    url = UrlBuilder.buildUrl(url, commonParams);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("list", list);
                    Uploader.upload(url, jsonObject);
                }
            }catch (Throwable e){
                LogUtils.w(e);
            }
        }
    }

}
