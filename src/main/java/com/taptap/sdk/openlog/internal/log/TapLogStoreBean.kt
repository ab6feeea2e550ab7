/*
 * Wraps a TapLog with an action name, a millisecond timestamp and a uuid so it can be serialized
 * and stored as ITapData. Ordering follows the timestamp only, while equality and hashing use
 * action, timestamp and uuid together.
 */
package com.taptap.sdk.openlog.internal.log

import com.taptap.sdk.kit.internal.store.ITapData
import com.taptap.sdk.openlog.internal.bean.TapLog
import kotlinx.serialization.Serializable

@Serializable
internal data class TapLogStoreBean(
    val action: String,
    val timeMillis: Long,
    val uuid: String,
    val log: TapLog
) : ITapData<TapLogStoreBean> {
    /**
     * Compares by timestamp alone, so two entries from the same millisecond compare as 0 even when
     * their uuids differ.
     */
    override fun compareTo(other: TapLogStoreBean): Int {
        return timeMillis.compareTo(other.timeMillis)
    }

    // The log payload is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TapLogStoreBean

        if (action != other.action) return false
        if (timeMillis != other.timeMillis) return false
        if (uuid != other.uuid) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so entries that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + timeMillis.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    companion object {
        private const val TAG = "TapLogBean"
    }

}
