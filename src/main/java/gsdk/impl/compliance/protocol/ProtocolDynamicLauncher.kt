/*
 * Opens the compliance protocol dynamic module. open first registers a bridge factory with the RN
 * engine service, and that factory captures the given customData. It then asks the dynamic service
 * to open the module by name. If either the dynamic service or the activity is missing, the
 * caller's listener gets onDegrade(null) directly. Otherwise every callback goes through a wrapper
 * that forwards each call and also logs failures and errors.
 */
package gsdk.impl.compliance.protocol

import android.app.Activity
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.dynamic.api.IDynamicService
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.rn.api.model.UnityMessage

/**
 * ProtocolDynamicLauncher — 协议动态模块启动链路。
 *
 * 职责：
 * 1. 持有动态模块打开入口 [open]：
 *    - 先向 RN 引擎注册 Bridge 工厂（每次打开都重新注册，用传入的 customData
 *      构造新 Bridge 实例）
 *    - 拿到 [IDynamicService]，调用 [IDynamicService.openModuleByName] 打开协议弹窗
 * 2. 服务不可用或传入空 Activity 时回调 [IDynamicListener.onDegrade]
 * 3. 包装 [IDynamicListener]：回调透传给调用方，[IDynamicListener.onFailed] /
 *    [IDynamicListener.onError] 时记录日志
 */
object ProtocolDynamicLauncher {

    /**
     * 打开协议动态模块弹窗。
     *
     * @param activity 当前页面的 Activity
     * @param customData 传给动态模块的 customData
     * @param listener 降级 / 失败 / 窗口创建等回调，透传给调用方
     */
    fun open(
        activity: Activity?,
        customData: Map<String, Any>,
        listener: IDynamicListener?,
    ) {
        // 1. 注册 Bridge 工厂：每次都重新注册，以便把新构造的 customData 注入。
        val rnEngineService = ModuleManager.getService(IRNEngineService::class.java)
        // When no RN engine service is available, registration is skipped silently and opening
        // still proceeds.
        if (rnEngineService != null) {
            rnEngineService.registerRNAPI { ProtocolBridge(customData) }
        }

        // 2. 打开动态模块
        openDynamicModule(activity, customData, listener)
    }

    /**
     * 打开协议动态模块；服务不可用或 Activity 为空时回调降级。
     */
    private fun openDynamicModule(
        activity: Activity?,
        customData: Map<String, Any>,
        listener: IDynamicListener?,
    ) {
        val dynamicService = ModuleManager.getService(IDynamicService::class.java)
        // The service check runs before the activity check, so even with both missing the listener
        // receives exactly one onDegrade(null).
        if (dynamicService == null) {
            listener?.onDegrade(null)
            return
        }
        // Activity 为空时降级
        if (activity == null) {
            listener?.onDegrade(null)
            return
        }
        // The module name matches ProtocolBridge.getName, and the same customData reaches both the
        // bridge factory and the module.
        dynamicService.openModuleByName(
            activity,
            "dynamic_gsdk_compliance_protocol",
            customData,
            DynamicListenerWrapper(listener),
        )
    }

    /**
     * [IDynamicListener] 包装。把回调透传给调用方，失败和错误时记录日志。
     */
    private class DynamicListenerWrapper(
        private val listener: IDynamicListener?,
    ) : IDynamicListener {

        override fun onWindowCreated(windowType: String?) {
            listener?.onWindowCreated(windowType)
        }

        override fun onPageCreated() {
            listener?.onPageCreated()
        }

        /**
         * The message is logged before it is forwarded, so it is recorded even when the caller
         * passed a null listener.
         */
        override fun onFailed(message: String?) {
            ProtocolLog.error("ProtocolDynamic", "onFailed: $message")
            listener?.onFailed(message)
        }

        /**
         * A degrade reported by the dynamic service is forwarded without logging, unlike onFailed
         * and onError.
         */
        override fun onDegrade(data: HashMap<String, Any>?) {
            listener?.onDegrade(data)
        }

        /**
         * GSDKError is interpolated through its string form, so a null error is logged as
         * "onError: null".
         */
        override fun onError(error: GSDKError?) {
            ProtocolLog.error("ProtocolDynamic", "onError: $error")
            listener?.onError(error)
        }

        override fun onMessage(message: UnityMessage?) {
            listener?.onMessage(message)
        }
    }
}
