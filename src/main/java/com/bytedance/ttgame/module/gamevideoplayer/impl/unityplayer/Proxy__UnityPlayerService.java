package com.bytedance.ttgame.module.gamevideoplayer.impl.unityplayer;

import com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayer;
import com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayerService;

/**
 * Wraps a UnityPlayerService and reports entry and exit of every interface call to its
 * moduleApiMonitor.
 */
public class Proxy__UnityPlayerService implements IUnityPlayerService {

    /**
     * Building the proxy builds UnityPlayerService, which sets up the player core.
     */
    private UnityPlayerService proxy = new UnityPlayerService();

    public IUnityPlayerService getProxy() {
        return proxy;
    }

    @Override
    public IUnityPlayer createPlayer(String gameObject, int graphicsApi, int width, int height) {
        // The strings must match createPlayer's signature. When createPlayer throws, as it does
        // before the SDK starts, no exit is reported.
        proxy.moduleApiMonitor.onProxyApiEnter("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayerService", "com.bytedance.ttgame.module.gamevideoplayer.impl.unityplayer.UnityPlayerService", "createPlayer", new String[]{"java.lang.String","int","int","int"}, "com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayer");
        IUnityPlayer __default = proxy.createPlayer(gameObject, graphicsApi, width, height);
        proxy.moduleApiMonitor.onProxyApiExit("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayerService", "com.bytedance.ttgame.module.gamevideoplayer.impl.unityplayer.UnityPlayerService", "createPlayer", new String[]{"java.lang.String","int","int","int"}, "com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayer");
        return __default;
    }
}
