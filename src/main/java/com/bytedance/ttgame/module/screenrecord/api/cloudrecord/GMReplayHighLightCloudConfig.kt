/*
 * Serializable, mutable description of one highlight task request: role, server, battle, the
 * caller's battle JSON, game version and extra strings.
 */
package com.bytedance.ttgame.module.screenrecord.api.cloudrecord

import java.io.Serializable

class GMReplayHighLightCloudConfig (
    var roleId: String, //角色id
    var serverId: Int, //游戏服id
    var battleId: String, //一局对局的唯一id
    var cpJson: String, //cp传入的对局数据
    var gameVersion: String, //游戏自己的版本号
    var extraInfo: String, //cp自己额外的数据
    var recordExtra: String
    ):Serializable {
    /**
     * Prints every property, but cpJson appears under the label infoJson.
     */
    override fun toString(): String {
        return "GMReplayHighLightCloudConfig(roleId='$roleId', serverId=$serverId, battleId='$battleId', infoJson='$cpJson', gameVersion='$gameVersion', extraInfo='$extraInfo', recordExtra='$recordExtra')"
    }
}
