package com.taptap.sdk.kit.internal.service

import java.util.ServiceLoader

/**
 * The SDK modules of the app, as META-INF/services names them (ITapAutoService), found by name.
 */
object TapTapServices {

    /**
     * The list is loaded once, on first use, with this interface's class loader, and it never
     * changes afterward.
     */
    private val services: List<ITapAutoService> by lazy {
        ServiceLoader.load(ITapAutoService::class.java, ITapAutoService::class.java.classLoader).toList()
    }

    fun all(): List<ITapAutoService> = services

    fun find(moduleName: String): ITapAutoService? = services.firstOrNull { it.moduleName == moduleName }
}
