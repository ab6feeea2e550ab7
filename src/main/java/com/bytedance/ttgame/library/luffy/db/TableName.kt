/*
 * Names the storage repo of an entity class; the value must be non-empty, and ".table" is appended
 * to it.
 */
package com.bytedance.ttgame.library.luffy.db

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TableName(val value: String)
