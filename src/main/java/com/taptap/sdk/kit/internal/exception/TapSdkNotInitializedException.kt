/*
 * A module was called before the SDK started it.
 */
package com.taptap.sdk.kit.internal.exception

/**
 * It is unchecked, so getters can throw it without callers declaring it.
 */
class TapSdkNotInitializedException(message: String?) : RuntimeException(message)
