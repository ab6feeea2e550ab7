package com.bytedance.game.showmaker.lib.common

/**
 * Told when MakerSettingsManager's settings change: cloud is true for settings fresh from the
 * server, false for those loaded from the local store.
 */
interface ISettingsUpdateListener {
    /**
     * The flag reports where the settings came from.
     */
    fun onUpdated(cloud: Boolean)
}
