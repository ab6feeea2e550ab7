/*
 * Stand-in for the downloader's native engine (the library "downloader" that DownloaderImpl loads),
 * outside code. The native methods of DownloaderImpl and OKHttpDownloadConnection reach these
 * static methods through stubs/native/downloader.c, with the calling object first. It keeps the
 * tasks, runs each over the Java connection the downloader gives (OKHttpDownloadConnection over
 * okhttp: connectImpl, then the buffers it reads), writes "<name>.hdtmp" in the save folder and
 * renames it when done (md5 checked when given), resumes with a Range request, retries network
 * failures, and reports every status back through notifyDownloadStatusFromNative (and
 * notifyMultiDownloadStatusFromNative for a task of several files).
 * Statuses are DownloadStatus's; error codes are -50 followed by the four digits of the download
 * error codes (404 -> -504404, no such folder -> -501106, md5 -> -502001).
 */
package com.bytedance.hades.engine;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class HadesEngine {
    private static final String TAG = "Hades-Engine";
    private static final int IDLE = 0, PREPARE = 1, START = 2, PROGRESS = 4;
    private static final int FAILED = -1, PAUSED = -2, SUCCEED = -3, CANCELED = -4;

    private static volatile Object impl;
    private static volatile String defaultSavePath = "";
    private static volatile boolean clientCreated;
    private static final JSONObject SETTINGS = new JSONObject();
    private static final Map<Integer, Task> TASKS = new ConcurrentHashMap<>();
    private static final Map<Integer, Multi> MULTIS = new ConcurrentHashMap<>();
    private static final Map<Long, Task> CONNECTIONS = new ConcurrentHashMap<>();
    private static final Map<Long, Object> BUFFERS = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "hades-engine");
        t.setDaemon(true);
        return t;
    });

    private static final class Task {
        final int id;
        String url, savePath, name, md5, notificationName;
        boolean showNotification, onlyWifi;
        int retryCount, retries;
        Integer parentId;
        volatile int status = IDLE;
        volatile long curBytes, totalBytes;
        volatile int speed, throttle;
        volatile int errCode, pendingErr;
        volatile String errMsg = "", pendingMsg = "";
        volatile Object conn;
        RandomAccessFile out;
        long windowStart, windowBytes, lastReport, throttleStart, throttleBytes;

        Task(int id) {
            this.id = id;
        }

        File file() {
            return new File(savePath, name);
        }

        File temp() {
            return new File(savePath, name + ".hdtmp");
        }
    }

    private static final class Multi {
        final int id;
        final List<Integer> subIds = new ArrayList<>();
        boolean showNotification;
        String notificationName;
        volatile int status = IDLE;

        Multi(int id) {
            this.id = id;
        }
    }

    private HadesEngine() {
    }

    // ---- DownloaderImpl's natives

    public static int globalInit(Object self, String appId, String appPackage, String versionCode, String channelName,
                                 String deviceId, String currentPath, String savePath, String downloadSetting,
                                 int serverRegion, String deviceBrand, String deviceModel, int osVersion) {
        impl = self;
        defaultSavePath = savePath == null ? "" : savePath;
        updateGlobalSetting(self, downloadSetting);
        Log.i(TAG, "init app " + appId + " (" + appPackage + " " + versionCode + "), region " + serverRegion);
        return 0;
    }

    /**
     * type: 1 int, 2 long, 3 double, 4 string, 5 bool ("1"/"0").
     */
    public static String optSetting(Object self, String key, String defaultValue, int type) {
        synchronized (SETTINGS) {
            if (key == null || !SETTINGS.has(key)) {
                return defaultValue;
            }
            Object value = SETTINGS.opt(key);
            if (type == 5) {
                String text = String.valueOf(value);
                return "1".equals(text) || "true".equalsIgnoreCase(text) ? "1" : "0";
            }
            return String.valueOf(value);
        }
    }

    /**
     * Merges a JSON object of settings; false for anything else.
     */
    public static boolean updateGlobalSetting(Object self, String params) {
        if (params == null || params.trim().isEmpty()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(params);
            synchronized (SETTINGS) {
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    SETTINGS.put(key, json.get(key));
                }
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "bad setting " + params);
            return false;
        }
    }

    public static void updateDeviceId(Object self, String deviceId) {
        Log.i(TAG, "device id " + deviceId);
    }

    public static void setLogPriority(Object self, int priority) {
    }

    public static String getSdkVersion(Object self) {
        return String.valueOf(callStatic(self.getClass(), "getApiVersion"));
    }

    /**
     * No actions: null.
     */
    public static String invoke(Object self, String action, String params) {
        return null;
    }

    public static void onEvent(Object self, String type, String event) {
        call(self, "reportEvent", type, event);
    }

    public static void notifyAppStatusChange(Object self, int status) {
        Log.i(TAG, status == 1 ? "app in foreground" : "app in background");
    }

    /**
     * Downloads marked only-wifi pause when the network is no longer wifi (1).
     */
    public static void notifyNetworkChange(Object self, char networkType) {
        if (networkType == 1) {
            return;
        }
        for (Task t : TASKS.values()) {
            if (t.onlyWifi && downloading(t.status)) {
                pause(self, t.id);
            }
        }
    }

    public static int getDownloadId(Object self, String url, String savePath, String name, String md5) {
        return idOf(url, folder(savePath), fileName(name, url));
    }

    public static int create(Object self, String option) {
        Task t = parse(option, null);
        return t == null ? -1 : t.id;
    }

    public static int download(Object self, String option) {
        int id = create(self, option);
        if (id > 0) {
            start(self, id);
        }
        return id;
    }

    public static int createMulti(Object self, String options, boolean showNotification, String notificationName,
                                  boolean autoResume) {
        try {
            JSONArray array = new JSONArray(options);
            List<String> parts = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                parts.add(idOf(json.optString("url"), folder(json.optString("save_path")),
                        fileName(json.optString("name"), json.optString("url"))) + "");
            }
            int id = idOf("multi", String.join("_", parts), "");
            Multi multi = MULTIS.get(id);
            if (multi == null) {
                multi = new Multi(id);
                multi.showNotification = showNotification;
                multi.notificationName = notificationName;
                StringBuilder subIds = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    Task t = parse(array.getJSONObject(i).toString(), id);
                    if (t == null) {
                        return -1;
                    }
                    multi.subIds.add(t.id);
                    subIds.append(t.id).append('_');
                }
                MULTIS.put(id, multi);
                call(impl, "notifyMultiTaskId", id, subIds.toString());
            }
            return id;
        } catch (Exception e) {
            Log.w(TAG, "bad multi option: " + e);
            return -1;
        }
    }

    public static int downloadMulti(Object self, String options, boolean showNotification, String notificationName,
                                    boolean autoResume) {
        int id = createMulti(self, options, showNotification, notificationName, autoResume);
        if (id > 0) {
            start(self, id);
        }
        return id;
    }

    public static void start(Object self, int id) {
        Multi multi = MULTIS.get(id);
        if (multi != null) {
            for (int subId : multi.subIds) {
                Task t = TASKS.get(subId);
                if (t != null && t.status != SUCCEED) {
                    startTask(t);
                }
            }
            return;
        }
        Task t = TASKS.get(id);
        if (t != null) {
            startTask(t);
        }
    }

    public static void pause(Object self, int id) {
        stop(id, PAUSED, false);
    }

    public static void cancel(Object self, int id, boolean clearFile) {
        stop(id, CANCELED, clearFile);
    }

    public static boolean isDownloading(Object self, int id) {
        Task t = TASKS.get(id);
        return t != null && downloading(t.status);
    }

    public static void setOnlyWifi(Object self, int id, boolean enable) {
        Task t = TASKS.get(id);
        if (t != null) {
            t.onlyWifi = enable;
        }
    }

    /**
     * speed: the most bytes a second this task may read; off when enable is false.
     */
    public static void setThrottleNetSpeed(Object self, int id, int speed, int timeout, boolean enable) {
        Task t = TASKS.get(id);
        if (t != null) {
            t.throttle = enable ? Math.max(speed, 0) : 0;
            t.throttleStart = 0;
        }
    }

    public static String getDownloadInfoJson(Object self, int id) {
        Task t = TASKS.get(id);
        return t == null ? null : info(t.id, t.status, t.curBytes, t.totalBytes, t.speed);
    }

    public static String getDownloadMultiInfoJson(Object self, int id) {
        Multi m = MULTIS.get(id);
        if (m == null) {
            return null;
        }
        long[] sums = sums(m);
        return info(m.id, m.status, sums[0], sums[1], (int) sums[2]);
    }

    /**
     * flag: 1 error code, 2 error message, 3 files done, 4 files in all, 5 show notification
     * ("1"/"0"), 6 notification name, 7 file name; processInChild 1 asks about a multi task.
     */
    public static String getProperty(Object self, int id, int flag, int processInChild) {
        Multi m = processInChild == 1 ? MULTIS.get(id) : null;
        if (m != null) {
            Task failed = firstFailed(m);
            switch (flag) {
                case 1: return String.valueOf(failed == null ? 0 : failed.errCode);
                case 2: return failed == null ? "" : failed.errMsg;
                case 3: return String.valueOf(count(m, true));
                case 4: return String.valueOf(m.subIds.size());
                case 5: return m.showNotification ? "1" : "0";
                case 6: return m.notificationName;
                default: return null;
            }
        }
        Task t = TASKS.get(id);
        if (t == null) {
            return null;
        }
        switch (flag) {
            case 1: return String.valueOf(t.errCode);
            case 2: return t.errMsg;
            case 5: return t.showNotification ? "1" : "0";
            case 6: return t.notificationName;
            case 7: return t.name;
            default: return null;
        }
    }

    // ---- OKHttpDownloadConnection's natives

    public static long createBuffer(Object jbuf, byte[] data, int size) {
        long ptr = HANDLES.getAndIncrement();
        BUFFERS.put(ptr, jbuf);
        return ptr;
    }

    /**
     * First call of the read loop: checks the answer, opens the file at the offset the answer
     * starts from, hands out a buffer. Null (an error kept for onFailed) ends the read.
     */
    public static Object obtainBuffer(Object conn, long handle) {
        Task t = CONNECTIONS.get(handle);
        if (t == null) {
            return null;
        }
        int code = (Integer) call(conn, "getResponseCode");
        if (code != 200 && code != 206) {
            keepError(t, httpError(code), "http status " + code);
            return null;
        }
        try {
            if (code == 200) {
                t.curBytes = 0;
            }
            long length = -1;
            try {
                length = Long.parseLong(String.valueOf(call(conn, "getResponseHeaderFieldImpl", "Content-Length")).trim());
            } catch (NumberFormatException ignored) {
                // unknown length
            }
            t.totalBytes = length >= 0 ? t.curBytes + length : 0;
            RandomAccessFile out = new RandomAccessFile(t.temp(), "rw");
            out.setLength(t.curBytes);
            out.seek(t.curBytes);
            t.out = out;
        } catch (Exception e) {
            keepError(t, -501103, "temp file: " + e);
            return null;
        }
        int size = Integer.parseInt(optSetting(null, "buffer_size", "8192", 1));
        long ptr = (Long) callStatic(conn.getClass(), "createJavaBuffer", size);
        return BUFFERS.get(ptr);
    }

    public static Object onRead(Object conn, long handle, long ptr, int len) {
        Task t = CONNECTIONS.get(handle);
        Object jbuf = BUFFERS.get(ptr);
        if (t == null || jbuf == null || t.out == null) {
            return null;
        }
        try {
            Field data = jbuf.getClass().getField("data");
            data.setAccessible(true);
            t.out.write((byte[]) data.get(jbuf), 0, len);
        } catch (Exception e) {
            keepError(t, -501999, "write: " + e);
            return null;
        }
        t.curBytes += len;
        long now = System.currentTimeMillis();
        if (t.windowStart == 0 || now - t.windowStart >= 500) {
            if (t.windowStart != 0) {
                t.speed = (int) (t.windowBytes * 1000 / Math.max(now - t.windowStart, 1));
            }
            t.windowStart = now;
            t.windowBytes = 0;
        }
        t.windowBytes += len;
        if (t.status == START || t.status == PROGRESS) {
            t.status = PROGRESS;
            if (now - t.lastReport >= 100) {
                t.lastReport = now;
                report(t);
            }
        }
        throttle(t, len);
        return jbuf;
    }

    public static void onSucceeded(Object conn, long handle) {
        Task t = CONNECTIONS.remove(handle);
        if (t == null) {
            return;
        }
        closeOut(t);
        if (t.status != START && t.status != PROGRESS) {
            return;
        }
        if (t.totalBytes > 0 && t.curBytes != t.totalBytes) {
            fail(t, -502003, "got " + t.curBytes + " of " + t.totalBytes + " bytes");
            return;
        }
        if (t.md5 != null && !t.md5.isEmpty() && !t.md5.equalsIgnoreCase(md5Of(t.temp()))) {
            t.temp().delete();
            fail(t, -502001, "md5 does not match");
            return;
        }
        File file = t.file();
        file.delete();
        if (!t.temp().renameTo(file)) {
            fail(t, -501105, "rename to " + file + " failed");
            return;
        }
        t.totalBytes = t.curBytes;
        t.status = SUCCEED;
        report(t);
    }

    /**
     * A network failure is tried again (retry_count times); any other failure ends the task.
     */
    public static void onFailed(Object conn, long handle, int code, String message) {
        Task t = CONNECTIONS.remove(handle);
        if (t == null) {
            return;
        }
        closeOut(t);
        if (t.pendingErr != 0) {
            code = t.pendingErr;
            message = t.pendingMsg;
            t.pendingErr = 0;
        }
        if (t.status != START && t.status != PROGRESS && t.status != PREPARE) {
            return;
        }
        boolean network = code <= -503000 && code > -504000;
        if (network && t.retries < t.retryCount) {
            t.retries++;
            Log.i(TAG, "retry " + t.retries + " of " + t.url + " after " + message);
            WORKERS.execute(() -> connect(t));
            return;
        }
        fail(t, code, message);
    }

    public static void recycleBuffer(Object conn, long handle, long ptr) {
        BUFFERS.remove(ptr);
    }

    // ---- tasks

    private static Task parse(String option, Integer parentId) {
        try {
            JSONObject json = new JSONObject(option);
            String url = json.optString("url");
            if (url.isEmpty()) {
                return null;
            }
            String folder = folder(json.optString("save_path"));
            String name = fileName(json.optString("name"), url);
            int id = idOf(url, folder, name);
            Task t = TASKS.get(id);
            if (t == null) {
                t = new Task(id);
                TASKS.put(id, t);
            }
            t.url = url;
            t.savePath = folder;
            t.name = name;
            t.md5 = json.optString("md5");
            t.showNotification = json.optInt("show_notification") == 1;
            t.notificationName = json.optString("notification_name");
            t.onlyWifi = json.optInt("only_wifi") == 1;
            t.retryCount = json.optInt("retry_count", 3);
            t.parentId = parentId;
            return t;
        } catch (Exception e) {
            Log.w(TAG, "bad option " + option);
            return null;
        }
    }

    private static void startTask(Task t) {
        synchronized (t) {
            if (downloading(t.status)) {
                return;
            }
            t.status = PREPARE;
            t.errCode = 0;
            t.errMsg = "";
            t.retries = 0;
        }
        report(t);
        WORKERS.execute(() -> connect(t));
    }

    private static void connect(Task t) {
        if (!clientCreated) {
            call(impl, "createOKHttpDownloadClient", Integer.parseInt(optSetting(null, "connect_timeout", "10000", 1)),
                    Integer.parseInt(optSetting(null, "read_timeout", "10000", 1)));
            clientCreated = true;
        }
        Object conn;
        long handle = HANDLES.getAndIncrement();
        synchronized (t) {
            if (t.status != PREPARE && t.status != START && t.status != PROGRESS) {
                return;
            }
            if (t.onlyWifi && (Character) call(impl, "getNetworkType") != 1) {
                fail(t, -503002, "only wifi");
                return;
            }
            File folder = new File(t.savePath);
            // another task may make the same folder at the same moment
            if (!folder.mkdirs() && !folder.isDirectory()) {
                fail(t, -501106, "can't make " + folder);
                return;
            }
            t.curBytes = t.temp().exists() ? t.temp().length() : 0;
            t.status = START;
            conn = call(impl, "createOKHttpDownloadConnection", handle);
            t.conn = conn;
            CONNECTIONS.put(handle, t);
        }
        report(t);
        JSONObject headers = new JSONObject();
        try {
            if (t.curBytes > 0) {
                headers.put("Range", "bytes=" + t.curBytes + "-");
            }
        } catch (Exception ignored) {
            // a plain request then
        }
        call(conn, "connectImpl", t.url, headers.toString(), "");
    }

    /**
     * Pause or cancel: the connection is released (its read loop ends), then the status is told.
     */
    private static void stop(int id, int status, boolean clearFile) {
        Multi multi = MULTIS.get(id);
        if (multi != null) {
            for (int subId : multi.subIds) {
                stop(subId, status, clearFile);
            }
            multi.status = status;
            notifyMulti(multi, status);
            if (status == CANCELED) {
                MULTIS.remove(id);
            }
            return;
        }
        Task t = TASKS.get(id);
        if (t == null) {
            return;
        }
        Object conn;
        synchronized (t) {
            if (status == PAUSED && !downloading(t.status)) {
                return;
            }
            t.status = status;
            conn = t.conn;
            t.conn = null;
        }
        WORKERS.execute(() -> {
            if (conn != null) {
                call(conn, "release");
            }
            closeOut(t);
            if (status == CANCELED) {
                t.temp().delete();
                if (clearFile) {
                    t.file().delete();
                }
                t.curBytes = 0;
            }
            call(impl, "notifyDownloadStatusFromNative", t.id, status, t.curBytes, 0, t.totalBytes);
            if (status == CANCELED) {
                TASKS.remove(t.id);
            }
        });
    }

    private static void fail(Task t, int code, String message) {
        t.errCode = code;
        t.errMsg = message == null ? "" : message;
        t.status = FAILED;
        Log.w(TAG, "download " + t.url + " failed: " + code + " " + message);
        report(t);
    }

    private static void keepError(Task t, int code, String message) {
        t.pendingErr = code;
        t.pendingMsg = message;
    }

    private static void report(Task t) {
        call(impl, "notifyDownloadStatusFromNative", t.id, t.status, t.curBytes, t.speed, t.totalBytes);
        Multi multi = t.parentId == null ? null : MULTIS.get(t.parentId);
        if (multi != null) {
            updateMulti(multi);
        }
    }

    /**
     * A multi task succeeds when every file has, fails when one failed and none still runs, and
     * runs (start, then progress) while any file does.
     */
    private static void updateMulti(Multi m) {
        int status;
        synchronized (m) {
            if (m.status == PAUSED || m.status == CANCELED) {
                return;
            }
            boolean running = false;
            for (int subId : m.subIds) {
                Task t = TASKS.get(subId);
                running |= t != null && downloading(t.status);
            }
            if (count(m, true) == m.subIds.size()) {
                status = SUCCEED;
            } else if (!running && firstFailed(m) != null) {
                status = FAILED;
            } else if (running) {
                status = m.status == START || m.status == PROGRESS ? PROGRESS : START;
            } else {
                return;
            }
            if (status == m.status && status != PROGRESS) {
                return;
            }
            m.status = status;
        }
        notifyMulti(m, status);
    }

    private static void notifyMulti(Multi m, int status) {
        long[] sums = sums(m);
        call(impl, "notifyMultiDownloadStatusFromNative", m.id, status, sums[0], (int) sums[2], sums[1]);
    }

    private static long[] sums(Multi m) {
        long cur = 0, total = 0, speed = 0;
        for (int subId : m.subIds) {
            Task t = TASKS.get(subId);
            if (t != null) {
                cur += t.curBytes;
                total += t.totalBytes;
                speed += downloading(t.status) ? t.speed : 0;
            }
        }
        return new long[]{cur, total, speed};
    }

    private static int count(Multi m, boolean succeeded) {
        int n = 0;
        for (int subId : m.subIds) {
            Task t = TASKS.get(subId);
            n += t != null && (t.status == SUCCEED) == succeeded ? 1 : 0;
        }
        return n;
    }

    private static Task firstFailed(Multi m) {
        for (int subId : m.subIds) {
            Task t = TASKS.get(subId);
            if (t != null && t.status == FAILED) {
                return t;
            }
        }
        return null;
    }

    private static void throttle(Task t, int len) {
        if (t.throttle <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (t.throttleStart == 0) {
            t.throttleStart = now;
            t.throttleBytes = 0;
        }
        t.throttleBytes += len;
        long due = t.throttleStart + t.throttleBytes * 1000 / t.throttle;
        if (due > now) {
            try {
                Thread.sleep(due - now);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void closeOut(Task t) {
        RandomAccessFile out = t.out;
        t.out = null;
        if (out != null) {
            try {
                out.close();
            } catch (Exception ignored) {
                // nothing more to write
            }
        }
    }

    private static boolean downloading(int status) {
        return status >= PREPARE && status <= PROGRESS;
    }

    private static int httpError(int code) {
        switch (code) {
            case 401: case 403: case 404: case 416: case 500:
                return -504000 - code;
            default:
                return -504999;
        }
    }

    private static String info(int id, int status, long cur, long total, int speed) {
        try {
            return new JSONObject().put("id", id).put("status", status).put("cur_bytes", cur)
                    .put("total_bytes", total).put("transient_speed", speed).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static int idOf(String url, String folder, String name) {
        int id = (url + "|" + folder + "|" + name).hashCode() & 0x7fffffff;
        return id == 0 ? 1 : id;
    }

    private static String folder(String savePath) {
        return savePath == null || savePath.isEmpty() ? defaultSavePath : savePath;
    }

    private static String fileName(String name, String url) {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        String path = url == null ? "" : url.replaceAll("[?#].*$", "");
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.isEmpty() ? "download" : last;
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Calls a (private) method of the downloader's Java side by name. */
    private static Object call(Object target, String name, Object... args) {
        return invokeOn(target.getClass(), target, name, args);
    }

    private static Object callStatic(Class<?> type, String name, Object... args) {
        return invokeOn(type, null, name, args);
    }

    private static Object invokeOn(Class<?> type, Object target, String name, Object... args) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    Log.w(TAG, name + " failed: " + cause);
                    return null;
                }
            }
        }
        throw new IllegalStateException("no method " + name + " in " + type);
    }
}
