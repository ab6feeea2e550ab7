/*
 * Tracks frame arrival times for one renderer type and derives frame rates from them. Each
 * recordFrame call stamps the wall-clock time. A gap of at least one second ends the session
 * through reset(), which sends the whole-session rate to RendererMonitor, while every ten seconds
 * a window rate is only written to the debug log. No locking guards the fields.
 */
package com.bytedance.gmvideoplayer.render.base.monitor

import com.bytedance.gmvideoplayer.core.common.GlobalConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog

/**
 * FPS 监控器
 * 
 * 监控帧率的变化，当一定时间内未提供新帧，则重置帧计数。
 */
class FpsMonitor(private val rendererType: String) {

    companion object {
        private const val TAG: String = "FPSMonitor"
    }

    // 当前帧数
    private var frameCount: Long = 0L

    // 最后一帧时间
    private var lastFrameTime: Long = 0L

    // 第一帧时间
    private var firstFrameTime: Long = 0L

    // 统计的开始时间
    private var reportStartTime: Long = 0L
    
    // 本次统计区间内的帧数
    private var frameCountSinceReport: Long = 0L

    /**
     * 帧监测，记录当前帧的时间
     */
    fun recordFrame() {
        val now = System.currentTimeMillis()

        // 超过1秒无新帧则结束本轮统计
        if (firstFrameTime != lastFrameTime && lastFrameTime != 0L) {
            if (now - lastFrameTime >= 1000L) {
                reset()
            }
        }

        // 每10秒输出一次区间帧率
        if (reportStartTime != lastFrameTime && reportStartTime != 0L) {
            // Divides by lastFrameTime rather than now: 300 frames from 5000 to a last frame at
            // 14990 give 300*1000/9990, about 30.03. The window then restarts at this frame.
            if (now - reportStartTime >= 10000L) {
                reportFps(frameCountSinceReport * 1000.toDouble() / (lastFrameTime - reportStartTime), false)
                reportStartTime = 0L
                frameCountSinceReport = 0
            }
        }
        
        if (firstFrameTime == 0L) {
            firstFrameTime = now
        }
        
        if (reportStartTime == 0L) {
            reportStartTime = now
        }
        
        frameCount++
        frameCountSinceReport++
        lastFrameTime = now
    }

    /**
     * 停止，清理资源并输出fps数据
     */
    fun reset() {
        val totalTime = lastFrameTime - firstFrameTime

        // Zero when no frames, or only frames within one millisecond, were recorded; this also
        // keeps the division from hitting zero.
        if (0L != totalTime) {
            reportFps(frameCount * 1000.toDouble() / totalTime, true)
        }

        firstFrameTime = 0L
        lastFrameTime = 0L
        frameCount = 0L
        reportStartTime = 0L
        frameCountSinceReport = 0L
    }

    private fun reportFps(fps: Double, report: Boolean) {
        if (GlobalConfig.isDebugEnabled()) {
            VideoLog.debug(TAG, "Renderer $rendererType fps is $fps")
        }
        if (report) {
            RendererMonitor.reportFps(rendererType, fps)
        }
    }
}
