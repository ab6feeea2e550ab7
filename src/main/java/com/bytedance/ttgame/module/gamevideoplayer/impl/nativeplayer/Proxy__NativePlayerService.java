package com.bytedance.ttgame.module.gamevideoplayer.impl.nativeplayer;

import android.app.Activity;

import com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.IFloatingPlayer;
import com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.INativePlayerService;

/**
 * Wraps a NativePlayerService and reports entry and exit of every interface call to its
 * moduleApiMonitor.
 */
public class Proxy__NativePlayerService implements INativePlayerService {

    /**
     * Each proxy builds its own service, and with it sets up the player core.
     */
    private NativePlayerService proxy = new NativePlayerService();

    /**
     * Calls made on the returned service skip the monitor.
     */
    public INativePlayerService getProxy() {
        return proxy;
    }

    @Override
    public IFloatingPlayer createFloatingPlayer(Activity activity, int x, int y, int width, int height) {
        // These strings must match the createFloatingPlayer signature exactly, and the enter and
        // exit reports must carry the same ones.
        proxy.moduleApiMonitor.onProxyApiEnter("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.INativePlayerService", "com.bytedance.ttgame.module.gamevideoplayer.impl.nativeplayer.NativePlayerService", "createFloatingPlayer", new String[]{"android.app.Activity","int","int","int","int"}, "com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.IFloatingPlayer");
        // If this throws, the exit is never reported.
        IFloatingPlayer __default = proxy.createFloatingPlayer(activity, x, y, width, height);
        proxy.moduleApiMonitor.onProxyApiExit("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.INativePlayerService", "com.bytedance.ttgame.module.gamevideoplayer.impl.nativeplayer.NativePlayerService", "createFloatingPlayer", new String[]{"android.app.Activity","int","int","int","int"}, "com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.IFloatingPlayer");
        return __default;
    }
}
