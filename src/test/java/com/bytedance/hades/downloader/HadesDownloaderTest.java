package com.bytedance.hades.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bytedance.hades.downloader.api.Downloader;
import com.bytedance.hades.downloader.api.DownloaderDepend;
import com.bytedance.hades.downloader.api.data.DownloadConfig;
import com.bytedance.hades.downloader.api.data.DownloadInfo;
import com.bytedance.hades.downloader.api.data.DownloadMultiConfig;
import com.bytedance.hades.downloader.api.data.DownloadMultiInfo;
import com.bytedance.hades.downloader.api.data.DownloadStatus;
import com.bytedance.hades.downloader.api.listener.IDownloadListener;
import com.bytedance.hades.downloader.api.listener.IDownloadMultiListener;
import com.bytedance.hades.downloader.impl.DownloadComponentManager;
import com.bytedance.hades.downloader.impl.DownloaderImpl;
import com.bytedance.hades.downloader.impl.notification.DownloadNotificationManager;
import com.bytedance.hades.downloader.impl.notification.NotificationClickActivity;
import com.bytedance.hades.downloader.impl.notification.NotificationHandler;
import com.bytedance.hades.downloader.impl.notification.NotificationService;
import com.bytedance.hades.downloader.impl.service.DownloadService;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.DownloadRoutes;
import stubserver.LocalGameServer;

/**
 * A game downloads files with the downloader (its engine stand-in over the local server):
 * several files as one task with its notification and the download service in the foreground, a missing file, a paused download resumed from
 * the notification's button, and the notification's tap.
 */
public class HadesDownloaderTest extends EngineTestBase {
    /**
     * A thread-safe list, since the test reads it while downloads can still be reporting.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Context app;
    private File folder;

    /** The downloader keeps its instance, context and notification state per process: each test starts it anew. */
    @Before
    public void startDownloader() throws Exception {
        start(0);
    }

    private void start(int serverRegion) throws Exception {
        app = RuntimeEnvironment.getApplication();
        DownloaderImpl.instance = null;
        reset(DownloadComponentManager.class, "appContext");
        reset(DownloadNotificationManager.class, "instance");
        NotificationHandler.foregroundNotificationId = -1;
        NotificationHandler.notificationEnabled = true;
        NotificationHandler.lastNotifyTime = 0;
        NotificationHandler.lastThrottledTime = 0;
        // a new connection each time, so that its host is looked up
        if (DownloadComponentManager.getDownloadClient() != null) {
            DownloadComponentManager.getDownloadClient().connectionPool().evictAll();
        }
        folder = new File(app.getFilesDir(), "downloads");
        DownloaderImpl.init(new DownloaderDepend() {
            @Override public Context getContext() { return app; }
            @Override public String getAppId() { return "1128"; }
            @Override public String getAppChannel() { return "test"; }
            @Override public String getDeviceId() { return "d-42"; }
            @Override public int getServerRegion() { return serverRegion; }
            @Override public String getDownloadSetting() { return "{\"buffer_size\":4096}"; }
            @Override public boolean canLoadSo() { return true; }
            @Override public String getHadesSoPath() { return ""; }
            @Override public void reportEvent(String type, JSONObject event) { events.add(type + " " + event); }
        });
    }

    /**
     * name must be a static field. With an instance field, set(null, ...) throws a
     * NullPointerException.
     */
    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * For example, url("maps.pak", 150000) asks the local server for 150000 bytes. Those bytes
     * match DownloadRoutes.contentOf("maps.pak", 150000).
     */
    private static String url(String name, int size) {
        return LocalGameServer.baseUrl() + "/hades/files/" + name + "?size=" + size;
    }

    /** Waits with the clock running: the notifications are spaced out by delayed posts. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 seconds of wall time. Each round advances the main looper by 50 ms
        // and sleeps 10 ms of real time, so download threads can move on.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static String read(File file) throws Exception {
        // Read as ASCII so the file compares with the content strings from DownloadRoutes.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
    }

    /** Records the statuses each download id went through. */
    private static final class Recorder implements IDownloadListener, IDownloadMultiListener {
        /**
         * Status lists per id in arrival order. The listener can be called off the test thread,
         * hence the concurrent map and lists.
         */
        final Map<Integer, List<Integer>> statuses = new ConcurrentHashMap<>();
        volatile DownloadInfo failed;
        volatile DownloadMultiInfo multiDone;

        boolean has(int id, int status) {
            List<Integer> list = statuses.get(id);
            return list != null && list.contains(status);
        }

        private void add(DownloadInfo info, int status) {
            statuses.computeIfAbsent(info.getId(), k -> new CopyOnWriteArrayList<>()).add(status);
        }

        @Override public void OnCancel(DownloadInfo info) { add(info, DownloadStatus.CANCELED); }
        /**
         * Holds only the latest failure. Each test reads it right after waiting for its own id to
         * fail.
         */
        @Override public void OnFail(DownloadInfo info) { failed = info; add(info, DownloadStatus.FAILED); }
        @Override public void OnPause(DownloadInfo info) { add(info, DownloadStatus.PAUSED); }
        @Override public void OnPrepare(DownloadInfo info) { add(info, DownloadStatus.PREPARE); }
        @Override public void OnProgress(DownloadInfo info) { add(info, DownloadStatus.PROGRESS); }
        @Override public void OnStart(DownloadInfo info) { add(info, DownloadStatus.START); }
        @Override public void OnSuccess(DownloadInfo info) { add(info, DownloadStatus.SUCCEED); }
        @Override public void OnMultiCancel(DownloadMultiInfo info) { }
        @Override public void OnMultiFail(DownloadMultiInfo info) { }
        @Override public void OnMultiPause(DownloadMultiInfo info) { }
        @Override public void OnMultiProgress(DownloadMultiInfo info) { }
        @Override public void OnMultiStart(DownloadMultiInfo info) { }
        @Override public void OnMultiSuccess(DownloadMultiInfo info) { multiDone = info; }
    }

    @Test
    public void twoFilesAsOneTaskWithNotificationAndService() throws Exception {
        Recorder recorder = new Recorder();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        DownloadConfig first = new DownloadConfig.Builder(url("maps.pak", 150000)).savePath(folder.getPath()).build();
        DownloadConfig second = new DownloadConfig.Builder(url("voice.pak", 70000)).savePath(folder.getPath())
                .name("voice-en.pak").build();
        // The recorder is both the per-file listener and the task listener.
        int id = Downloader.getInstance().downloadMulti(new DownloadMultiConfig.Builder(Arrays.asList(first, second))
                .showNotification(true).notificationName("Game data").listener(recorder).multiListener(recorder).build());
        assertTrue(id > 0);

        await(() -> recorder.multiDone != null);
        // 150000 + 70000 = 220000 bytes over the two files.
        assertEquals(220000, recorder.multiDone.getTotalBytes());
        assertEquals(2, recorder.multiDone.getTotalFilesCount());
        assertEquals(DownloadRoutes.contentOf("maps.pak", 150000), read(new File(folder, "maps.pak")));
        // name() overrides the file name taken from the url.
        assertEquals(DownloadRoutes.contentOf("voice.pak", 70000), read(new File(folder, "voice-en.pak")));
        // The partial .hdtmp file is gone once the download succeeds.
        assertFalse(new File(folder, "maps.pak.hdtmp").exists());

        // the running download kept the service in the foreground with its notification; the
        // finished task's notification is a plain one
        assertEquals(id, shadowOf(service.get()).getLastForegroundNotificationId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished task's notification no longer has the ongoing flag. Until then the running
        // one is still showing.
        await(() -> shadowOf(manager).getNotification(id) != null
                && (shadowOf(manager).getNotification(id).flags & Notification.FLAG_ONGOING_EVENT) == 0);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertEquals("id_download_strong", shadowOf(manager).getNotification(id).getChannelId());
        service.destroy();
    }

    @Test
    public void missingFileAndWrongMd5Fail() throws Exception {
        Recorder recorder = new Recorder();
        int missing = Downloader.getInstance().download(new DownloadConfig.Builder(LocalGameServer.baseUrl() + "/hades/none/x.pak")
                .savePath(folder.getPath()).listener(recorder).build());
        await(() -> recorder.has(missing, DownloadStatus.FAILED));
        assertEquals(-504404, recorder.failed.getErrCode());

        int wrong = Downloader.getInstance().download(new DownloadConfig.Builder(url("ui.pak", 5000))
                .savePath(folder.getPath()).md5("00000000000000000000000000000000").listener(recorder).build());
        await(() -> recorder.has(wrong, DownloadStatus.FAILED));
        assertEquals(-502001, recorder.failed.getErrCode());
        // A failed md5 check leaves no file under the final name.
        assertFalse(new File(folder, "ui.pak").exists());
        // an empty url makes no task
        assertEquals(-1, Downloader.getInstance().download(new DownloadConfig.Builder("").build()));
    }

    @Test
    public void pausedDownloadResumesFromTheNotificationButton() throws Exception {
        Recorder recorder = new Recorder();
        String content = DownloadRoutes.contentOf("level2.pak", 120000);
        // Lowercase hex of the whole content. After the resume, the joined file must match it,
        // including the part written before the pause.
        String md5 = md5(content);
        Downloader downloader = Downloader.getInstance();
        int id = downloader.create(new DownloadConfig.Builder(url("level2.pak", 120000)).savePath(folder.getPath())
                .md5(md5).listener(recorder).build());
        // Slows the download so it is still running when more than 20000 of the 120000 bytes have
        // arrived.
        downloader.setThrottleNetSpeed(id, 100000);
        downloader.start(id);
        await(() -> downloader.getDownloadInfo(id).getCurBytes() > 20000);
        downloader.pause(id);
        await(() -> recorder.has(id, DownloadStatus.PAUSED));
        // The part written before the pause stays in the .hdtmp file, more than 0 and less than
        // 120000 bytes.
        long partial = new File(folder, "level2.pak.hdtmp").length();
        assertTrue(partial > 0 && partial < 120000);
        downloader.setThrottleNetSpeed(id, 0, 0, false);

        // the notification's button: NotificationService starts the paused download again
        Intent click = new Intent(app, NotificationService.class).setAction("com.bytedance.hades.CLICK_BTN")
                .putExtra("id", id).putExtra("status", DownloadStatus.PAUSED);
        // The status extra is the state the button was shown for, here PAUSED.
        Robolectric.buildService(NotificationService.class, click).create().startCommand(0, 1);
        await(() -> recorder.has(id, DownloadStatus.SUCCEED));
        assertEquals(content, read(new File(folder, "level2.pak")));
    }

    @Test
    public void outsideChinaHostsResolveThroughHttpDns() throws Exception {
        // Initialised again with region 1, after the @Before run with 0.
        start(1);
        Recorder recorder = new Recorder();
        // The host is localhost, not the base url's host, so the name has to be looked up. The
        // event asserted below shows HttpDns doing it.
        String url = "http://localhost:" + Uri.parse(LocalGameServer.baseUrl()).getPort() + "/hades/files/patch.pak?size=3000";
        int id = Downloader.getInstance().download(new DownloadConfig.Builder(url).savePath(folder.getPath())
                .listener(recorder).build());
        await(() -> recorder.has(id, DownloadStatus.SUCCEED));
        assertEquals(DownloadRoutes.contentOf("patch.pak", 3000), read(new File(folder, "patch.pak")));
        // HttpDns gave the address (err_code 0: its server, the local one, or its cache of it)
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("download_http_dns")
                && e.contains("\"host_name\":\"localhost\"") && e.contains("\"err_code\":0") && e.contains("127.0.0.1")));
    }

    @Test
    public void notificationTapOpensTheGameAndIsReported() {
        NotificationClickActivity activity = Robolectric.buildActivity(NotificationClickActivity.class).create().get();
        // The activity finishes in onCreate, after starting the game activity.
        assertTrue(activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity", opened.getComponent().getClassName());
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("notification_click")
                && e.contains("CustomUnityPlayerActivity")));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Two hex digits per byte: 16 digest bytes give 32 characters.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.US_ASCII))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
