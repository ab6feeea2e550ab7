package com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Makes players for the Unity engine. A player tells the named game object of its state through
 * UnitySendMessage: "OnPlayerReady" once its texture exists, then "OnPlayerStateChanged" with a
 * JSON text of state, code and message.
 */
public interface IUnityPlayerService extends IModuleApi {
    /**
     * Pass one of these as graphicsApi; it decides whether getTexture returns a GL texture name or
     * a Vulkan image handle.
     */
    int GRAPHICS_API_OPENGL = 0;
    int GRAPHICS_API_VULKAN = 1;

    /** Must run on the engine's render thread, where the texture is made. */
    IUnityPlayer createPlayer(String gameObject, int graphicsApi, int width, int height);
}
