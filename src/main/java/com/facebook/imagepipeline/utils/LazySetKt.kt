/*
 * A factory plus delegate operators, so a var declared `by lazySet { }` reads and writes the
 * LazySet's value.
 */
package com.facebook.imagepipeline.utils

import kotlin.reflect.KProperty

@Suppress("unused")
fun <T> lazySet(initializer: () -> T): LazySet<T> =
    LazySetImpl(initializer, null)

inline operator fun <T> LazySet<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

inline operator fun <T> LazySet<T>.getValue(thisRef: Any?, property: KProperty<*>): T =
    this.value
