package com.bytedance.ttgame.module.main.bridge.model

// ============ 服务器与角色数据模型 ============

/**
 * 服务器与角色列表模型
 */
data class GMServerAndRoleModel(
    val zones: List<GMZoneModel>?,
    val roles: List<GMRoleModel>?
)
