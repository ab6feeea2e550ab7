package com.bytedance.game.showmaker.lib.common

/**
 * The settings listener as the record service writes it: onSettingsUpdated gets each update that
 * MakerSettingsManager sends to onUpdated.
 */
interface SettingsUpdateListener : ISettingsUpdateListener {
    fun onSettingsUpdated(updated: Boolean)

    /**
     * Passes the cloud flag on as updated, so implementers override only onSettingsUpdated.
     */
    override fun onUpdated(cloud: Boolean) {
        onSettingsUpdated(cloud)
    }
}
