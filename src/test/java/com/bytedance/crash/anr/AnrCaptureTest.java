package com.bytedance.crash.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Global;
import com.bytedance.crash.monitor.CrashMonitor;
import com.bytedance.crash.monitor.MonitorHolder;
import com.bytedance.crash.util.FileUtils2;
import com.google.gson.JsonObject;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.LocalGameServer;

/**
 * The ANR monitor started with the SDK: a blocked main looper is signalled, the threads are
 * recorded (the main thread first), the system's trace reaches the app's ANR callback, and the
 * ANR, once it belongs to an earlier run, is uploaded to the crash server.
 */
public class AnrCaptureTest extends EngineTestBase {

    /**
     * Polls every 10 ms and fails after 10 s, so a monitor that never starts cannot hang the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void blockedMainLooperIsRecordedReportedAndUploadedNextRun() throws Exception {
        CrashMonitor monitor = MonitorHolder.get();
        assertNotNull(monitor);
        List<String> anrs = new CopyOnWriteArrayList<>();
        AtomicInteger preAnr = new AtomicInteger();
        // Only ANRs reach this callback, each recorded as type:stack.
        monitor.setCrashCallback((type, stack, thread) -> anrs.add(type + ":" + stack), CrashType.ANR);
        monitor.setPreANRCallback(preAnr::incrementAndGet);
        List<JsonObject> reports = new CopyOnWriteArrayList<>();
        // The local server takes the crash upload and records each body it gets.
        LocalGameServer.route("/monitor/collect/c/crash", req -> {
            reports.add(req.json);
            return "{\"message\":\"success\"}";
        });

        // the monitor started with the SDK
        await(AnrManager::isRunning);
        File anrDir = AnrManager.getAnrDir();

        // the game's message blocks the main looper until the ANR reached the app (15 s at most)
        new Handler(Looper.getMainLooper()).post(() -> {
            // The 15 s cap ends the block even when no ANR comes, and the assertion after idle
            // then fails.
            long end = System.currentTimeMillis() + 15000;
            try {
                // The block ends as soon as the ANR reaches the callback, so the main looper stays
                // stuck only until detection.
                while (anrs.isEmpty() && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                // Keep the interrupt flag set so the looper can still see it.
                Thread.currentThread().interrupt();
            }
        });
        // The test runs on the main looper's thread, so idle runs the blocking message right here.
        // Detection therefore has to happen on another thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no ANR was detected", anrs.isEmpty());
        assertEquals(1, preAnr.get());
        // the threads were recorded while the main thread was blocked, the main thread first
        File session = new File(anrDir, Global.getProcessStartTime() + "-" + Process.myPid());
        // A session directory is named start time, dash, pid, and holds exactly one recorded ANR.
        assertEquals(1, session.listFiles().length);
        File summary = new File(session.listFiles()[0], AnrFileNames.getSummaryFileName());
        JSONObject info = new JSONObject(FileUtils2.readFile(summary));
        JSONArray threads = info.getJSONArray("threads");
        assertEquals(Looper.getMainLooper().getThread().getName(), threads.getJSONObject(0).getString("thread_name"));
        // The main thread was blocked inside this test's message, so its stack names this class.
        assertTrue(threads.getJSONObject(0).getString("stack").contains(getClass().getName()));
        // Threads other than the main one are recorded too.
        assertTrue(threads.length() > 1);
        assertEquals(Process.myPid(), info.getInt("pid"));
        // the system's trace joined the same ANR and reached the app's callback
        assertTrue(anrs.get(0), anrs.get(0).startsWith("ANR:") && anrs.get(0).contains(getClass().getName()));
        assertEquals(0, anrDir.listFiles((d, name) -> name.startsWith("trace_")).length);
        // a second signal right after is dropped (less than 5 s apart)
        AnrManager.reportAnr(0);
        // Still one entry, because the second signal added nothing.
        assertEquals(1, session.listFiles().length);

        // next run: this ANR belongs to an earlier process and is uploaded, then removed
        File earlier = new File(anrDir, (Global.getProcessStartTime() - 60000) + "-" + Process.myPid());
        // A start time 60 s earlier makes the session look like one from an earlier process, for
        // example T becomes T-60000.
        assertTrue(session.renameTo(earlier));
        AnrManager.uploadPendingAnr(monitor, 0);
        // Exactly one upload is made for the one pending ANR.
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0);
        assertEquals("anr", report.get("crash_type").getAsString());
        assertTrue(report.get("data").getAsString().contains(getClass().getName()));
        assertEquals(Looper.getMainLooper().getThread().getName(), report.getAsJsonArray("all_thread_stacks").get(0).getAsJsonObject()
                .get("thread_name").getAsString());
        // After a successful upload the session directory is deleted.
        assertFalse(earlier.exists());
    }
}
