/*
 * A failed SDK call with its code.
 */
package com.taptap.sdk.kit.internal.exception

/**
 * It is open so modules can add their own failure types with a code.
 */
open class TapTapException(val code: Int, message: String?) : Exception(message)
