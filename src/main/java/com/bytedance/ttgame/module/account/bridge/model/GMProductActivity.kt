package com.bytedance.ttgame.module.account.bridge.model

/**
 * 服务端返回商品优惠活动
 */
data class GMProductActivity(
    val activityId: Long?,
    val activityType: String?, //优惠活动类型
    val giftType: String?,     //赠送类型
    val startTime: Long?,      //开始时间
    val endTime: Long?,        //结束时间
    val version: Int?,         //版本号
    val active: Boolean?,       //是否活跃
    val coinNumber: Long?,
    val itemId: String?,
    val itemNumber: Long?,
    val desc: String?,
)
