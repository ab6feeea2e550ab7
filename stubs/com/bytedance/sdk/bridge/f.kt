/*
 * Stand-in for the JS bridge library's registry of global bridge modules
 * (com.bytedance.sdk.bridge), outside code: keeps the modules registered for every page.
 */
package com.bytedance.sdk.bridge

import java.util.concurrent.CopyOnWriteArrayList

object f {
    private val globalBridges = CopyOnWriteArrayList<Any>()

    /**
     * Registers a module whose @BridgeMethod methods answer every page; a module given twice is
     * kept once.
     */
    fun registerGlobalBridge(module: Any) {
        globalBridges.addIfAbsent(module)
    }
}
