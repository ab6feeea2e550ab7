package com.bytedance.game.showmaker.lib.common.hlswitch

import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.google.gson.Gson

/**
 * The remote highlight switch: the local record switches of the maker settings (in game, outside
 * the game). A value the host sets wins over the remote one until the next refresh.
 */
object HighlightSwitch {
    @Volatile
    private var open: Boolean? = null

    @Volatile
    private var statusCallback: ((Boolean?, Boolean?, String?) -> Unit)? = null

    @JvmStatic
    fun isOpen(): Boolean? = open

    @JvmStatic
    fun setOpen(isOpen: Boolean) {
        // Holds only until the next refresh(), which overwrites it.
        open = isOpen
    }

    @JvmStatic
    fun setStatusCallback(callback: ((Boolean?, Boolean?, String?) -> Unit)?) {
        statusCallback = callback
    }

    /**
     * Reads the switches from the current settings and tells the status callback: the highlight
     * (in game) status, the replay (outside) status and the switches as text.
     */
    @JvmStatic
    fun refresh() {
        val response = try {
            Gson().fromJson(MakerSettingsManager.getSettings().toString(), SwitchResponse::class.java)
        } catch (e: Exception) {
            Logger.error("HighlightSwitch refresh failed", e)
            // A failed parse clears open and reports null for both statuses and the text.
            null
        }
        open = response?.gameLocalRecordSwitch?.isEnable()
        // The callback gets open as just read, so a host value set before this call is not what it
        // sees.
        statusCallback?.invoke(open, response?.outsideLocalRecordSwitch?.isEnable(), response?.toString())
    }
}
