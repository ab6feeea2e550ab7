/*
 * Times preload requests per URL. recordStart stores the start time and reports the start, and
 * recordEnd removes that time and reports the elapsed milliseconds with the result code and
 * message.
 */
package com.bytedance.gmvideoplayer.player.ttplayer

class UrlLoadTimer {
    companion object {
        private const val MODULE_NAME = "ttplayer"
    }

    private val startTimeMap = HashMap<String, Long>()

    fun recordStart(url: String) {
        startTimeMap[url] = System.currentTimeMillis()
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportPreloadStart(MODULE_NAME, url)
    }

    fun recordEnd(url: String, code: Int, msg: String?) {
        val end = System.currentTimeMillis()
        // With no recorded start the start is 0, so the reported time equals the current epoch
        // milliseconds.
        val start = startTimeMap.remove(url) ?: 0L
        val c_time = end - start
        com.bytedance.gmvideoplayer.player.base.monitor.PlayerMonitor.reportPreloadResult(MODULE_NAME, url, c_time, code, msg)
    }
}
