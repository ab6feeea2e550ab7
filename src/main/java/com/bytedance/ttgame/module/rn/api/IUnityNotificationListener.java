package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

/**
 * Receives the messages pages send to the game.
 */
public interface IUnityNotificationListener {

    /**
     * Any field of the message may be null, since UnityMessage sets none by default.
     */
    void OnUnityRegisterUpdateListener(UnityMessage message);
}
