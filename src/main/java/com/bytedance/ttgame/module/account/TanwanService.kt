/*
 * Implements ITanwanService by handing each event call to a TanwanDelegate. That delegate wraps a
 * channel adapter that is loaded by reflection. Each method calls the delegate between onApiEnter
 * and onApiExit on one ModuleApiMonitor. The monitor calls pass the module key, the interface and
 * class names, the method name, the parameter type names and the return type. If the adapter
 * cannot be loaded, the delegate is built over null.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.channel.TanwanDelegate
import com.bytedance.ttgame.channelapi.IChannelTanwan
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.ITanwanService

class TanwanService : ITanwanService {
    companion object {
        const val TAG_INIT = "gsdk_tanwan_init"
        const val TAG = "gsdk_tanwan_service"
    }

    /**
     * Any exception from the class lookup, the constructor or the cast is printed and caught, and
     * the property becomes null. A ClassCastException counts as well, so a class of the wrong type
     * also gives null.
     */
    var realChannelTanwan: IChannelTanwan? = try {
        Class.forName("com.bytedance.ttgame.channel.adapter.ChannelAdapterTanwan")
            .getConstructor()
            .newInstance() as IChannelTanwan
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    var tanwanDelegate: TanwanDelegate? = null

    /**
     * Property initializers and init blocks run in declaration order, so realChannelTanwan is
     * already set here.
     */
    init {
        tanwanDelegate = TanwanDelegate(realChannelTanwan)
    }

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun sendGameEventLog(
        eventName: String?,
        serverId: String?,
        serverName: String?,
        roleId: String?,
        roleName: String?,
        roleLevel: String?,
        price: Int
    ) {
        // The type-name array lists the seven parameters in order, with price as int. The matching
        // onApiExit passes the same array.
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            "com.bytedance.ttgame.module.account.TanwanService","sendGameEventLog", arrayOf("java.lang.String","java.lang.String","java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "int"), "void")
        // With no try/finally, an exception thrown by the delegate propagates and the onApiExit
        // call is not reached. If tanwanDelegate has been set to null, only the monitor calls run.
        tanwanDelegate?.sendGameEventLog(eventName, serverId, serverName, roleId, roleName, roleLevel, price)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            "com.bytedance.ttgame.module.account.TanwanService", "sendGameEventLog", arrayOf("java.lang.String","java.lang.String","java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "int"), "void")
    }

    /**
     * This method, eventReport and ttEventReport take the same three parameter types and are
     * monitored the same way; only the method name in the monitor calls differs.
     */
    override fun eventTrack(activity: Activity?, scene_id: String?, extra: HashMap<String, Any>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            "com.bytedance.ttgame.module.account.TanwanService","eventTrack", arrayOf("android.app.Activity","java.lang.String","java.util.HashMap"), "void")
        tanwanDelegate?.eventTrack(activity, scene_id, extra)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            "com.bytedance.ttgame.module.account.TanwanService","eventTrack", arrayOf("android.app.Activity","java.lang.String","java.util.HashMap"), "void")
    }

    override fun eventReport(activity: Activity?, eventName: String?, params: HashMap<String, Any>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            "com.bytedance.ttgame.module.account.TanwanService","eventReport", arrayOf("android.app.Activity","java.lang.String","java.util.HashMap"), "void")
        tanwanDelegate?.eventReport(activity, eventName, params)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            "com.bytedance.ttgame.module.account.TanwanService","eventReport", arrayOf("android.app.Activity","java.lang.String","java.util.HashMap"), "void")
    }

    override fun ttEventReport(activity: Activity?, eventName: String?, params: HashMap<String, Any>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            "com.bytedance.ttgame.module.account.TanwanService","ttEventReport", arrayOf("android.app.Activity","java.lang.String","java.util.HashMap"), "void")
        tanwanDelegate?.ttEventReport(activity, eventName, params)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            "com.bytedance.ttgame.module.account.TanwanService","ttEventReport", arrayOf("android.app.Activity","java.lang.String","java.util.HashMap"), "void")
    }
}
