package com.bytedance.gmvideoplayer.render.base

import android.content.Context
import android.view.Surface
import org.json.JSONException

/**
 * 表面渲染器基类，用于接收Surface输出
 */
interface SurfaceRenderer<T> {

    /**
     * 获取输出Surface
     */
    fun getSurface(): Surface?

    /**
     * 初始化渲染器
     */
    @Throws(JSONException::class)
    fun init(context: Context, width: Int, height: Int, horizontalFlip: Boolean, verticalFlip: Boolean, isLinearColorSpace: Boolean, callback: () -> Unit)

    /**
     * 渲染一帧
     */
    fun drawFrame()

    /**
     * 获取纹理对象
     */
    fun getTexture(): T?

    /**
     * 释放资源
     */
    fun release()
}
