/*
 * Serializable pairing of a device duration, defaulting to -1, with mutable per-user duration
 * entries.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.Serializable

@Serializable
internal data class TapPlayGameDurationBean(
    var deviceDuration: Long = -1L,
    var userDuration: MutableList<TapUserDurationBean> = ArrayList()
)
