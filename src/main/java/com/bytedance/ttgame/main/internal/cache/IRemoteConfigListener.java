package com.bytedance.ttgame.main.internal.cache;

/**
 * Told when the remote settings it listens to have been updated.
 */
public interface IRemoteConfigListener {
    /**
     * No arguments are passed; read the new values back through the cache service's opt methods.
     */
    void onUpdate();
}
