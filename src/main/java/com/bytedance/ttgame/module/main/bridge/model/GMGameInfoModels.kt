package com.bytedance.ttgame.module.main.bridge.model

import com.bytedance.ttgame.module.gameinfo.api.RoleInfo
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo
import com.bytedance.ttgame.module.gameinfo.api.ServerTag
import com.bytedance.ttgame.module.gameinfo.api.ZoneInfo

/**
 * 角色信息模型
 */
data class GMRoleModel(
    val roleId: String?,
    val roleName: String?,
    val roleLevel: Int?,
    val serverId: Int?,
    val serverName: String?,
    val realServerId: Int?,
    val avatarUrl: String?,
    val lastLoginTime: Long?,
    val extraInfo: String?
)

// ============ 服务层模型与桥接模型的转换 ============

fun transformServerZone(zones: List<ZoneInfo>?): List<GMZoneModel> =
    zones?.map {
        /**
         * A null zone list gives an empty list, but a zone's null server list stays null.
         */
        GMZoneModel(
            zoneName = it.zoneName,
            zoneId = it.zoneId,
            channelId = it.channelId,
            extraInfo = it.extraInfo,
            extraKV = it.extraKV,
            servers = it.servers?.map { server -> transform(server) }
        )
    } ?: emptyList()

/**
 * Same rule as for zones: a null role list comes back empty, never null.
 */
fun transformRole(roles: List<RoleInfo>?): List<GMRoleModel> =
    roles?.map {
        GMRoleModel(
            roleId = it.roleId,
            roleName = it.roleName,
            roleLevel = it.roleLevel,
            serverId = it.serverId,
            serverName = it.serverName,
            realServerId = it.realServerId,
            avatarUrl = it.avatarUrl,
            lastLoginTime = it.lastLoginTime,
            extraInfo = it.extraInfo
        )
    } ?: emptyList()

/**
 * Values are copied as they are. A null tag list stays null.
 */
fun transform(server: ServerInfo): GMServerModel =
    GMServerModel(
        serverId = server.serverId,
        serverName = server.serverName,
        serverType = server.serverType,
        serverEntry = server.serverEntry,
        opStatus = server.opStatus,
        realServerId = server.realServerId,
        isMerged = server.isMerged,
        onlineLoad = server.onlineLoad,
        extraInfo = server.extraInfo,
        tags = server.tags?.map { GMServerTagModel(it.tagName, it.tagValue) },
        openTimestamp = server.openTimestamp,
        extraKV = server.extraKV,
        pingAddr = server.pingAddr,
        time = server.time
    )

/**
 * The way back, for servers the game hands in: missing numbers become 0 and a missing flag false.
 */
fun transform(server: GMServerModel): ServerInfo {
    // serverName, serverEntry, extraInfo, extraKV and pingAddr are passed on as they are, null
    // included.
    val info = ServerInfo()
    info.serverId = server.serverId ?: 0
    info.serverName = server.serverName
    info.serverType = server.serverType ?: 0
    info.serverEntry = server.serverEntry
    info.opStatus = server.opStatus ?: 0
    info.realServerId = server.realServerId ?: 0
    info.isMerged = server.isMerged ?: false
    info.onlineLoad = server.onlineLoad ?: 0
    info.extraInfo = server.extraInfo
    // A null tag list stays null. Inside a list, a tag without a value gets 0.
    info.tags = server.tags?.map {
        val tag = ServerTag()
        tag.tagName = it.tagName
        tag.tagValue = it.tagValue ?: 0
        tag
    }
    info.openTimestamp = server.openTimestamp ?: 0
    info.extraKV = server.extraKV
    info.pingAddr = server.pingAddr
    info.time = server.time ?: 0
    return info
}
