package com.bytedance.ttgame.framework.gbridge;

/**
 * The way a tunnel reaches its engine: every message for the engine goes through it as JSON text.
 */
public interface IEngineCall {

    /**
     * 回调到引擎
     *
     * @param message JSON 文本
     */
    void callEngine(String message);
}
