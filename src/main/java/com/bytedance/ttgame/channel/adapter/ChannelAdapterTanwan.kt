/*
 * Implements the event-reporting interface with empty bodies. Every report, track and game-log
 * call returns at once, so events passed here go nowhere and need no setup.
 */
package com.bytedance.ttgame.channel.adapter

import android.app.Activity
import com.bytedance.ttgame.channelapi.IChannelTanwan

/**
 * Tanwan Adapter
 */
class ChannelAdapterTanwan: IChannelTanwan {
    /**
     * The params map is neither read nor kept, so callers may reuse or change it afterwards.
     */
    override fun eventReport(activity: Activity?, eventName: String?, params: HashMap<String, Any>?) {

    }

    override fun ttEventReport(activity: Activity?, eventName: String?, params: HashMap<String, Any>?) {

    }

    override fun eventTrack(activity: Activity?, eventName: String?, params: HashMap<String, Any>?) {

    }

    override fun sendGameEventLog(
        eventName: String?,
        serverId: String?,
        serverName: String?,
        roleId: String?,
        roleName: String?,
        roleLevel: String?,
        moneyNum: Int
    ) {

    }
}
