package gsdk.test;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bytedance.frameworks.gpm.gameturbo.CloudConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.unity.plugin.GameApplication;

import gsdk.impl.webview.DEFAULT.SafeDomainChecker;

import stubserver.LocalGameServer;

/**
 * The manifest's Application for the tests (robolectric.properties names it): the local game
 * server runs before the SDK starts, whichever test class makes the Application first, and the
 * cloud configuration, game turbo's and the pages' whitelist, asked once a process, have their
 * answers before the first test goes on (an answer left on the main looper when a test ends is
 * dropped).
 */
public class ServerFirstApplication extends GameApplication {
    /**
     * Static: only the process's first Application waits for the answers.
     */
    private static boolean started;

    @Override
    protected void attachBaseContext(Context base) {
        LocalGameServer.start();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (started) {
            return;
        }
        // Set before waiting, so a wait that timed out is never repeated.
        started = true;
        ICloudService cloud = ModuleManager.INSTANCE.getService(ICloudService.class);
        long end = System.currentTimeMillis() + 10000;
        // && binds first: without a cloud service, only the config data and the whitelist are
        // awaited, for at most 10 s.
        while ((cloud != null && !cloud.isRequestSuccess() || CloudConfig.getInstance().getData() == null
                || SafeDomainChecker.domainWhitelist == null) && System.currentTimeMillis() < end) {
            // Runs the callbacks that request threads posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
