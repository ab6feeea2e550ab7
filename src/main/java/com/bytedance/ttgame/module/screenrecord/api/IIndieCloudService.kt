package com.bytedance.ttgame.module.screenrecord.api

/**
 * 独立包 - 云对应
 */
interface IIndieCloudService {

    /**
     * token失效回调
     */
    fun setTokenInvalidCallback(callback: TokenInvalidCallback?)

}
