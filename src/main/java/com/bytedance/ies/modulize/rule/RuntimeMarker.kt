/*
 * Declares RuntimeMarker, a parameterless annotation kept at runtime so reflection can read it.
 */
package com.bytedance.ies.modulize.rule

@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker
