package com.bytedance.ttgame.module.gamevideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.gmvideoplayer.core.impl.CommonPlayerWrapper;
import com.bytedance.gmvideoplayer.core.impl.PlayerBuilder;
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener;
import com.bytedance.gmvideoplayer.player.multiprocess.sub.PlayerService;
import com.bytedance.gmvideoplayer.player.ttplayer.HttpDataSource;
import com.bytedance.gmvideoplayer.player.ttplayer.TTPlayer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.gamevideoplayer.api.IGamePlayerContext;
import com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.IFloatingPlayer;
import com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.INativePlayerService;
import com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService;
import com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayer;
import com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayerService;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import stubserver.LocalGameServer;

/**
 * The game video player: its services resolve through the module manager, and the floating,
 * Unity and preload players work in the player process (PlayerService, bound in this process).
 */
public class GameVideoPlayerTest extends EngineTestBase {

    private Application app;

    @Before
    public void bindPlayerProcess() {
        app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayerService.class), service.onBind(new Intent(app, PlayerService.class)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String videoUrl(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return "file://" + file.getPath();
    }

    private static UnityPlayer.Message lastTo(String gameObject, String method) {
        UnityPlayer.Message found = null;
        for (UnityPlayer.Message m : UnityPlayer.received()) {
            if (gameObject.equals(m.gameObject) && method.equals(m.method)) {
                found = m;
            }
        }
        return found;
    }

    @Test
    public void theServiceMapsEntriesResolve() {
        assertNotNull(ModuleManager.INSTANCE.getService(IGamePlayerContext.class));
        assertNotNull(ModuleManager.INSTANCE.getService(INativePlayerService.class));
        assertNotNull(ModuleManager.INSTANCE.getService(IPlayerPreloadService.class));
        assertNotNull(ModuleManager.INSTANCE.getService(IUnityPlayerService.class));
    }

    @Test
    public void floatingPlayerPlaysAFileInAWindowThenFullscreen() throws Exception {
        ShadowLog.clear();
        IGamePlayerContext context = Rocket.getInstance().getComponent(IGamePlayerContext.class);
        context.setGameInfo(context.newGameInfo().setServerId("s-7").setRoleId("r-42"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        IFloatingPlayer player = Rocket.getInstance().getComponent(INativePlayerService.class)
                .createFloatingPlayer(activity, 10, 20, 320, 180);
        player.setUrl(videoUrl("intro.mp4"));
        player.setLoop(true);
        player.showWindow();
        player.play();
        idle();
        assertTrue(player.isPlaying());
        assertTrue(player.isLoop());
        assertEquals(1, content.getChildCount());
        assertEquals(320, content.getChildAt(0).getLayoutParams().width);

        player.pause();
        idle();
        assertFalse(player.isPlaying());
        player.showFullscreen();
        idle();
        assertEquals(2, content.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getChildAt(1).getLayoutParams().width);

        String logged = ShadowLog.getLogsForTag("AppLog").toString();
        assertTrue(logged, logged.contains("gmvideoplayer_floating_state") && logged.contains("r-42"));
        assertTrue(logged, logged.contains("gmvideoplayer_floating_view"));

        player.release();
        idle();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void floatingPlayerReportsAMissingFile() throws Exception {
        ShadowLog.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IFloatingPlayer player = Rocket.getInstance().getComponent(INativePlayerService.class)
                .createFloatingPlayer(activity, 0, 0, 200, 100);
        player.setUrl("file://" + new File(app.getCacheDir(), "gone.mp4").getPath());
        player.showWindow();
        player.play();
        idle();
        assertFalse(player.isPlaying());
        String logged = ShadowLog.getLogsForTag("AppLog").toString();
        assertTrue(logged, logged.contains("file not found"));
        player.release();
        idle();
    }

    @Test
    public void unityPlayerDrawsIntoATextureAndTellsTheGameObject() throws Exception {
        IUnityPlayer player = Rocket.getInstance().getComponent(IUnityPlayerService.class)
                .createPlayer("VideoScreen", IUnityPlayerService.GRAPHICS_API_OPENGL, 640, 360);
        idle();
        UnityPlayer.Message ready = lastTo("VideoScreen", "OnPlayerReady");
        assertNotNull(UnityPlayer.received().toString(), ready);
        assertTrue(player.getTexture() > 0);
        assertEquals(String.valueOf(player.getTexture()), ready.text);

        player.setUrl(videoUrl("trailer.mp4"));
        player.play();
        idle();
        player.drawFrame();
        assertTrue(player.isPlaying());
        assertEquals(2, new JSONObject(lastTo("VideoScreen", "OnPlayerStateChanged").text).getInt("state"));
        player.pause();
        idle();
        assertFalse(player.isPlaying());
        assertEquals(3, new JSONObject(lastTo("VideoScreen", "OnPlayerStateChanged").text).getInt("state"));
        player.release();
        idle();

        try {
            Rocket.getInstance().getComponent(IUnityPlayerService.class).createPlayer("VideoScreen", 5, 640, 360);
            fail("an unknown graphics api is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void preloadCachesAVideoFromTheServer() throws Exception {
        String body = "video-bytes-0123456789-abcdefghij";
        LocalGameServer.route("/videos/intro.mp4", req -> body);
        String url = LocalGameServer.baseUrl() + "/videos/intro.mp4";
        String missing = LocalGameServer.baseUrl() + "/videos/none.mp4";

        IPlayerPreloadService preload = Rocket.getInstance().getComponent(IPlayerPreloadService.class);
        preload.clearCache();
        idle();
        preload.preload(missing);
        preload.preload(url);
        long end = System.currentTimeMillis() + 10000;
        while (preload.getPreloadProgress(url) < 1f && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(1f, preload.getPreloadProgress(url), 0f);
        String path = preload.getCachedPath(url);
        assertEquals(body, new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertNull(preload.getCachedPath(missing));

        preload.clearCache();
        assertNull(preload.getCachedPath(url));
    }

    @Test
    public void aVideoOfUnknownLengthIsDownloadedForAnOffsetPlay() throws Exception {
        // a chunked answer names no length: the player's download reads it to its end
        String body = "video-bytes-0123456789-abcdefghij";
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setChunkedBody(body, 8));
        server.start();
        HttpDataSource source = new HttpDataSource(app, server.url("/videos/live.mp4").toString());
        try {
            source.startDownload();
            byte[] read = new byte[body.length()];
            assertEquals(body.length(), source.readAt(0, read, 0, read.length));
            assertEquals(body, new String(read, StandardCharsets.UTF_8));
            assertEquals(-1, source.readAt(body.length(), read, 0, 1));
            assertEquals(body.length(), source.getSize());
        } finally {
            source.close();
            source.deleteCacheFile();
            server.shutdown();
        }
    }

    @Test
    public void aTailDownloadCutOffResumesWithinTheTail() throws Exception {
        // the server takes ranges; the first ranged answer breaks off half-way
        String body = "video-bytes-0123456789-abcdefghij";
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            boolean cut;
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                if (range == null) {
                    return new MockResponse().setHeader("Accept-Ranges", "bytes").setBody(body);
                }
                MockResponse part = new MockResponse().setResponseCode(206)
                        .setBody(body.substring(Integer.parseInt(range.replaceAll("\\D", ""))));
                if (cut) {
                    return part;
                }
                cut = true;
                return part.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
            }
        });
        server.start();
        HttpDataSource source = new HttpDataSource(app, server.url("/videos/end.mp4").toString());
        try {
            source.startDownload();
            assertEquals(body.length(), source.getSize());
            byte[] read = new byte[body.length() - 10];
            assertEquals(read.length, source.readAt(10, read, 0, read.length));
            assertEquals(body.substring(10), new String(read, StandardCharsets.UTF_8));
        } finally {
            source.close();
            source.deleteCacheFile();
            server.shutdown();
        }
    }

    @Test
    public void aStateListenerRemovedBeforeThePlayerProcessConnectsHearsNothing() throws Exception {
        CommonPlayerWrapper player = new PlayerBuilder(app).setPlayerClass(TTPlayer.class)
                .setMultiProcess(true).buildCommonPlayer();
        StringBuilder heard = new StringBuilder();
        PlayerStateListener listener = new PlayerStateListener() {
            @Override
            public void onPlayerStateChanged(int state, int subState, String msg) {
                heard.append(state);
            }

            @Override
            public void onLoadStateChanged(int loadState) {
            }
        };
        player.addPlayerStateListener(listener);
        player.removePlayerStateListener(listener);
        player.setUrl(videoUrl("clip.mp4"));
        player.play();
        idle();
        assertTrue(player.isPlaying());
        assertEquals("", heard.toString());
        player.release();
        idle();
    }
}
