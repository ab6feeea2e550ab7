package com.bytedance.crash.anr;

import android.os.Looper;
import android.os.Process;

import com.bytedance.crash.Global;
import com.bytedance.crash.monitor.CrashMonitor;
import com.bytedance.crash.monitor.MonitorHolder;
import com.bytedance.crash.util.FileUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * What one ANR recorded in its folder: the summary with the process, the times, the main
 * thread's state and every thread's stack (main first).
 */
final class AnrInfo {
    private final File dir;
    private final long time;
    private final boolean anrProcess;

    private AnrInfo(File dir, long time, boolean anrProcess) {
        this.dir = dir;
        this.time = time;
        this.anrProcess = anrProcess;
    }

    /**
     * Makes the folder now, so loadInfo can write the summary into it.
     */
    static AnrInfo create(File dir, long time, boolean isAnrProcess) {
        FileUtils2.ensureDirExists(dir);
        return new AnrInfo(dir, time, isAnrProcess);
    }

    /**
     * Takes the threads' stacks now and writes the summary; returns the threads.
     */
    JSONArray loadInfo(int threadState) {
        // The stacks are a snapshot taken at this call; the calling thread is among them.
        JSONArray threads = new JSONArray();
        Thread main = Looper.getMainLooper().getThread();
        Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();
        try {
            // Taken out of the map so main is written once, and first; AnrInfo2 relies on that
            // order for its fallback trace.
            StackTraceElement[] mainStack = all.remove(main);
            // When the map has no entry for main, its stack is asked for directly.
            threads.put(thread(main, mainStack != null ? mainStack : main.getStackTrace()));
            for (Map.Entry<Thread, StackTraceElement[]> e : all.entrySet()) {
                threads.put(thread(e.getKey(), e.getValue()));
            }
            // Before init there is no monitor and the process name is empty.
            CrashMonitor monitor = MonitorHolder.get();
            JSONObject summary = new JSONObject()
                    .put("pid", Process.myPid())
                    .put("process_name", monitor != null ? monitor.getProcessName() : "")
                    .put("start_time", Global.getProcessStartTime())
                    .put("crash_time", time)
                    .put("anr_process", anrProcess)
                    .put("thread_state", threadState)
                    .put("threads", threads);
            FileUtils2.writeFile(new File(dir, AnrFileNames.getSummaryFileName()), summary.toString());
        } catch (JSONException e) {
            // On a JSONException no summary is written, and the threads gathered so far are still
            // returned.
            ErrorReporter.report(e);
        }
        return threads;
    }

    /**
     * Each frame on its own line as a tab, "at" and the frame, the form of a Java stack dump; an
     * empty stack gives "".
     */
    private static JSONObject thread(Thread thread, StackTraceElement[] stack) throws JSONException {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : stack) {
            text.append("\tat ").append(element).append('\n');
        }
        return new JSONObject().put("thread_name", thread.getName()).put("state", String.valueOf(thread.getState()))
                .put("stack", text.toString());
    }
}
