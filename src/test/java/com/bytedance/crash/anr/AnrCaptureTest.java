package com.bytedance.crash.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
 * The ANR monitor as the native signal catcher drives it (the SDK's crash monitor is started):
 * the ANR signal records the threads (the main thread first), the system's trace reaches the app's ANR callback, and an
 * ANR of an earlier run is uploaded to the crash server.
 */
public class AnrCaptureTest extends EngineTestBase {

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
    public void anrIsRecordedReportedAndUploadedNextRun() throws Exception {
        CrashMonitor monitor = MonitorHolder.get();
        assertNotNull(monitor);
        List<String> anrs = new CopyOnWriteArrayList<>();
        AtomicInteger preAnr = new AtomicInteger();
        monitor.setCrashCallback((type, stack, thread) -> anrs.add(type + ":" + stack), CrashType.ANR);
        monitor.setPreANRCallback(preAnr::incrementAndGet);
        List<JsonObject> reports = new CopyOnWriteArrayList<>();
        LocalGameServer.route("/monitor/collect/c/crash", req -> {
            reports.add(req.json);
            return "{\"message\":\"success\"}";
        });

        AnrManager.init(Global.getContext(), Global.getRootDirectory());
        await(AnrManager::isRunning);
        File anrDir = AnrManager.getAnrDir();

        // the signal: the threads are recorded at once
        long now = System.currentTimeMillis();
        AnrManager.reportAnr(0);
        assertEquals(1, preAnr.get());
        File session = new File(new File(anrDir, Global.getProcessStartTime() + "-" + Process.myPid()), "");
        await(() -> session.listFiles() != null && session.listFiles().length == 1);
        File summary = new File(session.listFiles()[0], AnrFileNames.getSummaryFileName());
        await(summary::exists);
        JSONObject info = new JSONObject(FileUtils2.readFile(summary));
        JSONArray threads = info.getJSONArray("threads");
        assertEquals(Looper.getMainLooper().getThread().getName(), threads.getJSONObject(0).getString("thread_name"));
        assertTrue(threads.length() > 1);
        assertEquals(Process.myPid(), info.getInt("pid"));

        // the system's trace file: it joins the same ANR and reaches the app's callback
        File trace = new File(anrDir, "trace_" + now + "_" + Process.myPid() + ".txt");
        FileUtils2.writeFile(trace, "----- pid " + Process.myPid() + " -----\n\"main\" blocked in GameLoop.tick");
        AnrManager.reportFileAnr(now, trace);
        await(() -> !anrs.isEmpty());
        assertTrue(anrs.get(0), anrs.get(0).startsWith("ANR:") && anrs.get(0).contains("GameLoop.tick"));
        assertFalse(trace.exists());
        // a second signal right after is dropped (less than 5 s apart)
        AnrManager.reportAnr(0);
        assertEquals(1, session.listFiles().length);

        // next run: this ANR belongs to an earlier process and is uploaded, then removed
        File earlier = new File(anrDir, (Global.getProcessStartTime() - 60000) + "-" + Process.myPid());
        assertTrue(session.renameTo(earlier));
        AnrManager.uploadPendingAnr(monitor, 0);
        assertEquals(1, reports.size());
        JsonObject report = reports.get(0);
        assertEquals("anr", report.get("crash_type").getAsString());
        assertTrue(report.get("data").getAsString().contains("GameLoop.tick"));
        assertEquals(Looper.getMainLooper().getThread().getName(), report.getAsJsonArray("all_thread_stacks").get(0).getAsJsonObject()
                .get("thread_name").getAsString());
        assertFalse(earlier.exists());
    }
}
