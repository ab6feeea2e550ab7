package com.bytedance.ttgame.module.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.module.screenrecord.api.IDownloadCallback;
import com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService;
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler;
import com.bytedance.ttgame.module.screenrecord.api.VideoDownloadStatus;
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo;
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo;
import com.bytedance.ttgame.rocketapi.Rocket;

import gsdk.test.EngineTestBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.LocalGameServer;

/**
 * A game downloads its replay videos through the replay download component (the service map's
 * IReplayDownloadService) after the replay module's init; the videos come from the local server.
 */
public class ReplayDownloadServiceTest extends EngineTestBase {

    private final List<String> calls = new ArrayList<>();
    private VideoStatusInfo last;

    @Before
    public void initReplay() {
        LocalGameServer.route("/replay/round1.mp4", req -> "round one frames");
        LocalGameServer.route("/replay/round2.mp4", req -> "round two frames, longer");
    }

    private IVideoDownloadHandler handler(String aliasId, String url, File dir) {
        VideoFileInfo info = new VideoFileInfo(aliasId, 0, dir.getAbsolutePath(), aliasId + ".mp4");
        info.setUrl(url);
        IVideoDownloadHandler handler = Rocket.getInstance().getComponent(IReplayDownloadService.class)
                .obtainHandler(RuntimeEnvironment.getApplication(), info);
        handler.subscribe(new IDownloadCallback() {
            @Override public void onProgress(VideoStatusInfo s) { }
            @Override public void onSuccess(VideoStatusInfo s) { calls.add("success " + s.getAliasId()); last = s; }
            @Override public void onDeleted(VideoStatusInfo s) { calls.add("deleted " + s.getAliasId()); last = s; }
            @Override public void onFailed(VideoStatusInfo s) { calls.add("failed " + s.getAliasId()); last = s; }
        });
        return handler;
    }

    private void awaitCalls(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (calls.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(calls.toString(), n, calls.size());
    }

    @Test
    public void videosDownloadToTheirFilesAndDeleteRemovesThem() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String base = LocalGameServer.baseUrl();
        IVideoDownloadHandler one = handler("alias-1", base + "/replay/round1.mp4", dir);
        one.start();
        awaitCalls(1);
        IVideoDownloadHandler two = handler("alias-2", base + "/replay/round2.mp4", dir);
        two.start();
        awaitCalls(2);

        assertEquals("[success alias-1, success alias-2]", calls.toString());
        File file = new File(dir, "alias-2.mp4");
        assertEquals("round two frames, longer", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(VideoDownloadStatus.DOWNLOAD_SUCCESS, two.queryDownloadInfo().getStatus());
        assertEquals(file.getAbsolutePath(), two.queryDownloadInfo().getFilePath());

        one.delete();
        awaitCalls(3);
        assertFalse(new File(dir, "alias-1.mp4").exists());
        assertEquals(VideoDownloadStatus.DOWNLOAD_DELETE, one.queryDownloadInfo().getStatus());
        assertTrue(file.exists());
    }

    @Test
    public void aVideoTheServerDoesNotHaveFails() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        handler("alias-9", LocalGameServer.baseUrl() + "/replay/none.mp4", dir).start();
        awaitCalls(1);
        assertEquals("[failed alias-9]", calls.toString());
        assertEquals(-121004, last.getGsdkError().getCode());
        assertFalse(new File(dir, "alias-9.mp4").exists());
    }

    @Test
    public void aVideoWithoutUrlFailsAtOnce() throws Exception {
        handler("alias-0", "", RuntimeEnvironment.getApplication().getCacheDir()).start();
        awaitCalls(1);
        assertEquals(VideoDownloadStatus.DOWNLOAD_FAILED, last.getStatus());
    }
}
