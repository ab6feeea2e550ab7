package com.bytedance.gmvideoplayer.render.base

import android.content.Context
import android.view.Surface
import org.json.JSONException

/**
 * 视频渲染器基类接口
 *
 * 定义纹理渲染的基本操作，支持两种输入方式：
 * 1. 直接向纹理渲染（通过Surface）
 * 2. 传入裸数据（ByteArray）实现向纹理渲染
 */
interface VideoRenderer<T> {
    /**
     * 设置共享的OpenGL上下文
     * @param context 共享的EGL上下文
     */
    fun setSharedContext(context: Long)

    /**
     * 初始化渲染器
     * @param context 上下文
     * @param surface 用于渲染的Surface
     * @param width 宽度
     * @param height 高度
     * @param rotationX X方向旋转
     * @param rotationY Y方向旋转
     * @param isLinearColorSpace 是否为线性色域
     * @param callback 初始化完成回调
     */
    fun init(context: Context, surface: Surface, width: Int, height: Int, rotationX: Float, rotationY: Float, isLinearColorSpace: Boolean, callback: () -> Unit)

    /**
     * 初始化渲染器
     * @param context 上下文
     * @param width 宽度
     * @param height 高度
     * @param isLinearColorSpace 是否为线性色域
     * @param callback 初始化完成回调
     */
    @Throws(JSONException::class)
    fun init(context: Context, width: Int, height: Int, isLinearColorSpace: Boolean, callback: () -> Unit)

    /**
     * 渲染一帧画面
     */
    fun drawFrame()

    /**
     * 输入数据进行渲染
     * @param data 视频帧数据
     * @param width 原始数据的宽
     * @param height 原始数据的高
     * @param rotationX X方向旋转
     * @param rotationY Y方向旋转
     */
    fun drawFrame(data: ByteArray, width: Int, height: Int, rotationX: Float, rotationY: Float)

    /**
     * 提交数据用于异步渲染
     * @param data 视频帧数据
     * @param width 原始数据的宽
     * @param height 原始数据的高
     * @param rotationX X方向旋转
     * @param rotationY Y方向旋转
     */
    fun offerFrameData(data: ByteArray, width: Int, height: Int, rotationX: Float, rotationY: Float)

    /**
     * 获取内部使用的纹理对象
     */
    fun getTexture(): T?

    /**
     * 释放资源
     */
    fun release()
}
