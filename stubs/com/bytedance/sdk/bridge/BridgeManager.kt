/*
 * Stand-in for the JS bridge library's registry (com.bytedance.sdk.bridge.BridgeManager), outside
 * code: keeps the bridge settings and the modules registered for every page.
 */
package com.bytedance.sdk.bridge

import java.util.concurrent.CopyOnWriteArrayList

object BridgeManager {
    private val globalBridges = CopyOnWriteArrayList<Any>()

    @Volatile
    private var bridgeConfig: BridgeConfig? = null

    /**
     * Registers a module whose @BridgeMethod methods answer every page; a module given twice is
     * kept once.
     */
    @JvmStatic
    fun registerGlobalBridge(module: Any) {
        globalBridges.addIfAbsent(module)
    }

    /**
     * The modules registered for every page, oldest first.
     */
    @JvmStatic
    fun getGlobalBridges(): List<Any> = globalBridges

    @JvmStatic
    fun config(config: BridgeConfig) {
        bridgeConfig = config
    }

    @JvmStatic
    fun getBridgeConfig(): BridgeConfig? = bridgeConfig
}
