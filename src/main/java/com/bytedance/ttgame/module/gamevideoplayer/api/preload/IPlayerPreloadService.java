package com.bytedance.ttgame.module.gamevideoplayer.api.preload;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Downloads videos ahead of playing them; a player later given the same url plays from the cache.
 */
public interface IPlayerPreloadService extends IModuleApi {
    void preload(String url);

    /** The cached file of url, or null while nothing of it is cached. */
    String getCachedPath(String url);

    /** How much of url is cached, from 0 to 1. */
    float getPreloadProgress(String url);

    /**
     * Afterwards getCachedPath returns null for every url until it is preloaded again.
     */
    void clearCache();
}
