package com.bytedance.game.showmaker.impl.record.base

/** Devices ("manufacturer/model") on which recording is refused, from the record settings. */
object DeviceBlocklist {
    fun getBlockedDevices(): Set<String> {
        // With no "blocked_devices" array in the settings, nothing is blocked.
        val list = RecordSettings.getModuleSettings().optJSONArray("blocked_devices") ?: return emptySet()
        // Duplicate entries collapse into one.
        return (0 until list.length()).map { list.optString(it) }.toSet()
    }
}
