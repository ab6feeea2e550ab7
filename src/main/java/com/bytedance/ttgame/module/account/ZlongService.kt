/*
 * Exposes the IZlongService account API by forwarding each call to a ZlongDelegate built around a
 * channel adapter that is loaded by reflection when the service is constructed. Every public
 * method follows the same path: it builds a fixed description of itself, reports entry to
 * moduleApiMonitor, calls the matching delegate method, then reports exit. Construction has to
 * finish before any method runs, because the init block is what sets zlongDelegate. When no
 * delegate is set, void methods do nothing between the two monitor calls and String methods return
 * an empty string.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.channel.ZlongDelegate
import com.bytedance.ttgame.channelapi.IChannelZlong
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IResultCallback
import com.bytedance.ttgame.rocketapi.account.IZlongService

/**
 * Each method body copies the same monitor boilerplate. A new interface method should follow the
 * pattern and keep its parameterTypes list in step with its Kotlin signature.
 */
class ZlongService : IZlongService{

    companion object {
        const val TAG = "gsdk_zlong_service"
        const val TAG_INIT = "gsdk_zlong_init"
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Stays null when the reflective load in init fails. It is public and mutable, but the methods
     * below read only zlongDelegate, so changing this field after construction does not change
     * where calls go.
     */
    var realChannelZlong: IChannelZlong? = null
    /**
     * Every forwarding method reads this field again on each call through a safe call. Setting it
     * to null turns void methods into monitor-only calls and makes String methods return an empty
     * string.
     */
    var zlongDelegate: ZlongDelegate? = null

    /**
     * Runs once per instance, before any interface method can be called.
     */
    init {
        try {
            // Loading by name means the adapter class does not have to be present at build time. A
            // missing class throws ClassNotFoundException and is handled by the catch below.
            val zlongClass = Class.forName("com.bytedance.ttgame.channel.adapter.ChannelAdapterZlong")
            val constructor = zlongClass.getConstructor()
            // Needs a public no-argument constructor. If the class does not implement
            // IChannelZlong, the cast throws ClassCastException, and the catch handles it the same
            // way as a missing class.
            realChannelZlong = constructor.newInstance() as IChannelZlong
        } catch (e: Exception) {
            // Every Exception from the lookup, the constructor or the cast ends up here. It is
            // only printed, realChannelZlong keeps its null value, and construction goes on.
            e.printStackTrace()
        }
        // Sits outside the try, so the delegate is created even when reflection failed. In that
        // case ZlongDelegate receives null.
        zlongDelegate = ZlongDelegate(realChannelZlong)
    }

    /**
     * Returns the delegate's device id for the given context, or an empty string when there is no
     * delegate.
     */
    override fun getDeviceId(app: Context?): String {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "getDeviceId"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "java.lang.String"
        val parameterTypes = arrayOf(
                "android.content.Context"
        )
        // Gives "account:impl:DEFAULT". Every method in this class builds this same identifier.
        val instanceId = "$module:$component:$subComponent"
        // The receiver, className, method name, parameterTypes and returnType strings passed here
        // and to onApiExit are literal descriptions typed into the method. Nothing derives them
        // from the real signature, so they must be edited by hand whenever the signature changes.
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        // The elvis covers two cases: a null zlongDelegate and a null result from the delegate.
        // For example, if reflection failed, the delegate returns null, and the call yields ""
        // instead of null.
        val ret = zlongDelegate?.getDeviceId(app) ?: ""
        // Nothing wraps the delegate call, so if it throws, the exception propagates and this exit
        // report is not made.
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
        return ret
    }

    /**
     * Same flow as getDeviceId, but with no arguments. An empty parameterTypes array records that
     * there are none.
     */
    override fun getChannelID(): String {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "getChannelID"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "java.lang.String"
        val parameterTypes = arrayOf<String>(

        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        // Returns "" in place of a null channel id or a missing delegate, so callers always
        // receive a non-null String.
        val ret = zlongDelegate?.getChannelID()  ?: ""
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
        return ret
    }

    /**
     * Forwards to the delegate's getECID and reports it to the monitor under the method name
     * "getECID".
     */
    override fun getECID(): String {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "getECID"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "java.lang.String"
        val parameterTypes = arrayOf<String>(

        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        // Same null handling as getChannelID: a missing delegate or a null result gives "".
        val ret = zlongDelegate?.getECID()  ?: ""
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
        return ret
    }

    /**
     * Passes the role and session details to the delegate unchanged and in the same order. No
     * argument is checked or defaulted here.
     */
    override fun gameStarted(strRole: String?, strGameUid: String?, roleLevel: String?, serverId: String?, serverName: String?, roleName: String?, balance: Int, partyName: String?, vipLevel: Int, pushInfo: String?, roleCreateTime: Long?) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "gameStarted"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        // The order follows the Kotlin parameters. Non-null Int parameters are recorded as "int",
        // while the nullable Long? roleCreateTime is recorded as "java.lang.Long". With eleven
        // parameters, this array has eleven entries.
        val parameterTypes = arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "java.lang.String",
                "int",
                "java.lang.String",
                "int",
                "java.lang.String",
                "java.lang.Long"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        // Both nullable strings and the nullable roleCreateTime go through as given. Whether null
        // is acceptable is for the delegate to decide.
        zlongDelegate?.gameStarted(strRole, strGameUid, roleLevel, serverId, serverName, roleName, balance, partyName, vipLevel, pushInfo, roleCreateTime)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * Forwards an event id and an extra payload string to the delegate without changing them.
     */
    override fun sendGameEventLog(eventID: String?, extra: String?) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "sendGameEventLog"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        val parameterTypes = arrayOf<String>(
                "java.lang.String",
                "java.lang.String"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.sendGameEventLog(eventID, extra)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * Takes no parameters and returns nothing, so the only visible effect here is the pair of
     * monitor calls around the delegate call.
     */
    override fun showUserCenter() {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "showUserCenter"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        val parameterTypes = arrayOf<String>(

        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.showUserCenter()
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * Returns a String straight away and also takes a callback. The callback is handed to the
     * delegate, and this method never invokes it itself.
     */
    override fun sendExtAction(extraString: String?, type: String?, callback: IResultCallback<MutableMap<String, Any>>): String {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "sendExtAction"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "java.lang.String"
        val parameterTypes = arrayOf<String>(
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IResultCallback"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        // If zlongDelegate is null, the callback is never passed on, so it never fires, and the
        // method returns "".
        val ret = zlongDelegate?.sendExtAction(extraString, type, callback)  ?: ""
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
        return ret
    }

    /**
     * Passes the custom parameters and a non-null callback to the delegate. Any result reaches the
     * caller only through that callback.
     */
    override fun startQRLoginPC(customParams: String?, callback: IResultCallback<MutableMap<String, Any>>) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "startQRLoginPC"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        val parameterTypes = arrayOf<String>(
                "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IResultCallback"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.startQRLoginPC(customParams, callback)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * Forwards the integer mode, the node name and the callback unchanged. mode is recorded as
     * "int" in the monitor description.
     */
    override fun getNoticeState(mode: Int, nodeName: String?, callback: IResultCallback<MutableMap<String, Any>>) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "getNoticeState"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        val parameterTypes = arrayOf<String>(
                "int",
                "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IResultCallback"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.getNoticeState(mode, nodeName, callback)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * The activity may be null. This method passes it through unchanged and leaves any use of it
     * to the delegate.
     */
    override fun rewardsPurchaseOutside(activity: Activity?, giftid: String?, customparams: String?) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "rewardsPurchaseOutside"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        val parameterTypes = arrayOf<String>(
                "android.app.Activity",
                "java.lang.String",
                "java.lang.String"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.rewardsPurchaseOutside(activity, giftid, customparams)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * Forwards the parameter string to the delegate's initBBS. Calling it before openBBS is not
     * enforced here.
     */
    override fun initBBS(bbsparams: String?) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "initBBS"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        val parameterTypes = arrayOf<String>(
                "java.lang.String"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.initBBS(bbsparams)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * The screenOrientation value goes to the delegate unchanged, and this method does not check
     * its range.
     */
    override fun openBBS(screenOrientation: Int, type: String?, customparams: String?, callback: IResultCallback<MutableMap<String, Any>>) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "openBBS"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        val parameterTypes = arrayOf<String>(
                "int",
                "java.lang.String",
                "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IResultCallback"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.openBBS(screenOrientation, type, customparams, callback)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * This is the only callback parameter in the class that is nullable, and null is forwarded
     * unchanged to the delegate.
     */
    override fun registerRewardsOutside(callback: IResultCallback<MutableMap<String, Any>>?) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "registerRewardsOutside"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        val parameterTypes = arrayOf<String>(
                "com.bytedance.ttgame.rocketapi.account.IResultCallback"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.registerRewardsOutside(callback)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }

    /**
     * Forwards the permission result to the delegate. The caller has to route the host activity's
     * permission results to this method for the delegate to see them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?) {
        val module = "account"
        val component = "impl"
        val subComponent = "DEFAULT"
        val method = "onRequestPermissionsResult"
        val receiver = "com.bytedance.ttgame.rocketapi.account.IZlongService"
        val className = "com.bytedance.ttgame.module.account.ZlongService"
        val returnType = "void"
        // Array<out String>? and IntArray? are recorded by their Java names "java.lang.String[]"
        // and "int[]". The descriptions do not record that either array may be null.
        val parameterTypes = arrayOf<String>(
                "int",
                "java.lang.String[]",
                "int[]"
        )
        val instanceId = "$module:$component:$subComponent"
        moduleApiMonitor.onApiEnter(instanceId, receiver, className, method, parameterTypes, returnType)
        zlongDelegate?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        moduleApiMonitor.onApiExit(instanceId, receiver, className, method, parameterTypes, returnType)
    }
}
