package com.bytedance.gmvideoplayer.player.ttplayer

import com.ss.ttvideoengine.LibraryLoaderProxy

/**
 * Native library loader proxy for the data loader, backed by [System.loadLibrary].
 */
object NativeLibraryLoader : LibraryLoaderProxy {
    /**
     * Returns true when System.loadLibrary returns normally and false when it throws a Throwable.
     */
    override fun loadLibrary(libName: String?): Boolean {
        return try {
            System.loadLibrary(libName)
            true
        } catch (t: Throwable) {
            false
        }
    }
}
