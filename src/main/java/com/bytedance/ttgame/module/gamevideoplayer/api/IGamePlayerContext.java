package com.bytedance.ttgame.module.gamevideoplayer.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * The video player module's shared state: the game info every player event carries.
 */
public interface IGamePlayerContext extends IModuleApi {
    /** A new, empty game info; the app id falls back to the SDK's when none is set. */
    IGameInfo newGameInfo();

    /** Sends the given game info's fields with every later player event. */
    void setGameInfo(IGameInfo gameInfo);
}
