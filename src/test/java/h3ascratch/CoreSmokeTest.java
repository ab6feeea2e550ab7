package h3ascratch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.LocalGameServer;

@RunWith(RobolectricTestRunner.class)
public class CoreSmokeTest {
    @BeforeClass
    public static void startServer() {
        LocalGameServer.start();
    }

    @Test
    public void run() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        System.out.println("H3A config appId=" + main.getSdkConfig().appId + " channel=" + main.getSdkConfig().channel
                + " env=" + main.getEnv() + " debug=" + main.isDebug() + " lang=" + main.getCurrentLanguage());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("H3A did=" + main.getDeviceId() + " iid=" + main.getInstallId() + " session=" + core.getApplogSession());
        Map<String, Object> params = new HashMap<>();
        com.bytedance.ttgame.main.internal.applog.IAppLogService applog = ModuleManager.INSTANCE.getService(com.bytedance.ttgame.main.internal.applog.IAppLogService.class);
        applog.putCommonParams(params, false);
        System.out.println("H3A common=" + params);
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        cache.putString("gsdk_cache_repo", "k", "v");
        System.out.println("H3A cache=" + cache.getString("gsdk_cache_repo", "k", "x") + " all=" + cache.getAll("gsdk_cache_repo")
                + " settings has gsdk_middleware=" + cache.contains("gsdk_middleware"));
        final int[] done = {0};
        core.getExecutor(1).execute(() -> done[0]++);
        core.getExecutor(3).execute(() -> done[0]++);
        core.getScheduledExecutor().schedule(() -> done[0]++, 10, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("H3A executors ran=" + done[0]);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("h3a").i("tag", "hello");
        System.out.println("H3A sdkmonitor events=" + SDKMonitorUtils.getInstance("1782").getEvents());
        IGLogService glog = ModuleManager.INSTANCE.getService(IGLogService.class);
        glog.e("h3a", new com.bytedance.ttgame.main.internal.log.GLogPathData.Builder("login").setCurrentClass("A").setCurrentMethod("b").setCurrentLogic("c").build());
        com.bytedance.ttgame.core.log.GLogPathDB.uploadPathData("login");
        System.out.println("H3A logdir=" + glog.getLogDirPath() + " dg=" + glog.getDgInfoShowInUI());
        main.isEmulator(new com.bytedance.ttgame.framework.module.callback.ICallback<com.bytedance.ttgame.main.internal.EmulatorResult>() {
            public void onSuccess(com.bytedance.ttgame.main.internal.EmulatorResult r) { System.out.println("H3A emulator=" + r.isEmulator); }
            public void onFailed(com.bytedance.ttgame.main.internal.EmulatorResult r) { System.out.println("H3A emulator failed " + r.gsdkError); }
        });
        System.out.println("H3A saved settings=" + cache.getString("gsdk_remote_settings", "settings", null));
        com.bytedance.ttgame.core.log.GLogPathDB.record(new com.bytedance.ttgame.main.internal.log.GLogPathData.Builder("pay").setCurrentLogic("x").build());
        com.bytedance.ttgame.core.log.GLogPathDB.uploadPathData("pay");
        java.util.List<org.json.JSONObject> ev = SDKMonitorUtils.getInstance("1782").getEvents();
        System.out.println("H3A last event=" + ev.get(ev.size() - 1).optString("name") + " " + ev.get(ev.size() - 1).optJSONObject("log"));
        System.out.println("H3A netstate=" + main.getCurrentNetState(main.getAppContext()));
    }
}
