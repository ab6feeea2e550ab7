package com.bytedance.ttgame.module.gamelivesdk.api;

import org.json.JSONObject;

/**
 * Stand-in for the live-stream SDK's player: the calls a page makes on it and the events it
 * sends back.
 */
public interface IGameLivePlayer {

    interface EventListener {
        void onEvent(String name, JSONObject params);
    }

    void loadUrl(String url);

    void play();

    void pause();

    void mute();

    void unMute();

    void changePageType(int to);

    void stash();

    void destroy();

    void invokeJSMethod(String name, String... args);

    void addEventListener(EventListener listener);
}
