package com.bytedance.ttgame.module.gamevideoplayer.impl;

import com.bytedance.ttgame.module.gamevideoplayer.api.IGameInfo;
import com.bytedance.ttgame.module.gamevideoplayer.api.IGamePlayerContext;

/**
 * Wraps a GamePlayerContextImpl and reports entry and exit of every interface call to its
 * moduleApiMonitor.
 */
public class Proxy__GamePlayerContextImpl implements IGamePlayerContext {

    /**
     * Created together with the proxy, which runs the player core setup in GamePlayerContextImpl's
     * init.
     */
    private GamePlayerContextImpl proxy = new GamePlayerContextImpl();

    /**
     * Returns the wrapped instance itself, so calls made through it are not reported to the
     * monitor.
     */
    public IGamePlayerContext getProxy() {
        return proxy;
    }

    @Override
    public IGameInfo newGameInfo() {
        // The strings name the module, interface, implementation, method, parameter types and
        // return type; keep them matching the signature.
        proxy.moduleApiMonitor.onProxyApiEnter("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.IGamePlayerContext", "com.bytedance.ttgame.module.gamevideoplayer.impl.GamePlayerContextImpl", "newGameInfo", new String[]{}, "com.bytedance.ttgame.module.gamevideoplayer.api.IGameInfo");
        // If this call throws, the exception propagates and onProxyApiExit is not reported.
        IGameInfo __default = proxy.newGameInfo();
        proxy.moduleApiMonitor.onProxyApiExit("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.IGamePlayerContext", "com.bytedance.ttgame.module.gamevideoplayer.impl.GamePlayerContextImpl", "newGameInfo", new String[]{}, "com.bytedance.ttgame.module.gamevideoplayer.api.IGameInfo");
        return __default;
    }

    @Override
    public void setGameInfo(IGameInfo gameInfo) {
        proxy.moduleApiMonitor.onProxyApiEnter("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.IGamePlayerContext", "com.bytedance.ttgame.module.gamevideoplayer.impl.GamePlayerContextImpl", "setGameInfo", new String[]{"com.bytedance.ttgame.module.gamevideoplayer.api.IGameInfo"}, "void");
        proxy.setGameInfo(gameInfo);
        proxy.moduleApiMonitor.onProxyApiExit("gamevideoplayer:impl:DEFAULT", "com.bytedance.ttgame.module.gamevideoplayer.api.IGamePlayerContext", "com.bytedance.ttgame.module.gamevideoplayer.impl.GamePlayerContextImpl", "setGameInfo", new String[]{"com.bytedance.ttgame.module.gamevideoplayer.api.IGameInfo"}, "void");
    }
}
