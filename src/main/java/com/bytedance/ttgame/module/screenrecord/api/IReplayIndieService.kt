package com.bytedance.ttgame.module.screenrecord.api

import org.json.JSONObject

/**
 * 独立包服务
 */
interface IReplayIndieService {

    /**
     * 初始化
     * 如果init报错会通过callbackInitError告知,所以必须在modify之前调用init
     * @param config 参数
     * caroot: Mobi 上生成的报名，保存在RootCA_GRAND_ROOT.crt中
     * appID: 游戏在Mobi上的appId
     * deviceID: 设备id
     * accessToken: 用户accessToken
     * channel: 渠道号
     * gameTag；游戏团标
     * activitySpace: 活动空间
     * callback 初始化信息回调，TODO：异步回调的场景需要重新整理
     */
    fun init(config: ReplayConfig, callback: IIndieCallback<String>)


    /**
     * 更新accessToken
     * @param token 用户最新的token
     */
    fun updateAccessToken(token: String)

    /**
     * The region is passed as a plain Int code.
     */
    fun updateRegion(region: Int)

    /**
     * 方法名：monitorEvent
     * @param serviceName 指标名称，作为SDK的前缀，让指标更好的区分
     * @param category 作为维度区分不同类
     * @param metric 统计相关性标识
     * @param logExtr 数值类指标，统计实际值
     * 功能：通过调用该方法，信息将被传递到Apollo服务端
     */
    fun monitorEvent(
        serviceName: String?, category: JSONObject?, metric: JSONObject?, logExtr: JSONObject?
    )

    /**
     * 游戏是否在前台
     */
    fun onGameStart()

    /**
     * 游戏是否在后台
     */
    fun onGameStop()

    /**
     * 设置是否调试模式
     */
    fun setDebug(debug: Boolean)

    /**
     * 设置是否使用沙盒
     */
    fun setSandbox(enable: Boolean)


    /**
     * token失效回调
     */
    fun setTokenInvalidCallback(callback: TokenInvalidCallback?)

    /**
     * 设置高光自动识别开关
     */
    fun setHighlightRemoteSwitch(isOpen: Boolean)
    /**
     * Returns a nullable Boolean, so null can mean the switch value is unknown.
     */
    fun getHighlightRemoteSwitch(): Boolean?
}
