package com.bytedance.frameworks.gpm.gameturbo;

import android.content.Context;

/**
 * Operations each vendor Turbo implementation or the fallback provides; getInstance picks which
 * one.
 */
public interface ISelviLio {

    /**
     * 是否支持 Turbo
     *
     * @return: 是否支持
     */
    public boolean isSupported();

    /**
     * 获取 Turbo SDK 的类型
     */
    public BrandEnum getImplEnum();

    /**
     * 获取 Turbo SDK 的版本号
     */
    public String getVersion();

    /**
     * @param context: Application Context
     * @param callback: 回调接口
     */
    public void init(Context context, SelviLioCallback callback);

    /**
     * 注册 Turbo 回调
     */
    public void registerCallback(SelviLioCallback callback);

    /**
     * 设置目标帧率接口
     *
     * @param fps: 你想设定的目标帧率，整型，帧率单位：次/秒
     */
    public void setTargetFPS(final int fps);

    /**
     * 通知 turbo 进入某个游戏场景
     *
     * @param scene: 场景ID
     */
    public void startScene(int scene);

    /**
     * 游戏开始
     */
    public void startGame();

    /**
     * 游戏结束
     */
    public void endGame();

    /**
     * 获取系统状态
     */
    public void getSystemStatus();

    /**
     * 设置当前网络延迟
     *
     * @param ping: 当前网络连接延迟
     */
    public void setNetworkLatency(int ping);

    /**
     * 设置游戏画面上活跃的角色数量
     *
     * @param n: 当前游戏画面显示上活跃的角色数量
     */
    public void setNumberOfPlayersOnScreen(int n);

    /**
     * 设置品质等级
     *
     * @param level: 品质等级
     */
    public void setQualityLevel(int level);

    /**
     * 设置分辨率等级
     *
     * @param level: 这个阶段的游戏分辨率等级
     */
    public void setResolutionLevel(int level);

    /**
     * 游戏主线程绑核接口
     *
     * @param threadId: 游戏主线程ID
     */
    public void setCoreThreadID(final int threadId);

    /**
     * 设置渲染线程
     *
     * @param threadId: 游戏渲染线程ID
     */
    public void setNonCoreThreadId(final int threadId);

    /**
     * 绑核操作
     *
     * @param threadId: 线程ID
     * @param operationType: 绑核操作类型，见 SelviLioConstant.BindCoreOperation
     */
    public int setBindCoreOperation(final int threadId, final int operationType);

    /**
     * 主线程和渲染线程绑核调用
     *
     * @param threadId  : 游戏主线程ID
     * @param nonCoreThreadId: 游戏渲染线程ID
     */
    public void setCoreThreadID(final int threadId, final int nonCoreThreadId);

    /**
     * The two-argument setCoreThreadID above passes the main and render thread IDs in one call.
     */
    public void updateBespokeStatus(final String bespokeStatus);

}
