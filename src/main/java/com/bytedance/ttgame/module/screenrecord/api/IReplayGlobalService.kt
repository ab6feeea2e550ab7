/*
 * Holds the current server and role identity that the processing side uses to key its cached data.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface IReplayGlobalService {

    /**
     * 通知加工sdk服务器id(作为缓存数据的key,切账号后存在的缓存会清除)
     * 在需要使用录屏相关接口之前就需要调用一遍，通知当前选中服务器id
     * 如果缓存已过期需要即时更新
     */
    fun setServerId(serverId: Int)

    /**
     * 通知加工sdk当前角色id
     * 在需要使用录屏相关接口之前就需要调用一遍，通知当前选中角色id
     * 如果缓存已过期需要即时更新
     */
    fun setRoleId(roleId: String)
}
