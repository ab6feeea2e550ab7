/*
 * Satisfies the interface with methods that do nothing: every call returns at once, each String
 * method returns an empty string, and no callback passed in is ever invoked. Code that waits on a
 * callback from this adapter therefore never hears back.
 */
package com.bytedance.ttgame.channel.adapter

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.IChannelZlong

/**
 * Zlong Adapter
 */
class ChannelAdapterZlong: IChannelZlong {
    override fun startQRLoginPC(customParams: String?, callback: IChannelCallback<Map<String, Any>>?) {

    }

    override fun getProductsList(callback: IChannelCallback<List<Any>>?) {

    }

    override fun rewardsPurchaseOutside(activity: Activity?, giftid: String?, customparams: String?) {

    }

    override fun initBBS(bbsparams: String?) {

    }

    /**
     * Always "", like getChannelID and getECID. None of them reads the context or any state.
     */
    override fun getDeviceId(app: Context?): String {
        return ""
    }

    override fun sendGameEventLog(eventID: String?, extra: String?) {

    }

    override fun openBBS(screenOrientation: Int, type: String?, customparams: String?, callback: IChannelCallback<Map<String, Any>>?) {

    }

    override fun getChannelID(): String {
        return ""
    }

    override fun getECID(): String {
        return ""
    }

    override fun showUserCenter() {

    }

    /**
     * Returns "" at once and never calls callback, whatever type is given.
     */
    override fun sendExtAction(extraString: String?, type: String?, callback: IChannelCallback<Map<String, Any>>?): String {
        return ""
    }

    override fun registerRewardsOutside(callback: IChannelCallback<Map<String, Any>>?) {

    }
    /**
     * roleCreateTime is nullable and, like every other argument here, unused.
     */
    override fun gameStarted(
        strRole: String?,
        strGameUid: String?,
        roleLevel: String?,
        serverId: String?,
        serverName: String?,
        roleName: String?,
        balance: Int,
        partyName: String?,
        vipLevel: Int,
        pushInfo: String?,
        roleCreateTime: Long?
    ) {

    }

    override fun getNoticeState(mode: Int, nodeName: String?, callback: IChannelCallback<Map<String, Any>>?) {

    }

    /**
     * Results passed here are dropped without either array being read, so null arrays are
     * accepted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {

    }
}
