package com.bytedance.crash.anr;

import android.os.Process;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.IAnrUploadCallback;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.monitor.CrashMonitor;
import com.bytedance.crash.upload.Uploader;
import com.bytedance.crash.util.FileUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * An ANR stored by an earlier run (its folder), read back for upload.
 */
final class StoredAnrInfo {
    private final File dir;
    private final JSONObject summary;

    private StoredAnrInfo(File dir, JSONObject summary) {
        this.dir = dir;
        this.summary = summary;
    }

    /**
     * Null when the folder holds no readable summary.
     */
    static StoredAnrInfo fromFile(File dir) {
        try {
            String text = FileUtils2.readFile(new File(dir, AnrFileNames.getSummaryFileName()));
            return text.isEmpty() ? null : new StoredAnrInfo(dir, new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    String getProcessName() {
        return summary.optString("process_name");
    }

    int getPid() {
        return summary.optInt("pid");
    }

    long getCrashTime() {
        return summary.optLong("crash_time");
    }

    long getStartTime() {
        return summary.optLong("start_time");
    }

    /**
     * Sends the ANR as a report of type anr: the trace text (else the main thread's stack) and
     * all threads; the folder goes once the server took it, and the callback is told.
     */
    void upload(CrashMonitor monitor, IAnrUploadCallback callback) {
        if (monitor == null) {
            return;
        }
        JSONArray threads = summary.optJSONArray("threads");
        String trace = FileUtils2.readFile(new File(dir, AnrFileNames.getAnrFileName()));
        if (trace.isEmpty() && threads != null && threads.length() > 0) {
            trace = threads.optJSONObject(0).optString("stack");
        }
        CrashLog log = new CrashLog();
        log.put("data", trace);
        log.put("crash_type", CrashType.ANR.getName());
        log.put("crash_time", getCrashTime());
        log.put("app_start_time", getStartTime());
        log.put("process_name", getProcessName());
        log.put("crash_thread_name", "main");
        log.put("thread_state", summary.optInt("thread_state"));
        log.put("all_thread_stacks", threads == null ? new JSONArray() : threads);
        log.setHeader(Header.create(monitor, getCrashTime(), CrashType.ANR, getPid() != 0 ? getPid() : Process.myPid()));
        String json = log.getJson().toString();
        if (Uploader.uploadReport(CrashType.ANR, log)) {
            FileUtils2.deleteFile(dir);
            if (callback != null) {
                callback.onAnrUpload(trace.length(), json.length(), "upload", summary);
            }
        }
    }
}
