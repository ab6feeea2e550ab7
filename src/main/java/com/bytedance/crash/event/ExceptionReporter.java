package com.bytedance.crash.event;

import android.os.Process;
import android.util.Log;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.monitor.BaseMonitor;
import com.bytedance.crash.runtime.RuntimeScheduler;
import com.bytedance.crash.upload.Uploader;

/**
 * Sends a caught exception of a monitor as an ENSURE report, on the crash monitor's thread.
 */
public class ExceptionReporter {

    private final BaseMonitor monitor;

    public ExceptionReporter(BaseMonitor monitor) {
        this.monitor = monitor;
    }

    public void reportException(final Throwable throwable, final String title) {
        // Thread and time are taken now, on the caller's thread. The report is built later on the
        // crash monitor's thread.
        final String threadName = Thread.currentThread().getName();
        final long time = System.currentTimeMillis();
        RuntimeScheduler.post(new Runnable() {
            @Override
            public void run() {
                CrashLog log = new CrashLog();
                log.put("data", Log.getStackTraceString(throwable));
                log.put("message", title);
                log.put("crash_type", CrashType.ENSURE.getName());
                log.put("crash_time", time);
                log.put("crash_thread_name", threadName);
                log.put("process_name", monitor.getProcessName());
                // The header repeats crash_type and crash_time with the same values as the body.
                log.setHeader(Header.create(monitor, time, CrashType.ENSURE, Process.myPid()));
                // The result is dropped; a failed upload is not retried.
                Uploader.uploadReport(CrashType.ENSURE, log);
            }
        });
    }
}
