/*
 * Receives the engine and renderer type found by checkGameRendererType.
 */
package com.bytedance.ttgame.record.video;

public interface GameTypeCallBack {
    void onGameTypeResult(GameEngineType engineType, RendererType rendererType);
}
