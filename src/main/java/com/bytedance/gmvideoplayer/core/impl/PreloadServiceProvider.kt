/*
 * Hands out preload services: without multi-process mode they come straight from
 * PreloadServiceRegistry, and with it each service class gets one PreloadManager proxy, which is
 * built on first request and cached.
 */
package com.bytedance.gmvideoplayer.core.impl

import android.content.Context
import com.bytedance.gmvideoplayer.player.base.preload.PreloadService
import com.bytedance.gmvideoplayer.player.base.preload.PreloadServiceRegistry
import com.bytedance.gmvideoplayer.player.multiprocess.main.PreloadManager
import com.bytedance.gmvideoplayer.player.multiprocess.main.ServiceConnector

object PreloadServiceProvider {

    private val proxyServices = HashMap<Class<out PreloadService>, PreloadManager>()

    fun getPreloadService(context: Context, clazz: Class<out PreloadService>, enableMultiProcess: Boolean): PreloadService {
        return if (!enableMultiProcess) {
            PreloadServiceRegistry.getService(clazz)
        } else{
            // The unlocked read is the fast path, and the second read inside synchronized keeps
            // two threads from both creating a manager for the same class.
            proxyServices[clazz] ?: synchronized(this) {
                proxyServices[clazz] ?: run {
                    PreloadManager(context, clazz).apply {
                        proxyServices[clazz] = this
                    }
                }
            }
        }
    }

    fun initProxyServices(context: Context) {
        ServiceConnector(context).apply {
            // Opens a ServiceConnector with an empty callback and disconnects it straight away;
            // the connector is not kept.
            connect {}
            disconnect()
        }
    }
}
