/*
 * Sends playback events for one loaded source to the base PlayerMonitor, tagging each with the
 * module name "ttplayer" and a source type. TTPlayer builds a fresh instance on every load path,
 * so the constructor's load report and start time belong to that load. URL sources keep their URL
 * for error and prepare reports, while DataSource sources report an empty URL.
 */
package com.bytedance.gmvideoplayer.player.ttplayer

import com.bytedance.gmvideoplayer.player.base.api.DataSource

class PlayerMonitor {
    companion object {
        private const val MODULE_NAME = "ttplayer"
    }

    /**
     * Set in each constructor and used only by reportPlayInfo to measure the time from load to
     * prepare.
     */
    private val startTimeMillis: Long
    private var url: String = ""

    // 1 for a URL, 2 for a DataSource
    private var sourceType: Int

    constructor(source: DataSource) {
        sourceType = 2
        this.startTimeMillis = System.currentTimeMillis()
        // A DataSource load reports the source size, and url stays "" for all later reports.
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportSizeLoad(MODULE_NAME, source.getSize())
    }

    constructor(url: String?) {
        sourceType = 1
        this.url = url ?: ""
        this.startTimeMillis = System.currentTimeMillis()
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportUrlLoad(MODULE_NAME, url)
    }

    /**
     * Reports the URL passed in, not the stored one.
     */
    fun reportHitCache(url: String, size: Long) {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportPreloadHit(MODULE_NAME, url, size)
    }

    fun reportError(errorCode: Int, msg: String) {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportError(
                MODULE_NAME, url, sourceType, errorCode, msg
        )
    }

    /**
     * The time sent is the milliseconds since construction: a monitor built at T and prepared at
     * T+850 reports 850.
     */
    fun reportPlayInfo(videoCodecType: Int, videoCodecId: Int, audioCodecType: Int, audioCodecId: Int) {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportPrepared(
                MODULE_NAME,
                url,
                sourceType,
                System.currentTimeMillis() - startTimeMillis,
                videoCodecType,
                videoCodecId,
                audioCodecType,
                audioCodecId
        )
    }

    /**
     * Each method from here on sends one event with only the module name and source type.
     */
    fun reportPlayStart() {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportActionPlay(MODULE_NAME, sourceType)
    }

    fun reportBufferStart() {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportPlaying(MODULE_NAME, sourceType)
    }

    fun reportPause() {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportActionPause(MODULE_NAME, sourceType)
    }

    fun reportBufferEnd() {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportPaused(MODULE_NAME, sourceType)
    }

    fun reportStop() {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportActionStop(MODULE_NAME, sourceType)
    }

    fun reportPlayFinished() {
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportCompletion(MODULE_NAME, sourceType)
    }
}
