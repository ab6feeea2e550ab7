/*
 * Marks the entity field whose value, read at runtime by reflection, becomes the storage key of
 * each record.
 */
package com.bytedance.ttgame.library.luffy.db

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKeyName
