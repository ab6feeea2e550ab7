package com.bytedance.ttgame.module.gamelivesdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-stream SDK's player view: a frame that forwards the page's calls to the
 * player set on it and passes the player's events to its listeners.
 */
public class PlayerWrapperView extends FrameLayout implements IGameLivePlayer {
    private final List<EventListener> listeners = new ArrayList<>();
    private IGameLivePlayer player;

    public PlayerWrapperView(Context context) {
        super(context);
    }

    public void setPlayer(IGameLivePlayer player) {
        if (this.player != null) {
            this.player.destroy();
        }
        this.player = player;
        if (player != null) {
            player.addEventListener(new EventListener() {
                @Override
                public void onEvent(String name, JSONObject params) {
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent(name, params);
                    }
                }
            });
        }
    }

    @Override
    public void loadUrl(String url) {
        if (player != null) {
            player.loadUrl(url);
        }
    }

    @Override
    public void play() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void mute() {
        if (player != null) {
            player.mute();
        }
    }

    @Override
    public void unMute() {
        if (player != null) {
            player.unMute();
        }
    }

    @Override
    public void changePageType(int to) {
        if (player != null) {
            player.changePageType(to);
        }
    }

    @Override
    public void stash() {
        if (player != null) {
            player.stash();
        }
    }

    @Override
    public void destroy() {
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    @Override
    public void invokeJSMethod(String name, String... args) {
        if (player != null) {
            player.invokeJSMethod(name, args);
        }
    }

    @Override
    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }
}
