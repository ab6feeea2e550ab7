/*
 * Loads a Kotlin object's singleton by class name through its static INSTANCE field. Any failure
 * or non-descriptor gives null.
 */
package com.ss.android.ugc.aweme.framework.services.utils

import com.ss.android.ugc.aweme.framework.services.annotation.ServiceDescriptor

fun String.loadKotlinInstance(): ServiceDescriptor? = runCatching {
    val clazz = Class.forName(this)
    clazz?.let {
        it.getDeclaredField("INSTANCE").get(null) as? ServiceDescriptor
    }
}.getOrNull()
