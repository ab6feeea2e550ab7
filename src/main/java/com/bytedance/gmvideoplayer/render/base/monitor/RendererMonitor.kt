/*
 * Turns renderer init, release, frame-rate and read-failure events into JSON and forwards each as
 * one SdkMonitorReporter.monitorEvent call. Each call passes the event name, then a category
 * object, a metric object and a log object, with null for parts an event doesn't use. It holds no
 * state; every call builds fresh objects.
 */
package com.bytedance.gmvideoplayer.render.base.monitor

import com.bytedance.gmvideoplayer.core.common.monitor.SdkMonitorReporter
import org.json.JSONException
import org.json.JSONObject

object RendererMonitor {

    // region 事件类型
    
    private const val EVENT_RENDERER_INIT = "renderer_init"
    
    private const val EVENT_RENDERER_RELEASE = "renderer_release"
    
    private const val EVENT_RENDERER_FPS = "renderer_fps"
    
    private const val EVENT_RENDERER_READ_FAILED = "renderer_read_failed"
    
    // endregion
    
    private const val KEY_RENDERER_TYPE = "renderer_type"
    
    private const val KEY_WIDTH = "width"
    
    private const val KEY_HEIGHT = "height"
    
    private const val KEY_IS_LINEAR_COLOR_SPACE = "is_linear_color_space"
    
    private const val KEY_FPS = "fps"
    
    private const val KEY_MSG = "msg"
    
    /**
     * 发送Renderer初始化事件
     *
     * @param rendererType            Renderer类型
     * @param width                   渲染宽度
     * @param height                  渲染高度
     * @param isLinearColorSpace 是否线性颜色空间
     */
    @Throws(JSONException::class)
    fun reportRendererInit(rendererType: String, width: Int, height: Int, isLinearColorSpace: Boolean) {
        // The renderer type and color-space flag go in the category object, while width and height
        // go in the metric object.
        val categoryJson = JSONObject()
        categoryJson.put(KEY_RENDERER_TYPE, rendererType)
        categoryJson.put(KEY_IS_LINEAR_COLOR_SPACE, isLinearColorSpace)
        
        val metricJson = JSONObject()
        metricJson.put(KEY_WIDTH, width)
        metricJson.put(KEY_HEIGHT, height)
        
        SdkMonitorReporter.monitorEvent(EVENT_RENDERER_INIT, categoryJson, metricJson, null)
    }
    
    /**
     * 发送Renderer释放事件
     *
     * @param rendererType Renderer类型
     */
    fun reportRendererRelease(rendererType: String) {
        val categoryJson = JSONObject()
        categoryJson.put(KEY_RENDERER_TYPE, rendererType)
        
        // Release events carry only the renderer type, with no metric or log object.
        SdkMonitorReporter.monitorEvent(EVENT_RENDERER_RELEASE, categoryJson, null, null)
    }
    
    /**
     * 发送FPS上报事件
     *
     * @param rendererType Renderer类型
     * @param fps          fps
     */
    fun reportFps(rendererType: String, fps: Double) {
        // FpsMonitor calls this only from reset(), with the whole-session rate. org.json's put
        // rejects NaN or infinite doubles with JSONException.
        val categoryJson = JSONObject()
        categoryJson.put(KEY_RENDERER_TYPE, rendererType)
        
        val metricJson = JSONObject()
        metricJson.put(KEY_FPS, fps)
        
        SdkMonitorReporter.monitorEvent(EVENT_RENDERER_FPS, categoryJson, metricJson, null)
    }

    /**
     * 视频数据读取异常上报
     *
     * @param e exception
     */
    @Throws(JSONException::class)
    fun reportReadFailed(e: Exception) {
        val logJson = JSONObject()
        // Only the exception message is sent. With Android's JSONObject, a null message removes
        // the key, leaving an empty log object with no type or stack trace.
        logJson.put(KEY_MSG, e.message)

        SdkMonitorReporter.monitorEvent(EVENT_RENDERER_READ_FAILED, null, null, logJson)
    }
}
