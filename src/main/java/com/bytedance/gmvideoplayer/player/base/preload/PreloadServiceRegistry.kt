/*
 * Keeps one lazily created instance per PreloadService class, built through its no-argument
 * constructor.
 */
package com.bytedance.gmvideoplayer.player.base.preload

import java.util.HashMap

object PreloadServiceRegistry {

    private val serviceCache = HashMap<Class<out PreloadService>, PreloadService>();

    /**
     * A second lookup under the lock keeps racing callers from each creating an instance.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : PreloadService> getService(clazz: Class<T>): T {
        // Fast path without locking; creation happens under the lock
        return serviceCache[clazz] as? T ?: synchronized(this) {
            (serviceCache[clazz] ?: clazz.newInstance().also {
                serviceCache[clazz] = it
            } ) as T
        }
    }
}
